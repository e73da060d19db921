/*
 * Adapter for Mekanism's solar generator and solar neutron activator. It claims a block entity
 * only if the entity carries the upgrade flag and one of the two class names appears somewhere in
 * its class chain, so subclasses of either class also match. apply and remove only flip that flag
 * and mark the block entity changed so the new state is saved.
 */
package dev.sylerio.integration;

import dev.sylerio.api.SolarPanelAdapter;
import dev.sylerio.api.SyleRioResult;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class MekanismSolarAdapter implements SolarPanelAdapter {
    private static final String SOLAR_GENERATOR =
        "mekanism.generators.common.tile.TileEntitySolarGenerator";
    private static final String SOLAR_NEUTRON_ACTIVATOR =
        "mekanism.common.tile.machine.TileEntitySolarNeutronActivator";

    @Override
    public boolean supports(BlockEntity blockEntity) {
        if (!(blockEntity instanceof SyleRioUpgradeable)) {
            return false;
        }
        // Matched by name so Mekanism does not need to be on the classpath
        for (Class<?> type = blockEntity.getClass(); type != null; type = type.getSuperclass()) {
            if (SOLAR_GENERATOR.equals(type.getName()) || SOLAR_NEUTRON_ACTIVATOR.equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SyleRioResult apply(BlockEntity blockEntity, Player player) {
        // The cast assumes supports() was checked first, as SyleRioAdapters does.
        SyleRioUpgradeable upgradeable = (SyleRioUpgradeable) blockEntity;
        // Applying twice leaves the state unchanged and reports ALREADY_APPLIED, so the event
        // handler does not consume a second item.
        if (upgradeable.sylerio$isUpgraded()) {
            return SyleRioResult.ALREADY_APPLIED;
        }
        upgradeable.sylerio$setUpgraded(true);
        // Marks the block entity dirty so the flag is written out through the saveAdditional hook
        // in TileEntityMekanismMixin.
        blockEntity.setChanged();
        return SyleRioResult.APPLIED;
    }

    @Override
    public SyleRioResult remove(BlockEntity blockEntity, Player player) {
        SyleRioUpgradeable upgradeable = (SyleRioUpgradeable) blockEntity;
        // Reporting NOT_APPLIED here means the event handler returns no item for a block that was
        // never upgraded.
        if (!upgradeable.sylerio$isUpgraded()) {
            return SyleRioResult.NOT_APPLIED;
        }
        upgradeable.sylerio$setUpgraded(false);
        blockEntity.setChanged();
        return SyleRioResult.REMOVED;
    }
}
