// Stand-in for Minecraft: a flat world; prints what a player would see or hear.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

public class ServerLevel {

    private static final BlockState GROUND = new Block("ground").m_49966_();
    private static final int GROUND_TOP = 64;
    private static final int MAX_Y = 319;
    private static final int MIN_Y = -64;

    public final PrintStream out;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long dayTime;

    public ServerLevel(PrintStream out) {
        this.out = out;
    }

    // A server, not a client
    public boolean m_5776_() {
        return false;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        // Unset positions below y 64 read as a ground block and the rest as air, with no chunks or
        // generation.
        return pos.y() < GROUND_TOP ? GROUND : Blocks.f_50016_.m_49966_();
    }

    public void m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    // Just above the highest block that isn't air
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored: every kind scans down for the first non-air block.
        int y = MAX_Y;
        while (y > MIN_Y && m_8055_(new BlockPos(pos.x(), y, pos.z())).m_60713_(Blocks.f_50016_)) y--;
        return new BlockPos(pos.x(), y + 1, pos.z());
    }

    public void m_8615_(long time) {
        dayTime = time;
        out.println("Day time " + dayTime);
    }

    public void m_5594_(ServerPlayer player, BlockPos pos, String sound, SoundSource source, float volume, float pitch) {
        out.println("Sound " + sound);
    }

    public void m_8767_(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        out.println("Particles " + particle + " x" + count);
    }
}
