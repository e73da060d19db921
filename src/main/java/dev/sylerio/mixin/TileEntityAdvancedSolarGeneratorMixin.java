/*
 * Makes an upgraded advanced solar generator report its configured maximum output regardless of
 * sunlight. An injection at the head of getProduction returns early with that maximum for upgraded
 * instances; for all others the method runs unchanged. @Pseudo lets the mixin target a class that
 * may not be present.
 */
package dev.sylerio.mixin;

import dev.sylerio.integration.MekanismProduction;
import dev.sylerio.integration.SyleRioUpgradeable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(
    targets = "mekanism.generators.common.tile.TileEntityAdvancedSolarGenerator",
    remap = false
)
public abstract class TileEntityAdvancedSolarGeneratorMixin {
    @Inject(method = "getProduction", at = @At("HEAD"), cancellable = true)
    private void sylerio$produceWithoutSun(CallbackInfoReturnable<Object> cir) {
        // The cast relies on the target inheriting SyleRioUpgradeable through
        // TileEntityMekanismMixin.
        if (((SyleRioUpgradeable) this).sylerio$isUpgraded()) {
            cir.setReturnValue(MekanismProduction.configuredMaximum(this));
        }
    }
}
