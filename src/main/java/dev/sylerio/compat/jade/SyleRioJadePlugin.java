/*
 * Registers the same SyleRioJadeProvider instance with Jade twice: once as a server-side data
 * provider and once as a client tooltip component. Because the registrations use the base classes
 * BlockEntity and Block, the provider is consulted for every block entity and every block.
 */
package dev.sylerio.compat.jade;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin("jade")
public final class SyleRioJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(
            SyleRioJadeProvider.INSTANCE,
            BlockEntity.class
        );
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(
            SyleRioJadeProvider.INSTANCE,
            Block.class
        );
    }
}
