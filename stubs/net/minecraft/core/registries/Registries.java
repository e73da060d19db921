// Stand-in for Minecraft's registry names.
package net.minecraft.core.registries;

public final class Registries {
    public static final String CREATIVE_MODE_TAB = "creative_mode_tab";

    private Registries() {
    }
}
