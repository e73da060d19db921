// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
    /**
     * Final here; Minecraft's entity position changes as it moves.
     */
    public final double x;
    public final double y;
    public final double z;
    public final Level level;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
