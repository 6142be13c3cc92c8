// Stand-in for Minecraft: the heightmap kinds the mod names.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE
    }
}
