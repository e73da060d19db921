/*
 * Shows one Jade tooltip line on blocks whose upgrade flag is set. Jade calls appendServerData on
 * the server, which writes the flag under the sylerio_upgraded key. It then calls appendTooltip on
 * the client, which reads that key and adds the translated line, so the shared key ties the two
 * halves together.
 */
package dev.sylerio.compat.jade;

import dev.sylerio.SyleRio;
import dev.sylerio.api.SyleRioAdapters;
import dev.sylerio.integration.SyleRioUpgradeable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * Registered for every block, so it picks the ones it speaks for.
 */
public enum SyleRioJadeProvider implements IServerDataProvider<BlockAccessor>, IBlockComponentProvider {
    INSTANCE;

    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(SyleRio.MOD_ID, "upgrade");
    private static final String UPGRADED = "sylerio_upgraded";

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        BlockEntity blockEntity = accessor.getBlockEntity();
        // Jade calls this for every block, so supports keeps out blocks no adapter claims before
        // the cast reads the flag.
        if (SyleRioAdapters.supports(blockEntity) && blockEntity instanceof SyleRioUpgradeable upgradeable) {
            data.putBoolean(UPGRADED, upgradeable.sylerio$isUpgraded());
        }
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        // A missing key reads as false, so blocks the server skipped get no line.
        if (accessor.getServerData().getBoolean(UPGRADED)) {
            tooltip.add(Component.translatable("jade.sylerio.upgraded"));
        }
    }
}
