/*
 * Handles the two game events through which the upgrade item enters and leaves a supported block.
 * A right click holding the upgrade applies it, and a sneaking right click with an empty hand
 * removes it. Both go through SyleRioAdapters, which finds the adapter for the clicked block
 * entity, and the returned SyleRioResult decides what happens to the item and which action-bar
 * message is shown. When an upgraded, supported block is broken by anyone but a creative player,
 * the upgrade item is added to its drops, so the flag stored on the block entity is not lost with
 * the block.
 */
package dev.sylerio;

import dev.sylerio.api.SyleRioAdapters;
import dev.sylerio.api.SyleRioResult;
import dev.sylerio.integration.SyleRioUpgradeable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

@EventBusSubscriber(modid = SyleRio.MOD_ID)
public final class NeoForgeSyleRioEvents {
    private NeoForgeSyleRioEvents() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack held = player.getItemInHand(event.getHand());
        // Holding the upgrade always means applying, even while sneaking, because removing
        // requires applying to be false.
        boolean applying = held.is(SyleRio.SOLAR_PLUS.get());
        // Sneaking with an empty hand takes the upgrade back out
        boolean removing = !applying && player.isShiftKeyDown() && held.isEmpty();
        if (!applying && !removing) {
            return;
        }

        // Only blocks that some registered adapter claims are handled; any other block keeps its
        // normal right-click behaviour.
        BlockEntity blockEntity = event.getLevel().getBlockEntity(event.getPos());
        if (!SyleRioAdapters.supports(blockEntity)) {
            return;
        }

        // Cancelling on both sides stops the block's own use action. The client then returns
        // before changing anything, so only the server applies or removes the upgrade and hands
        // out items.
        event.setCanceled(true);
        if (event.getLevel().isClientSide()) {
            return;
        }

        SyleRioResult result = applying
            ? SyleRioAdapters.apply(blockEntity, player)
            : SyleRioAdapters.remove(blockEntity, player);
        if (result == SyleRioResult.APPLIED) {
            // Creative players keep the item, which matches the drop handler below giving them
            // nothing back.
            if (!player.getAbilities().instabuild) {
                held.shrink(1);
            }
            player.displayClientMessage(Component.translatable("message.sylerio.applied"), true);
        } else if (result == SyleRioResult.ALREADY_APPLIED) {
            player.displayClientMessage(Component.translatable("message.sylerio.already_applied"), true);
        } else if (result == SyleRioResult.REMOVED) {
            ItemStack returnedUpgrade = new ItemStack(SyleRio.SOLAR_PLUS.get());
            // If the inventory cannot take the stack, add returns false and the item is dropped at
            // the player, so the upgrade is not lost.
            if (!player.getInventory().add(returnedUpgrade)) {
                player.drop(returnedUpgrade, false);
            }
            player.displayClientMessage(Component.translatable("message.sylerio.removed"), true);
        } else if (result == SyleRioResult.NOT_APPLIED) {
            player.displayClientMessage(Component.translatable("message.sylerio.not_applied"), true);
        }
    }

    @SubscribeEvent
    public static void onSolarBlockDrops(BlockDropsEvent event) {
        // A breaker that is not a player, or is null, still gets the drop; only creative players
        // are skipped.
        if (event.getBreaker() instanceof Player player && player.getAbilities().instabuild) {
            return;
        }
        BlockEntity blockEntity = event.getBlockEntity();
        // All three must hold: the block entity carries the flag, the flag is set, and an adapter
        // claims it.
        if (!(blockEntity instanceof SyleRioUpgradeable upgradeable)
            || !upgradeable.sylerio$isUpgraded()
            || !SyleRioAdapters.supports(blockEntity)) {
            return;
        }

        BlockPos pos = event.getPos();
        // The item spawns at the block's centre; for example, pos (10, 64, -3) gives (10.5, 64.5,
        // -2.5).
        event.getDrops().add(new ItemEntity(
            event.getLevel(), pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
            new ItemStack(SyleRio.SOLAR_PLUS.get())
        ));
    }
}
