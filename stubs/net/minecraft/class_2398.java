// Stand-in for Minecraft's ParticleTypes (class_2398): the particles the mod shows.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11201 = new class_2400("heart");
    public static final class_2400 field_11211 = new class_2400("happy_villager");
    public static final class_2400 field_11232 = new class_2400("dripping_water");
    public static final class_2400 field_18306 = new class_2400("falling_water");
    public static final class_2400 field_28479 = new class_2400("glow");
}
