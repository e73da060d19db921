package dev.sylerio.integration;

/**
 * Per-block upgrade flag; the sylerio$ prefix keeps these methods from clashing with the
 * target's own.
 */
public interface SyleRioUpgradeable {
    boolean sylerio$isUpgraded();

    void sylerio$setUpgraded(boolean upgraded);
}
