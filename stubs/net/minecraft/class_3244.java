// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a player's connection.
package net.minecraft;

public class class_3244 {
    final class_3222 player;

    class_3244(class_3222 player) { this.player = player; }

    /**
     * Prints the packet instead of sending it to the client, as Minecraft does.
     */
    public void method_14364(Object packet) { player.print("receives " + packet); }
}
