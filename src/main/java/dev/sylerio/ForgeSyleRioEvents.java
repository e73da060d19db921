package dev.sylerio;

import dev.sylerio.api.SyleRioAdapters;
import dev.sylerio.api.SyleRioResult;
import dev.sylerio.integration.SyleRioUpgradeable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SyleRio.MOD_ID)
public final class ForgeSyleRioEvents {
    private ForgeSyleRioEvents() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack heldItem = player.m_21120_(event.getHand());
        boolean applying = heldItem.m_150930_(SyleRio.SOLAR_PLUS.get());
        // Sneaking with an empty hand removes an installed upgrade
        boolean removing = !applying && player.m_6144_() && heldItem.m_41619_();
        if (!applying && !removing) {
            return;
        }

        BlockEntity blockEntity = event.getLevel().m_7702_(event.getPos());
        // Unsupported block entities return before cancelling, so the click goes on to normal
        // handling.
        if (!SyleRioAdapters.supports(blockEntity)) {
            return;
        }

        // Cancelled and marked SUCCESS before the client-side return, so the click is consumed on
        // both sides, though only the server calls apply or remove.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getLevel().f_46443_) {
            return;
        }

        // A result other than the four handled below sends no message and moves no items.
        SyleRioResult result = applying
                ? SyleRioAdapters.apply(blockEntity, player)
                : SyleRioAdapters.remove(blockEntity, player);
        if (result == SyleRioResult.APPLIED) {
            if (!player.m_150110_().f_35937_) {
                heldItem.m_41774_(1);
            }
            player.m_5661_(Component.m_237115_("message.sylerio.applied"), true);
        } else if (result == SyleRioResult.ALREADY_APPLIED) {
            player.m_5661_(Component.m_237115_("message.sylerio.already_applied"), true);
        } else if (result == SyleRioResult.REMOVED) {
            ItemStack returnedUpgrade = new ItemStack(SyleRio.SOLAR_PLUS.get());
            // When the inventory is full, the same stack is dropped at the player instead.
            if (!player.m_150109_().m_36054_(returnedUpgrade)) {
                player.m_36176_(returnedUpgrade, false);
            }
            player.m_5661_(Component.m_237115_("message.sylerio.removed"), true);
        } else if (result == SyleRioResult.NOT_APPLIED) {
            player.m_5661_(Component.m_237115_("message.sylerio.not_applied"), true);
        }
    }

    /**
     * LOWEST priority plus the isCanceled check means the upgrade drops only when no earlier
     * handler stopped the break.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSolarBlockBreak(BlockEvent.BreakEvent event) {
        if (event.isCanceled() || event.getPlayer().m_150110_().f_35937_) {
            return;
        }
        if (!(event.getLevel() instanceof Level level) || level.f_46443_) {
            return;
        }

        BlockEntity blockEntity = level.m_7702_(event.getPos());
        // All three checks must pass; a block entity that is not SyleRioUpgradeable, or not yet
        // upgraded, drops nothing extra.
        if (!(blockEntity instanceof SyleRioUpgradeable upgradeable)
                || !upgradeable.sylerio$isUpgraded()
                || !SyleRioAdapters.supports(blockEntity)) {
            return;
        }

        // Drop the installed upgrade alongside the broken block
        Block.m_49840_(level, event.getPos(), new ItemStack(SyleRio.SOLAR_PLUS.get()));
    }
}
