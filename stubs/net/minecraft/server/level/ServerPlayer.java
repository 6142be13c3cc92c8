// Stand-in for Minecraft: a player standing in a level.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;

public class ServerPlayer {

    private final ServerLevel level;
    private final BlockPos pos;

    public ServerPlayer(ServerLevel level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ServerLevel m_284548_() {
        return level;
    }

    public BlockPos m_20183_() {
        return pos;
    }

    public double m_20185_() {
        return pos.x();
    }

    public double m_20186_() {
        return pos.y();
    }

    public double m_20189_() {
        return pos.z();
    }

    public void m_213846_(Component message) {
        level.out.println(message);
    }

    public void m_7292_(MobEffectInstance effect) {
        // Only prints; Minecraft's version applies the effect and returns a boolean.
        level.out.println("Effect " + effect.effect() + " " + effect.duration() + " ticks");
    }
}
