// Stand-in for Minecraft's VillagerEntity (class_1646), with its inventory.
package net.minecraft;

public class class_1646 extends class_1296 {
    final class_1277 inventory = new class_1277(this);

    public class_1277 method_35199() { return inventory; }
}
