// Stand-in for Mekanism's Advanced Solar Generator.
package mekanism.generators.common.tile;

import net.minecraft.core.BlockPos;

public class TileEntityAdvancedSolarGenerator extends TileEntitySolarGenerator {
    public TileEntityAdvancedSolarGenerator(BlockPos pos) {
        super(pos, 300);
    }

    @Override
    public long getProduction() {
        return (long) (getConfiguredMax() * level.sunlight);
    }
}
