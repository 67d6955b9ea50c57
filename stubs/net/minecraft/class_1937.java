// Stand-in for Minecraft's World (class_1937): weather, blocks, entities, and the printed effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
    public boolean field_9236; // isClient: false, this is the server's world
    public boolean raining, thundering;
    public int time;
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();

    void print(String effect) { System.out.println("tick " + time + ": " + effect); }

    public boolean method_8419() { return raining; }
    public boolean method_8546() { return thundering; }

    /** The sky shows where no block stands higher in the same column. */
    public boolean method_8311(class_2338 pos) {
        return blocks.keySet().stream().noneMatch(b -> b.x() == pos.x() && b.z() == pos.z() && b.y() > pos.y());
    }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2680.AIR); }
    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> box.contains(e.pos) && filter.test(e)).toList();
    }

    public List<class_1657> method_18456() {
        return entities.stream().filter(class_1657.class::isInstance).map(class_1657.class::cast).toList();
    }

    /**
     * Prints each particle, though on a server Minecraft's World.addParticle has an empty body
     * that only the client's world overrides.
     */
    public void method_8406(class_2400 particle, double x, double y, double z, double vx, double vy, double vz) {
        print("particle " + particle.id() + " at " + x + " " + y + " " + z);
    }
}
