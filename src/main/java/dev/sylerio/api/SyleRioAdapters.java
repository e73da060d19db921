/*
 * Static registry that routes each upgrade request to the first adapter that claims the block
 * entity. The built-in Mekanism adapter is added when the class loads, so it is always consulted
 * before any adapter added later through register. A null block entity, or one no adapter claims,
 * yields false or NOT_SUPPORTED rather than an exception.
 */
package dev.sylerio.api;

import dev.sylerio.integration.MekanismSolarAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class SyleRioAdapters {
    /**
     * Iterating a copy-on-write list walks a snapshot, so a register call running at the same time
     * cannot disturb a lookup in progress.
     */
    private static final List<SolarPanelAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    static {
        ADAPTERS.add(new MekanismSolarAdapter());
    }

    private SyleRioAdapters() {
    }

    /**
     * Duplicates are not checked; because the earliest matching entry wins, an adapter registered
     * later never sees blocks an earlier one already claims.
     */
    public static void register(SolarPanelAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    public static boolean supports(BlockEntity blockEntity) {
        if (blockEntity == null) {
            return false;
        }
        return ADAPTERS.stream().anyMatch(adapter -> adapter.supports(blockEntity));
    }

    public static SyleRioResult apply(BlockEntity blockEntity, Player player) {
        if (blockEntity == null) {
            return SyleRioResult.NOT_SUPPORTED;
        }
        // The first adapter that supports the block entity handles it
        for (SolarPanelAdapter adapter : ADAPTERS) {
            if (adapter.supports(blockEntity)) {
                return adapter.apply(blockEntity, player);
            }
        }
        return SyleRioResult.NOT_SUPPORTED;
    }

    /**
     * Uses the same first-match rule as apply, so removal reaches the same adapter that applied
     * the upgrade.
     */
    public static SyleRioResult remove(BlockEntity blockEntity, Player player) {
        if (blockEntity == null) {
            return SyleRioResult.NOT_SUPPORTED;
        }
        for (SolarPanelAdapter adapter : ADAPTERS) {
            if (adapter.supports(blockEntity)) {
                return adapter.remove(blockEntity, player);
            }
        }
        return SyleRioResult.NOT_SUPPORTED;
    }
}
