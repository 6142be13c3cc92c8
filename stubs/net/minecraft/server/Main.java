// Stand-in for the Minecraft dedicated server: loads the mod as Forge does and reads commands from its console.
package net.minecraft.server;

import com.dalvarix.mod.TimeTpCommand;
import com.dalvarix.mod.TimeTravelMod;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.level.ExplosionEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class Main {

    // Forge loads the mod once
    static {
        // Forge builds the mod and registers its subscriber class itself; here this runs once per
        // JVM, so every Main shares these handlers on the static bus.
        new TimeTravelMod();
        MinecraftForge.EVENT_BUS.register(TimeTpCommand.class);
    }

    public final ServerLevel level;
    private final PrintStream out;
    private final CommandSourceStack player;
    private final CommandSourceStack console;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    // A new server: a flat world with one player on the ground at 0 64 0
    public Main(PrintStream out) {
        this.out = out;
        level = new ServerLevel(out);
        player = new CommandSourceStack(level, new ServerPlayer(level, new BlockPos(0, 64, 0)));
        console = new CommandSourceStack(level, null);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    // One console line
    public void run(String line) {
        String[] words = line.split(" ");
        try {
            if (line.startsWith("tab /")) {
                dispatcher.getCompletionSuggestions(line.substring(5), player).forEach(out::println);
            } else if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), player);
            } else if (words[0].equals("explode")) {
                explode(position(words));
            } else if (words[0].equals("block")) {
                out.println(level.m_8055_(position(words)));
            } else {
                dispatcher.execute(line, console);
            }
        } catch (RuntimeException e) {
            out.println(e.getMessage());
        }
    }

    // Every block that isn't air within 2 blocks
    private void explode(BlockPos center) {
        List<BlockPos> affected = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-2, -2, -2), center.m_7918_(2, 2, 2))) {
            if (!level.m_8055_(pos).m_60713_(Blocks.f_50016_)) affected.add(pos);
        }
        // Posted before blocks are cleared, as Forge does, but this blast only empties non-air
        // blocks in a 5x5x5 cube and harms no entities.
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, affected));
        for (BlockPos pos : affected) {
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        out.println(affected.size() + " blocks destroyed");
    }

    private static BlockPos position(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    public static void main(String[] args) throws IOException {
        Main server = new Main(System.out);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            server.run(line);
        }
    }
}
