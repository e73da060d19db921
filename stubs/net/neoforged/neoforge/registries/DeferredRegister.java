// Stand-in for NeoForge's DeferredRegister: its entries are made when the registration event
// reaches the bus it is attached to.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final String namespace;
    private final Map<ResourceLocation, Supplier<?>> entries = new LinkedHashMap<>();

    DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    // T is the registry's type, as the caller's declaration gives it.
    public static <T> DeferredRegister<T> create(String registry, String namespace) {
        // The registry name is ignored, so the register is tied to no registry.
        return new DeferredRegister<>(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public void register(String name, Supplier<? extends T> supplier) {
        // A repeated name replaces the earlier entry, where NeoForge throws.
        entries.put(ResourceLocation.fromNamespaceAndPath(namespace, name), supplier);
    }

    public void register(IEventBus bus) {
        // Each call adds another listener, where NeoForge rejects a second bus.
        bus.addListener(RegisterEvent.class, event -> entries.forEach((id, supplier) -> event.registered.put(id, supplier.get())));
    }

    public static class Items extends DeferredRegister<Item> {
        Items(String namespace) {
            super(namespace);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            DeferredItem<I> item = new DeferredItem<>();
            register(name, () -> item.value = factory.apply(new Item.Properties()));
            return item;
        }
    }
}
