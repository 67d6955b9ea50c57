// Stand-in for Minecraft's BlockState (class_2680): the blocks a world file can hold.
package net.minecraft;

public enum class_2680 {
    AIR, STONE, WATER;

    public boolean method_26212(class_1937 world, class_2338 pos) { return this == STONE; }
    public boolean method_26215() { return this == AIR; }
    /**
     * Always a new fluid state naming water or empty, unlike Minecraft's shared states.
     */
    public class_3610 method_26227() { return new class_3610(this == WATER ? "water" : "empty"); }
}
