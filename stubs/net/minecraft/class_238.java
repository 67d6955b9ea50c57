// Stand-in for Minecraft's Box (class_238): the space between two corners.
package net.minecraft;

public record class_238(class_243 min, class_243 max) {
    boolean contains(class_243 p) {
        // Inclusive at max, unlike Minecraft's contains, which excludes it.
        return p.field_1352 >= min.field_1352 && p.field_1352 <= max.field_1352
                && p.field_1351 >= min.field_1351 && p.field_1351 <= max.field_1351
                && p.field_1350 >= min.field_1350 && p.field_1350 <= max.field_1350;
    }
}
