// Stand-in for Minecraft's LivingEntity (class_1309), with MobEntity's navigation and looks folded in.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float health = 20, maxHealth = 20;
    public boolean baby;
    final class_1408 navigation = new class_1408(this);

    public void method_6025(float amount) {
        health = Math.min(health + amount, maxHealth);
        print("heals " + amount + " to " + health);
    }

    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
    public boolean method_6109() { return baby; }
    public void method_6122(class_1268 hand, class_1799 stack) { print("holds " + stack + " in " + hand); }
    public class_1408 method_5942() { return navigation; }
    /**
     * Turn limits are ignored and nothing turns, unlike MobEntity.lookAtEntity.
     */
    public void method_5951(class_1297 target, float maxYaw, float maxPitch) { show("looks at", target); }
}
