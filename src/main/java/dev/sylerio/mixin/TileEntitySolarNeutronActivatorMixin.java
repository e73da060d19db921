/*
 * Lets an upgraded solar neutron activator work without sky access. canFunction's call to
 * canSeeSun is redirected to return true for upgraded instances. recalculateProductionRate is cut
 * short to return the shadowed peak rate when canFunction allows it, or 0 when it does not.
 * Activators that are not upgraded keep both original behaviours.
 */
package dev.sylerio.mixin;

import dev.sylerio.integration.SyleRioUpgradeable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(
    targets = "mekanism.common.tile.machine.TileEntitySolarNeutronActivator",
    remap = false
)
public abstract class TileEntitySolarNeutronActivatorMixin {
    @Invoker("canSeeSun")
    protected abstract boolean sylerio$canSeeSun();

    @Invoker("canFunction")
    protected abstract boolean sylerio$canFunction();

    /**
     * Shadows the target's own peak rate field, read directly when the rate is overridden.
     */
    @Shadow
    private float peakProductionRate;

    @Redirect(
        method = "canFunction",
        at = @At(value = "INVOKE", target = "Lmekanism/common/tile/machine/TileEntitySolarNeutronActivator;canSeeSun()Z")
    )
    private boolean sylerio$ignoreSunlight(@Coerce Object activator) {
        // Non-upgraded activators fall through to the original canSeeSun through the invoker.
        return ((SyleRioUpgradeable) activator).sylerio$isUpgraded()
            || ((TileEntitySolarNeutronActivatorMixin) activator).sylerio$canSeeSun();
    }

    @Inject(method = "recalculateProductionRate", at = @At("HEAD"), cancellable = true)
    private void sylerio$produceWithoutSun(CallbackInfoReturnable<Float> cir) {
        // Upgraded activators always run at peak rate while otherwise able to function
        if (((SyleRioUpgradeable) this).sylerio$isUpgraded()) {
            // The invoker runs the redirected canFunction, so sunlight is already ignored there
            // and only the machine's other conditions decide between the peak rate and 0.
            cir.setReturnValue(this.sylerio$canFunction() ? this.peakProductionRate : 0.0F);
        }
    }
}
