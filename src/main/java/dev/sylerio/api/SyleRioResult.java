/*
 * Outcomes an adapter reports to the event handler, which shows one message for each outcome
 * except NOT_SUPPORTED.
 */
package dev.sylerio.api;

public enum SyleRioResult {
    NOT_SUPPORTED,
    APPLIED,
    ALREADY_APPLIED,
    REMOVED,
    NOT_APPLIED
}
