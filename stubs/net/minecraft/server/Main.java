// Stand-in for the Minecraft server: reads a world file, then ticks every cat and fish in it.
// World file, one entry a line (# starts a comment):
//   weather clear|rain|thunder, ticks N, block X Y Z stone|water, player NAME X Y Z,
//   cat NAME X Y Z [owner PLAYER] [health H] [baby] [velocity VX VY VZ],
//   villager NAME X Y Z [baby], fish NAME X Y Z, item NAME X Y Z
package net.minecraft.server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.*;

public class Main {
    public static void main(String[] args) throws Exception {
        class_1937 world = new class_1937();
        int ticks = 0;
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
            switch (w[0]) {
                case "" -> { }
                case "weather" -> {
                    world.raining = !w[1].equals("clear");
                    world.thundering = w[1].equals("thunder");
                }
                case "ticks" -> ticks = Integer.parseInt(w[1]);
                case "block" -> world.blocks.put(new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])),
                        class_2680.valueOf(w[4].toUpperCase()));
                default -> world.entities.add(spawn(world, w));
            }
        }
        for (world.time = 1; world.time <= ticks; world.time++) {
            for (class_1297 entity : List.copyOf(world.entities)) {
                if (!world.entities.contains(entity)) continue;
                // Only cats and fish tick here, unlike Minecraft's server, which ticks every
                // loaded entity.
                if (entity instanceof class_1451 cat) cat.tick();
                if (entity instanceof class_1422 fish) fish.tickMovement();
            }
        }
    }

    static class_1297 spawn(class_1937 world, String[] w) {
        class_1297 entity = switch (w[0]) {
            case "player" -> new class_3222();
            case "cat" -> new class_1451();
            case "villager" -> new class_1646();
            case "fish" -> new class_1422();
            case "item" -> new class_1542();
            default -> throw new IllegalArgumentException("unknown world entry: " + w[0]);
        };
        entity.world = world;
        entity.kind = w[0];
        entity.name = w[1];
        entity.pos = new class_243(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
        for (int i = 5; i < w.length; i++) {
            switch (w[i]) {
                case "owner" -> ((class_1451) entity).owner = w[++i];
                case "health" -> ((class_1309) entity).health = Float.parseFloat(w[++i]);
                case "baby" -> ((class_1309) entity).baby = true;
                case "velocity" -> entity.velocity = new class_243(Double.parseDouble(w[++i]), Double.parseDouble(w[++i]), Double.parseDouble(w[++i]));
                default -> throw new IllegalArgumentException("unknown " + w[0] + " option: " + w[i]);
            }
        }
        return entity;
    }
}
