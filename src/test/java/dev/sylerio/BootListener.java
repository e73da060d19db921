package dev.sylerio;

import host.Loader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

// Loads the mod before a test class is verified, which loads the Mekanism classes it uses.
public final class BootListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Loader.load();
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }
}
