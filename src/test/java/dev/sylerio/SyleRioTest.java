/*
 * Drives the mod end to end through the stub game. Each test posts right-click or block-drop
 * events on Loader's game bus, then checks the mixed-in upgrade flag, the held stack, the
 * inventory and the message keys the player was shown. The helpers at the bottom place block
 * entities in the test's level, set or read the flag directly through SyleRioUpgradeable, and fill
 * the main hand. Registration, night-time production, saving, the Jade line and another mod's
 * adapters are all checked against the same fixtures.
 */
package dev.sylerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sylerio.api.SolarPanelAdapter;
import dev.sylerio.api.SyleRioAdapters;
import dev.sylerio.api.SyleRioResult;
import dev.sylerio.integration.MekanismProduction;
import dev.sylerio.integration.SyleRioUpgradeable;

import host.Loader;

import java.util.List;

import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.machine.TileEntitySolarNeutronActivator;
import mekanism.generators.common.tile.TileEntityAdvancedSolarGenerator;
import mekanism.generators.common.tile.TileEntitySolarGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.junit.jupiter.api.Test;

// The jobs at night, through the game bus and the mixed-in Mekanism tiles, then their rules.
class SyleRioTest {
    /**
     * Off the origin and with a negative z, so the break test can check that the drop lands at
     * each coordinate plus 0.5, which gives 3.5, 64.5 and -1.5.
     */
    private static final BlockPos POS = new BlockPos(3, 64, -2);
    /**
     * JUnit makes a new instance for each test, so every test starts with its own level and
     * player. False makes a level that is not the client one; the last test passes true for that.
     */
    private Level level = new Level(false);
    /**
     * When the inventory is full, a removed upgrade is dropped here, at 0.5, 65, 0.5.
     */
    private Player player = new Player(level, 0.5, 65, 0.5);

    @Test
    void loadRegistersSolarPlusAndItsTab() {
        // The item registers before the tab, and the tab lookup below relies on that order by
        // taking index 1.
        assertEquals("[sylerio:solar_plus, sylerio:main]", Loader.registry.keySet().toString());
        var item = (SyleRioItem) SyleRio.SOLAR_PLUS.get();
        assertEquals("1 EPIC", item.getDefaultMaxStackSize() + " " + item.getRarity());
        var tab = (CreativeModeTab) Loader.registry.values().toArray()[1];
        assertEquals("itemGroup.sylerio", tab.getDisplayName().key());
        assertTrue(tab.getIconItem().is(item) && tab.getDisplayItems().equals(List.of(item)));
    }

    @Test
    void rightClickWithSolarPlusInstallsItOnceAndCreativeKeepsTheItem() {
        var generator = place(new TileEntitySolarGenerator(POS));
        var held = hold(2);
        // Holding two, the first click applies the upgrade, marks the tile changed and uses up
        // one, which leaves 1.
        assertTrue(rightClick(POS) && upgraded(generator) && generator.changed);
        assertEquals("1 message.sylerio.applied", held.getCount() + " " + shown());
        // A second click on the same block uses nothing and reports already_applied.
        rightClick(POS);
        assertEquals("1 message.sylerio.already_applied", held.getCount() + " " + shown());
        // In creative a fresh activator is still upgraded, but the stack stays at 1.
        player.getAbilities().instabuild = true;
        rightClick(place(new TileEntitySolarNeutronActivator(new BlockPos(0, 0, 0))).getBlockPos());
        assertEquals("1 message.sylerio.applied", held.getCount() + " " + shown());
    }

