// Stand-in for Minecraft's EntityPassengersSetS2CPacket (class_2752): tells clients who rides the vehicle.
package net.minecraft;

public record class_2752(class_1297 vehicle) {}
