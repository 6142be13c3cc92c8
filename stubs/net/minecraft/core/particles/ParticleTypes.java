// Stand-in for Minecraft: the particles the mod names.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String f_123760_ = "f_123760_";
    public static final String f_123767_ = "f_123767_";
}
