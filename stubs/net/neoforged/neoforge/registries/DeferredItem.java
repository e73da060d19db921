// Stand-in for NeoForge's DeferredItem: its value exists once registration has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value");
        }
        return value;
    }
}
