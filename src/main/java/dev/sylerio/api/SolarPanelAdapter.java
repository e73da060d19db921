/*
 * Contract for plugging one kind of solar block entity into the upgrade system. SyleRioAdapters
 * calls supports first and then calls apply or remove only on the adapter that returned true.
 */
package dev.sylerio.api;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface SolarPanelAdapter {
    boolean supports(BlockEntity blockEntity);

    SyleRioResult apply(BlockEntity blockEntity, Player player);

    /**
     * An adapter that does not override this makes the sneak action show the not-applied message
     * and hand back no item.
     */
    default SyleRioResult remove(BlockEntity blockEntity, Player player) {
        return SyleRioResult.NOT_APPLIED;
    }
}