    @Test
    void sneakingWithAnEmptyHandTakesItBackOutOrDropsItWhenTheInventoryIsFull() {
        var generator = upgrade(place(new TileEntitySolarGenerator(POS)));
        // Hands start empty, so sneaking here counts as an empty hand; the upgrade comes out into
        // the first inventory slot.
        player.setShiftKeyDown(true);
        assertTrue(rightClick(POS) && !upgraded(generator) && player.getInventory().items.get(0).is(SyleRio.SOLAR_PLUS.get()));
        assertEquals("message.sylerio.removed", shown());
        // With nothing left to remove, it reports not_applied and the inventory still holds just
        // the one stack.
        rightClick(POS);
        assertEquals("1 message.sylerio.not_applied", player.getInventory().items.size() + " " + shown());
        // The stub inventory counts empty stacks as slots, so this loop stops once add returns
        // false at 36.
        while (player.getInventory().add(ItemStack.EMPTY)) {
            // Fills every slot.
        }
        // With no room left, the removed item becomes an entity at the player's position instead.
        rightClick(upgrade(generator).getBlockPos());
        var dropped = (ItemEntity) level.entities.get(0);
        assertTrue(dropped.getItem().is(SyleRio.SOLAR_PLUS.get()) && dropped.x == 0.5 && dropped.y == 65);
    }

    @Test
    void breakingAnUpgradedBlockDropsTheUpgradeAtItsCentreUnlessTheBreakerIsCreative() {
        var activator = place(new TileEntitySolarNeutronActivator(POS));
        // The block is not upgraded yet, so it drops nothing.
        assertEquals(List.of(), breakBlock());
        upgrade(activator);
        var drop = breakBlock().get(0);
        assertTrue(drop.getItem().is(SyleRio.SOLAR_PLUS.get()));
        // The drop sits at the block centre, POS plus 0.5 on each axis.
        assertEquals(List.of(3.5, 64.5, -1.5), List.of(drop.x, drop.y, drop.z));
        player.getAbilities().instabuild = true;
        // A creative breaker gets no drop.
        assertEquals(List.of(), breakBlock());
    }

    @Test
    void upgradedSolarGeneratorsMakeTheirMaximumWithoutSun() {
        var generator = place(new TileEntitySolarGenerator(POS));
        var advanced = place(new TileEntityAdvancedSolarGenerator(POS));
        // Before any upgrade, a tick at night adds nothing.
        generator.onUpdateServer();
        assertEquals(List.of(0L, 0L, 0L), List.of(generator.getProduction(), advanced.getProduction(), generator.energy));
        upgrade(advanced);
        // Once the flag is set, the tick adds the full maximum: 50 for the basic generator and 300
        // for the advanced one, whose production is read without a tick.
        upgrade(generator).onUpdateServer();
        assertEquals(List.of(50L, 300L, 50L), List.of(generator.getProduction(), advanced.getProduction(), generator.energy));
        // A plain block entity is not a solar generator, so there is no configured maximum to read
        // and the lookup throws.
        assertThrows(IllegalStateException.class, () -> MekanismProduction.configuredMaximum(new BlockEntity(POS)));
    }

    @Test
    void anUpgradedActivatorRunsAtPeakWithoutSunUnlessOtherwiseStopped() {
        var activator = place(new TileEntitySolarNeutronActivator(POS));
        // At night the activator cannot see the sun, so its rate is 0.
        assertEquals(0.0F, activator.recalculateProductionRate());
        // Upgraded, it runs at its peak of 1.0 without sun.
        assertEquals(1.0F, upgrade(activator).recalculateProductionRate());
        activator.outputFull = true;
        // A full output still stops it, because the upgrade replaces only the sun check.
        assertEquals(0.0F, activator.recalculateProductionRate());
    }

    @Test
    void theFlagIsSavedOnlyWhenSetAndReadBack() {
        var generator = new TileEntitySolarGenerator(POS);
        // A tile without the flag writes no key at all, so the saved tag is empty.
        assertTrue(generator.saveWithoutMetadata(null).isEmpty());
        // The tag saved from a flagged tile sets the flag when loaded into a fresh tile.
        generator.loadWithComponents(upgrade(new TileEntitySolarGenerator(POS)).saveWithoutMetadata(null), null);
        assertTrue(upgraded(generator));
    }

    @Test
    void jadeShowsOneLineForAnUpgradedBlockOnly() {
        var generator = new TileEntitySolarGenerator(POS);
        // Neither an unflagged generator nor an unsupported plain block entity gets a line.
        assertEquals("[] []", Loader.jadeTooltip(generator) + " " + Loader.jadeTooltip(new BlockEntity(POS)));
        assertEquals("[Component[key=jade.sylerio.upgraded]]", Loader.jadeTooltip(upgrade(generator)).toString());
    }

