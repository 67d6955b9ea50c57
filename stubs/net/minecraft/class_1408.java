// Stand-in for Minecraft's EntityNavigation (class_1408): keeps and prints where a mob heads; it moves nothing.
package net.minecraft;

import java.util.Objects;

public class class_1408 {
    final class_1297 mob;
    String target;

    class_1408(class_1297 mob) { this.mob = mob; }

    void headFor(String where) {
        if (Objects.equals(where, target)) return;
        target = where;
        mob.print(where == null ? "stops" : "moves to " + where);
    }

    /**
     * Always true; EntityNavigation.startMovingTo returns false when no path is found.
     */
    public boolean method_6335(class_1297 entity, double speed) {
        headFor(entity + " at " + speed);
        return true;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        headFor(new class_243(x, y, z) + " at " + speed);
        return true;
    }

    public void method_6340() { headFor(null); }
    public boolean method_23966() { return target != null; }
}
