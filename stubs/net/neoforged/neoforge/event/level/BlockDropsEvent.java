// Stand-in for NeoForge's BlockDropsEvent.
package net.neoforged.neoforge.event.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.Event;

public class BlockDropsEvent extends Event {
    private final List<ItemEntity> drops = new ArrayList<>();
    private final Level level;
    private final BlockPos pos;
    private final Entity breaker;

    public BlockDropsEvent(Level level, BlockPos pos, Entity breaker) {
        this.level = level;
        this.pos = pos;
        this.breaker = breaker;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    /**
     * Reads the level at call time, while NeoForge returns the block entity captured when the
     * block broke.
     */
    public BlockEntity getBlockEntity() {
        return level.getBlockEntity(pos);
    }

    public List<ItemEntity> getDrops() {
        return drops;
    }

    public Entity getBreaker() {
        return breaker;
    }
}