    // Another mod's adapter, with no remove.
    record Adapter(Class<?> type, SyleRioResult result) implements SolarPanelAdapter {
        /**
         * Matches the exact class only, so an adapter for TileEntityMekanism does not claim its
         * subclasses.
         */
        @Override
        public boolean supports(BlockEntity blockEntity) {
            return blockEntity.getClass() == type;
        }

        @Override
        public SyleRioResult apply(BlockEntity blockEntity, Player player) {
            // Sets the flag and returns the fixed result. With no remove, sneaking reports
            // not_applied, as the last step of the test below shows.
            upgrade(blockEntity);
            return result;
        }
    }

    @Test
    void anotherModsAdapterTakesPartInTheSameFlowAfterMekanisms() {
        SyleRioAdapters.register(new Adapter(TileEntitySolarGenerator.class, SyleRioResult.ALREADY_APPLIED));
        SyleRioAdapters.register(new Adapter(TileEntityMekanism.class, SyleRioResult.APPLIED));
        // The answer is APPLIED, not the ALREADY_APPLIED this first registered adapter would give,
        // because Mekanism's own adapter claims the solar generator first.
        assertEquals(SyleRioResult.APPLIED, SyleRioAdapters.apply(new TileEntitySolarGenerator(POS), player));
        // Only the second adapter claims a bare TileEntityMekanism.
        var panel = place(new TileEntityMekanism(POS));
        var held = hold(1);
        // The one held item is used up, and breaking the block drops it back.
        assertTrue(rightClick(POS) && upgraded(panel) && held.isEmpty() && breakBlock().size() == 1);
        player.setShiftKeyDown(true);
        rightClick(POS);
        // The adapter has no remove, so the flag stays set.
        assertTrue(upgraded(panel) && shown().equals("message.sylerio.not_applied"));
    }

    @Test
    void theClientUnclaimedBlocksAndEmptyPositionsChangeNothing() {
        // Null is neither supported nor applied.
        assertTrue(!SyleRioAdapters.supports(null) && SyleRioAdapters.apply(null, player) == SyleRioResult.NOT_SUPPORTED);
        assertEquals(SyleRioResult.NOT_SUPPORTED, SyleRioAdapters.remove(place(new BlockEntity(POS)), player));
        var held = hold(1);
        // Neither an unclaimed block entity nor a position without one cancels the click.
        assertTrue(!rightClick(POS) && !rightClick(new BlockPos(0, 0, 0)));
        // Both fields are replaced together, so the new player stands in the client level.
        player = new Player(level = new Level(true), 0, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // On the client the click is still cancelled, yet the flag, the held count and the message
        // list stay unchanged.
        assertTrue(rightClick(place(new TileEntitySolarGenerator(POS)).getBlockPos()));
        assertEquals("false 1 []", upgraded(level.getBlockEntity(POS)) + " " + held.getCount() + " " + player.shown);
    }

    private <T extends BlockEntity> T place(T blockEntity) {
        level.setBlockEntity(blockEntity);
        return blockEntity;
    }

    private static <T extends BlockEntity> T upgrade(T blockEntity) {
        ((SyleRioUpgradeable) blockEntity).sylerio$setUpgraded(true);
        return blockEntity;
    }

    private static boolean upgraded(BlockEntity blockEntity) {
        return ((SyleRioUpgradeable) blockEntity).sylerio$isUpgraded();
    }

    private ItemStack hold(int count) {
        // Returns the stack as stored in the hand, so callers can watch its count fall.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SyleRio.SOLAR_PLUS.get(), count));
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    // Tells whether the game bus cancelled the right-click.
    private boolean rightClick(BlockPos pos) {
        return Loader.GAME_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos)).isCanceled();
    }

    private List<ItemEntity> breakBlock() {
        return Loader.GAME_BUS.post(new BlockDropsEvent(level, POS, player)).getDrops();
    }

    private String shown() {
        // Gives the key of the latest message and throws if the player has been shown none.
        return player.shown.get(player.shown.size() - 1).key();
    }
}
