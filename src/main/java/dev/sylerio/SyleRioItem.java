package dev.sylerio;

import net.minecraft.world.item.Item;

/**
 * Solar Plus; the event handlers and adapters do its work.
 */
public final class SyleRioItem extends Item {
    public SyleRioItem(Properties properties) {
        super(properties);
    }
}
