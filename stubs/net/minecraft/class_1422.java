// Stand-in for Minecraft's FishEntity (class_1422); the mod's FishJumpHandler runs at the head of tickMovement.
package net.minecraft;

public class class_1422 extends class_1309 {
    public class_1422() { health = maxHealth = 3; }

    /**
     * Empty here, unlike Minecraft's, which moves the fish.
     */
    public void tickMovement() {}
}
