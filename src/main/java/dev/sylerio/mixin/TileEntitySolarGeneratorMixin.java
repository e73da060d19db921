/*
 * Lets an upgraded basic solar generator run as if in full sun. getProduction returns the
 * configured maximum for upgraded instances. The sun check inside onUpdateServer is redirected to
 * report true for them, while generators that are not upgraded still run the original
 * checkCanSeeSun through the invoker.
 */
package dev.sylerio.mixin;

import dev.sylerio.integration.MekanismProduction;
import dev.sylerio.integration.SyleRioUpgradeable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(
    targets = "mekanism.generators.common.tile.TileEntitySolarGenerator",
    remap = false
)
public abstract class TileEntitySolarGeneratorMixin {
    /**
     * Exposes the target's own sun check so the redirect can fall back to it.
     */
    @Invoker("checkCanSeeSun")
    protected abstract boolean sylerio$checkCanSeeSun();

    @Inject(method = "getProduction", at = @At("HEAD"), cancellable = true)
    private void sylerio$produceWithoutSun(CallbackInfoReturnable<Object> cir) {
        if (((SyleRioUpgradeable) this).sylerio$isUpgraded()) {
            cir.setReturnValue(MekanismProduction.configuredMaximum(this));
        }
    }

    @Redirect(
        method = "onUpdateServer",
        at = @At(value = "INVOKE", target = "Lmekanism/generators/common/tile/TileEntitySolarGenerator;checkCanSeeSun()Z")
    )
    private boolean sylerio$ignoreSunlight(@Coerce Object generator) {
        // Short-circuits, so the original sun check never runs for upgraded generators.
        return ((SyleRioUpgradeable) generator).sylerio$isUpgraded()
            || ((TileEntitySolarGeneratorMixin) generator).sylerio$checkCanSeeSun();
    }
}
