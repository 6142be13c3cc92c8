// Stand-in for Minecraft: the stairs' facing property.
package net.minecraft.world.level.block;

public class StairBlock {
    public static final String f_56841_ = "facing";
}
