// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

/**
 * Holds six sound events with bare string ids, unlike Minecraft's SoundEvents, which holds many
 * more under namespaced identifiers.
 */
public class class_3417 {
    public static final class_3414 field_14741 = new class_3414("entity.cat.purr");
    public static final class_3414 field_14589 = new class_3414("entity.cat.purreow");
    public static final class_3414 field_14938 = new class_3414("entity.cat.hiss");
    public static final class_3414 field_16438 = new class_3414("entity.cat.beg_for_food");
    public static final class_3414 field_16439 = new class_3414("entity.cat.eat");
    public static final class_3414 field_19152 = new class_3414("entity.villager.celebrate");
}
