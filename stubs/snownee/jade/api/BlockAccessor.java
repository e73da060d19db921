// Stand-in for Jade's BlockAccessor.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * A plain record here; Jade's BlockAccessor is an interface.
 */
public record BlockAccessor(BlockEntity getBlockEntity, CompoundTag getServerData) {
}
