/*
 * Mod entry point that declares the single upgrade item and a creative tab listing it. Both
 * registers are filled when the class loads, through the item field initializer and the static
 * block. The constructor, which receives the mod event bus, then attaches them so their entries
 * get registered.
 */
package dev.sylerio;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(SyleRio.MOD_ID)
public final class SyleRio {
    /**
     * Used as the namespace for both registers and as the modid of the event subscriber.
     */
    public static final String MOD_ID = "sylerio";

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(
        Registries.CREATIVE_MODE_TAB,
        MOD_ID
    );

    /**
     * The factory builds a SyleRioItem, so the registered item is that class despite the
     * DeferredItem<Item> type.
     */
    public static final DeferredItem<Item> SOLAR_PLUS = ITEMS.registerItem(
        "solar_plus",
        properties -> new SyleRioItem(properties.stacksTo(1).rarity(Rarity.EPIC))
    );

    static {
        // The icon and the item list take suppliers, so SOLAR_PLUS is resolved only when the tab
        // is built, not while the registers are being filled.
        TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.sylerio"))
            .icon(() -> SOLAR_PLUS.get().getDefaultInstance())
            .displayItems((parameters, output) -> output.accept(SOLAR_PLUS.get()))
            .build());
    }

    public SyleRio(IEventBus modBus) {
        ITEMS.register(modBus);
        TABS.register(modBus);
    }
}
