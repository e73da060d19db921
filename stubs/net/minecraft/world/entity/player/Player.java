// Stand-in for Minecraft's Player; it keeps what it is shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public final List<Component> shown = new ArrayList<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private boolean shiftKeyDown;

    public Player(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Only records the message and ignores the action-bar flag.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        shown.add(message);
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // Spawns at the player's feet, where Minecraft drops from near eye height.
        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        level.entities.add(entity);
        return entity;
    }

    // instabuild is creative mode.
    public static class Abilities {
        public boolean instabuild;
    }

    // 36 slots of one stack each.
    public static class Inventory {
        public final List<ItemStack> items = new ArrayList<>();

        public boolean add(ItemStack stack) {
            // Accepts an empty stack as a slot and merges nothing, unlike Minecraft, which refuses
            // empty stacks.
            return items.size() < 36 && items.add(stack);
        }
    }
}
