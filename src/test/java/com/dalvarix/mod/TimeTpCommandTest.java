/*
 * Exercises the /timetp command end to end through the console server in Main: type() clears the
 * shared output buffer, feeds each line to Main.run and returns everything printed. Target times
 * come from fromNow, which reads the wall clock, so each expected day time and built block follows
 * from how far ahead of now the target lies. blockAt reads the world back after a jump, while
 * explode lines and direct m_46597_ calls change the world between jumps.
 */
package com.dalvarix.mod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.world.level.block.Blocks;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// Each test starts the stand-in server and types console lines into it
public class TimeTpCommandTest {

    /**
     * Collects all output: Main, its level, the player and the command sources print here, with
     * autoflush on.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * JUnit 4 builds a new instance for each test, so each test gets a fresh world and dispatcher,
     * while Main's static block and event bus are shared by all tests in the JVM.
     */
    private final Main server = new Main(new PrintStream(printed, true));

    /**
     * The buffer is reset first, so the result holds only these lines' output; a failing line
     * shows up as its message because Main.run prints caught runtime exceptions.
     */
    private String type(String... lines) {
        printed.reset();
        for (String line : lines) server.run(line);
        return printed.toString();
    }

    // The current time plus some seconds, as H:mm:ss (hours may pass 23)
    private static String fromNow(long seconds) {
        // With the clock at 23:55:00, fromNow(600) gives 86100 + 600 = 86700 seconds, printed as
        // 24:05:00 rather than wrapped to 0:05:00.
        long total = LocalTime.now().toSecondOfDay() + seconds;
        return String.format("%d:%02d:%02d", total / 3600, total / 60 % 60, total % 60);
    }

    private String blockAt(int x, int y, int z) {
        // Trimmed to drop the newline; the text is the block name plus any properties, as in
        // f_50086_{facing=EAST}.
        return type("block " + x + " " + y + " " + z).trim();
    }

    @Test
    public void tabSuggestsCurrentTimeFilteredByWhatIsTyped() {
        String before = fromNow(0);
        String suggested = type("tab /timetp ").trim();
        // The clock may pass into the next second between the two fromNow calls, so either reading
        // is accepted.
        assertTrue(suggested, suggested.equals(before) || suggested.equals(fromNow(0)));
        assertEquals("", type("tab /timetp x"));
    }

    @Test
    public void consoleIsRefused() {
        assertTrue(type("timetp 1:00:00").contains("Only a player can execute this command!"));
    }

    @Test
    public void badTimesAreRefused() {
        // For the empty case the line is "/timetp ", which the dispatcher still runs with an empty
        // argument.
        for (String time : new String[]{"12:00", "1:60:00", "1:005:00", "1000000:00:00", "ab:00:00", ""}) {
            String answer = type("/timetp " + time);
            assertTrue(time, answer.contains("Invalid time format!"));
            // Only the level's m_8615_ prints Day time, so its absence shows the world clock was
            // left alone.
            assertFalse(time, answer.contains("Day time"));
        }
    }

    @Test
    public void tenMinutesAheadSavesAndSetsDayTime() {
        String target = fromNow(600);
        long hour = Long.parseLong(target.split(":")[0]);
        String answer = type("/timetp " + target);
        assertTrue(answer.contains("Timeline saved"));
        assertTrue(answer.contains("Effect f_19604_ 100 ticks\nEffect f_19610_ 40 ticks\nSound f_12287_\nParticles f_123760_ x200"));
        // The expected value uses the hour alone: hour 14 gives 0 + (32 % 24) * 1000 = 8000, and
        // hour 25 gives 24000 + 19 * 1000 = 43000.
        assertTrue(answer, answer.contains("Day time " + (hour / 24 * 24000 + (hour + 18) % 24 * 1000)));
        assertEquals("f_50016_", blockAt(25, 64, 25));
        // By the same formula, hour 30 gives 24000 + (48 % 24) * 1000 = 24000.
        assertTrue(type("/timetp 30:00:00").contains("Day time 24000"));
    }

    @Test
    public void housesGrowWithTheJumpAndReplaceTheLastOne() {
        type("/timetp " + fromNow(3600));
        assertEquals("f_50546_", blockAt(25, 64, 25));
        assertEquals("f_50398_", blockAt(32, 77, 30));
        assertEquals("f_50086_{facing=EAST}", blockAt(25, 70, 25));

        // After the three-hour jump, the one-hour build's block at 32 77 30 must be air again,
        // with the same block now higher at 35 81 30.
        type("/timetp " + fromNow(3 * 3600));
        assertEquals("f_50222_", blockAt(25, 64, 25));
        assertEquals("f_50016_", blockAt(32, 77, 30));
        assertEquals("f_50398_", blockAt(35, 81, 30));

        type("/timetp " + fromNow(6 * 3600));
        assertEquals("f_152589_", blockAt(25, 64, 25));
        assertEquals("f_50016_", blockAt(35, 81, 30));
        assertEquals("f_50398_", blockAt(40, 88, 30));
    }

    @Test
    public void waterMovesTheHouseOn() {
        // Water under 25 64 25 means the build is expected at 40 64 40, and 25 64 25 stays air.
        server.level.m_46597_(new BlockPos(25, 63, 25), Blocks.f_49990_.m_49966_());
        type("/timetp " + fromNow(3600));
        assertEquals("f_50016_", blockAt(25, 64, 25));
        assertEquals("f_50546_", blockAt(40, 64, 40));
    }

    @Test
    public void jumpBackRemovesHouseAndRestoresSavedAndExplodedBlocks() throws InterruptedException {
        // Clears the house and snapshots that other tests left
        type("/timetp 0:00:00");
        // Built over by the mansion, more than 40 blocks from the player
        server.level.m_46597_(new BlockPos(50, 64, 50), Blocks.f_49990_.m_49966_());
        type("/timetp " + fromNow(6 * 3600));
        server.level.m_46597_(new BlockPos(5, 64, 5), Blocks.f_49990_.m_49966_());
        // A newer snapshot holds the water: the oldest state must win
        Thread.sleep(1100);
        type("/timetp " + fromNow(600));
        // The ground fills every y below 64, so a blast at y 63 removes ground blocks, which the
        // jump back must restore.
        assertTrue(type("explode 100 63 100").contains("destroyed"));
        assertEquals("f_50016_", blockAt(100, 63, 100));

        String answer = type("/timetp 0:00:00");
        assertTrue(answer.contains("Traveling back in time..."));
        assertTrue(answer.contains("Timeline anomalies and damages reverted!"));
        // 0:00:00 is hour 0, so 0 + 18 * 1000 = 18000.
        assertTrue(answer.contains("Day time 18000"));
        assertEquals("ground", blockAt(100, 63, 100));
        assertEquals("f_50016_", blockAt(5, 64, 5));
        assertEquals("f_50016_", blockAt(25, 64, 25));
        assertEquals("f_49990_", blockAt(50, 64, 50));

        // Restored snapshots are dropped: a second jump back keeps later changes
        server.level.m_46597_(new BlockPos(5, 64, 5), Blocks.f_49990_.m_49966_());
        assertTrue(type("/timetp 0:00:00").contains("No major damages found"));
        assertEquals("f_49990_", blockAt(5, 64, 5));
    }

    @Test
    public void jumpBackWithNothingSavedSinceSaysSo() throws InterruptedException {
        // Snapshots are keyed by second: target the second after all of them
        String target = fromNow(1);
        // After this sleep, target lies behind the clock, so the command jumps backwards.
        Thread.sleep(1100);
        String answer = type("/timetp " + target);
        assertTrue(answer.contains("No major damages found to revert"));
    }
}
