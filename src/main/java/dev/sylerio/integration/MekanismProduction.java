/*
 * Reads a generator's configured maximum output through reflection, so this code compiles without
 * Mekanism classes. The value comes back as a plain Object, and the mixins hand it straight back
 * as the return value of the generator's own production method.
 */
package dev.sylerio.integration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MekanismProduction {
    private MekanismProduction() {
    }

    public static Object configuredMaximum(Object generator) {
        // Walk up the class hierarchy until a declared getConfiguredMax is found
        Class<?> type = generator.getClass();
        // getDeclaredMethod sees only methods declared on that exact class, including private
        // ones, so the search walks up one superclass at a time.
        while (type != null) {
            try {
                Method method = type.getDeclaredMethod("getConfiguredMax");
                // Needed because the found method may be private or protected.
                method.setAccessible(true);
                return method.invoke(generator);
            } catch (NoSuchMethodException ignored) {
                type = type.getSuperclass();
            } catch (IllegalAccessException | InvocationTargetException exception) {
                // A failure inside the call itself is rethrown unchecked rather than being treated
                // as a missing method.
                throw new IllegalStateException("Unable to read Mekanism solar output configuration", exception);
            }
        }
        // Reached once the walk passes Object and getSuperclass returns null without any class
        // declaring the method.
        throw new IllegalStateException("Mekanism solar generator has no configured output method");
    }
}
