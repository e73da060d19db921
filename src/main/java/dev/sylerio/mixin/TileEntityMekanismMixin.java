/*
 * Adds the upgrade flag to Mekanism's base tile entity, so every subclass carries it, and keeps
 * the flag in the block entity's NBT. The flag is written at the end of saveAdditional and read
 * back at the end of loadAdditional under the key sylerio_upgraded.
 */
package dev.sylerio.mixin;

import dev.sylerio.integration.SyleRioUpgradeable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
    targets = "mekanism.common.tile.base.TileEntityMekanism",
    remap = false
)
public abstract class TileEntityMekanismMixin implements SyleRioUpgradeable {
    @Unique
    private boolean sylerio$upgraded;

    @Override
    public boolean sylerio$isUpgraded() {
        return this.sylerio$upgraded;
    }

    @Override
    public void sylerio$setUpgraded(boolean upgraded) {
        this.sylerio$upgraded = upgraded;
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"), remap = false)
    private void sylerio$save(CompoundTag tag, HolderLookup.Provider provider, CallbackInfo ci) {
        // Only true is written. getBoolean returns false for a missing key, so a missing key loads
        // the same as false.
        if (this.sylerio$upgraded) {
            tag.putBoolean("sylerio_upgraded", true);
        }
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"), remap = false)
    private void sylerio$load(CompoundTag tag, HolderLookup.Provider provider, CallbackInfo ci) {
        // Assigned on every load, so loading a tag without the key clears a flag that was set
        // earlier.
        this.sylerio$upgraded = tag.getBoolean("sylerio_upgraded");
    }
}
