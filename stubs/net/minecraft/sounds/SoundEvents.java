// Stand-in for Minecraft: the sounds the mod names.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String f_12287_ = "f_12287_";
    public static final String f_12053_ = "f_12053_";
}
