// Stand-in for Minecraft's CatEntity (class_1451), with TameableEntity's owner and poses folded in.
// The mod's CatEntityMixin runs at the head of tick.
package net.minecraft;

public class class_1451 extends class_1296 {
    public String owner;

    public class_1451() { health = maxHealth = 10; }

    public void tick() {}

    public boolean method_6181() { return owner != null; }

    /** The owning player while in this world, else null. */
    public class_1657 method_35057() {
        return world.method_18456().stream().filter(p -> p.name.equals(owner)).findFirst().orElse(null);
    }

    public boolean method_24345() { return shows("sit order"); }
    public void method_24346(boolean sitting) { show("sit order", sitting); }
    public boolean method_6172() { return shows("sitting pose"); }
    public void method_6179(boolean sitting) { show("sitting pose", sitting); }
    public boolean method_16086() { return shows("sleeping pose"); }
    public void method_16088(boolean sleeping) { show("sleeping pose", sleeping); }

    /** A cat's attack does 3 damage; a target at 0 health leaves the world. */
    public boolean method_6121(class_1297 target) {
        print("attacks " + target);
        if (target instanceof class_1309 living) {
            living.health = Math.max(0, living.health - 3);
            living.print("health " + living.health);
            // Removed at once here; Minecraft keeps a dead mob for its death animation.
            if (living.health == 0 && world.entities.remove(living)) living.print("leaves the world");
        }
        return true;
    }
}
