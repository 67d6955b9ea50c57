package Mixins;

import net.minecraft.class_1422;
import net.minecraft.class_2398;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1422.class)
public abstract class FishJumpHandler{
    /**
     * Each fish instance gets its own counter starting at zero, so every fish times its pushes
     * separately.
     */
    @Unique
    int tick = 0;
    @Unique
    class_243 jumpspeed = new class_243(0.5, 0, -0.3);
    @Unique
    class_243 jumpspeed2 = new class_243(-0.3, 0, 0.5);


    /**
     * Runs before the original tickMovement body on every call.
     */
    @Inject(method = "tickMovement", at = @At("HEAD"))
    private void onTick(CallbackInfo callbackInfo){
        var fish = (class_1422) (Object) this;
        // Every 140 ticks, push the fish with one of the two velocities at random
        tick++;
        if (tick >= 140){
            if (Math.random() < 0.5){
                fish.method_45319(jumpspeed);
            }else{
                fish.method_45319(jumpspeed2);
            }
            // The counter resets only after a push, so pushes come 140 calls apart.
            tick = 0;
        }
        // Spawn a particle at the fish's position while it is out of water
        if(!fish.method_5799()){
            fish.method_37908().method_8406(class_2398.field_18306,
                    fish.method_23317(),
                    fish.method_23318(),
                    fish.method_23321(),
                    0, -1, 0);
        }
    }
}
