// Stand-in for Mekanism's Solar Generator: its maximum times the sunlight, while it sees the sun.
package mekanism.generators.common.tile;

import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;

public class TileEntitySolarGenerator extends TileEntityMekanism {
    public long energy;
    private final long maxOutput;

    public TileEntitySolarGenerator(BlockPos pos) {
        this(pos, 50);
    }

    TileEntitySolarGenerator(BlockPos pos, long maxOutput) {
        super(pos);
        this.maxOutput = maxOutput;
    }

    protected boolean checkCanSeeSun() {
        return level.sunlight > 0;
    }

    public void onUpdateServer() {
        if (checkCanSeeSun()) {
            energy += getProduction();
        }
    }

    public long getProduction() {
        return checkCanSeeSun() ? (long) (getConfiguredMax() * level.sunlight) : 0;
    }

    /**
     * Returns the fixed constructor value; Mekanism's generator reads this from its config.
     */
    protected long getConfiguredMax() {
        return maxOutput;
    }
}
