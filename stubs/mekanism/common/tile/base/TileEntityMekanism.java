// Stand-in for Mekanism's base tile.
package mekanism.common.tile.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TileEntityMekanism extends BlockEntity {
    public TileEntityMekanism(BlockPos pos) {
        super(pos);
    }

    /**
     * Writes nothing, unlike Mekanism's base tile, which saves its state.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }
}
