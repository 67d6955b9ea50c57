// Stand-in for Minecraft's Entity (class_1297): position, velocity, riding and what others see of it.
// Velocity moves nothing: this is no physics engine. Each effect is printed through the world.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1297 {
    public class_1937 world;
    public String kind, name;
    public class_243 pos, velocity = new class_243(0, 0, 0);
    class_1297 vehicle;
    final Map<String, Object> shown = new HashMap<>();

    void print(String what) { world.print(this + " " + what); }

    /** Sets a state that is printed only when it changes. */
    void show(String key, Object value) {
        if (!value.equals(shown.getOrDefault(key, false))) {
            shown.put(key, value);
            print(key + " " + value);
        }
    }

    boolean shows(String key) { return shown.getOrDefault(key, false).equals(true); }

    @Override
    public String toString() { return kind + " " + name; }

    public class_1937 method_37908() { return world; }
    public class_243 method_19538() { return pos; }
    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public class_243 method_18798() { return velocity; }

    public void method_45319(class_243 push) {
        velocity = velocity.method_1019(push);
        print("velocity " + velocity);
    }

    public double method_5858(class_1297 other) { return pos.method_1020(other.pos).method_1027(); }
    public boolean method_24516(class_1297 other, double radius) { return method_5858(other) < radius * radius; }
    /**
     * The anchor is ignored and nothing turns, unlike Entity.lookAt; the target is only printed,
     * and only when it changes.
     */
    public void method_5702(class_2183.class_2184 anchor, class_243 target) { show("looks at", target); }
    public void method_5783(class_3414 sound, float volume, float pitch) { print("plays " + sound.id() + " " + volume + " " + pitch); }
    public boolean method_5799() { return world.method_8320(method_24515()).method_26227().method_15767(class_3486.field_15517); }

    /**
     * The force flag is ignored and an earlier vehicle is swapped out without being left;
     * Entity.startRiding first stops riding it.
     */
    public boolean method_5873(class_1297 ridden, boolean force) {
        if (vehicle == ridden) return false;
        vehicle = ridden;
        print("rides " + ridden);
        return true;
    }

    public void method_5848() {
        if (vehicle == null) return;
        print("stops riding " + vehicle);
        vehicle = null;
    }

    public void method_5880(boolean visible) { show("name visible", visible); }
}
