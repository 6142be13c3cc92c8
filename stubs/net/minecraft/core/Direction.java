// Stand-in for Minecraft: the directions the mod names.
package net.minecraft.core;

public enum Direction {
    EAST, WEST
}
