// Stand-in for Mekanism's Solar Neutron Activator: its peak rate times the sunlight, while it
// sees the sun and its output has room.
package mekanism.common.tile.machine;

import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;

public class TileEntitySolarNeutronActivator extends TileEntityMekanism {
    public boolean outputFull;
    private float peakProductionRate = 1.0F;

    public TileEntitySolarNeutronActivator(BlockPos pos) {
        super(pos);
    }

    protected boolean canSeeSun() {
        return level.sunlight > 0;
    }

    public boolean canFunction() {
        return canSeeSun() && !outputFull;
    }

    public float recalculateProductionRate() {
        return canFunction() ? peakProductionRate * level.sunlight : 0;
    }
}
