// Stand-in for Minecraft: the effects the mod names.
package net.minecraft.world.effect;

public class MobEffects {
    public static final String f_19604_ = "f_19604_";
    public static final String f_19610_ = "f_19610_";
}
