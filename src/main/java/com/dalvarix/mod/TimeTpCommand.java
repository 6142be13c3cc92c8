/*
 * Provides the /timetp command, which takes a target clock time as H:mm:ss and compares it with
 * the machine's local wall-clock time. A forward jump saves block states around the player and
 * sets the world time. If the jump is 45 minutes or more, it also removes any earlier generated
 * house and builds one of three sizes about 25 blocks away on each horizontal axis. A backward
 * jump removes that house and replays saved snapshots, newest first, from the target time up to
 * now. Snapshots live in a static map keyed by local epoch seconds, which an explosion listener
 * also fills.
 */
package com.dalvarix.mod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation subscribes the static onExplosion handler to the Forge event bus, separately from
 * the constructor registration in the mod class.
 */
@Mod.EventBusSubscriber
public class TimeTpCommand {

    /**
     * Positions written by the last house build, so a later jump can overwrite each with the
     * Blocks.f_50016_ default state; each build replaces the whole list with its returned one,
     * which may name a position more than once.
     */
    private static List<BlockPos> currentFutureHouse = new ArrayList<>();
    /**
     * Keys are day * 86400 + seconds into the day; the sorted order lets execute drop old days
     * with headMap and pick a time range with subMap.
     */
    private static final TreeMap<Long, Map<BlockPos, BlockState>> timeSnapshots = new TreeMap<>();

    /**
     * Keys the snapshot by the current local second and skips entirely when m_5776_ on the level
     * is true.
     */
    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        // Patlamadan etkilenen blokların önceki halini kaydeder.
        if (event.getLevel().m_5776_()) return;

        LocalDateTime now = LocalDateTime.now();
        // Same key format execute uses: 14:30:51 on epoch day 20000 gives 20000 * 86400 + 52251 =
        // 1728052251.
        long currentTotalSeconds = now.toLocalDate().toEpochDay() * 86400L + now.getHour() * 3600L + now.getMinute() * 60L + now.getSecond();

        // Reuses the entry for this second, so several explosions in one second merge into one
        // map.
        Map<BlockPos, BlockState> snapshot = timeSnapshots.getOrDefault(currentTotalSeconds, new HashMap<>());
        ServerLevel world = (ServerLevel) event.getLevel();

        for (BlockPos pos : event.getAffectedBlocks()) {
            // Only the first state seen for a position in this second is kept, because a later
            // explosion in the same second would see blocks already changed.
            if (!snapshot.containsKey(pos)) {
                snapshot.put(pos.m_7949_(), world.m_8055_(pos));
            }
        }
        timeSnapshots.put(currentTotalSeconds, snapshot);
    }

    /**
     * The greedy argument passes everything after the command name, spaces included, to execute as
     * one string.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Komutun adı /timetp
        dispatcher.register(Commands.m_82127_("timetp")
                .then(Commands.m_82129_("time", StringArgumentType.greedyString())
                        .suggests((context, builder) -> {
                            LocalTime now = LocalTime.now();
                            // Önerilecek saati hazırla (Örn: 14:30:51)
                            String suggestion = String.format("%d:%02d:%02d",
                                    now.getHour(),
                                    now.getMinute(),
                                    now.getSecond());

                            // Offers only this one string; the hour is not zero-padded, e.g.
                            // 9:05:07, which execute accepts.
                            return SharedSuggestionProvider.m_82967_(new String[]{suggestion}, builder);
                        })
                        .executes(context -> {
                            // trim drops outer spaces only; an inner space such as "1: 2:3" still
                            // makes parseInt fail.
                            String timeStr = StringArgumentType.getString(context, "time").trim();
                            return execute(context.getSource(), timeStr);
                        })));
    }

    /**
     * Returns 0 for a non-player source or bad input and 1 otherwise. A positive lead of target
     * over local time is a forward jump; zero or negative takes the restore branch.
     */
    private static int execute(CommandSourceStack source, String timeStr) {
        // Oyuncu bilgisini al
        if (!(source.m_81373_() instanceof ServerPlayer)) {
            source.m_81352_(Component.m_237113_("Only a player can execute this command!"));
            return 0;
        }

        ServerPlayer player = (ServerPlayer) source.m_81373_();
        int targetH, targetM, targetS;

        // Saat kısmı en fazla 999999, dakika ve saniye en fazla 2 hane ve 59
        try {
            String[] parts = timeStr.split(":");
            // "12:30" or "1:2:3:4" fail here and fall into the catch.
            if (parts.length != 3) throw new IllegalArgumentException();

            targetH = Integer.parseInt(parts[0]);
            targetM = Integer.parseInt(parts[1]);
            targetS = Integer.parseInt(parts[2]);

            if (targetH < 0 || targetH > 999999 || targetM < 0 || targetM > 59 || targetS < 0 || targetS > 59)
                throw new IllegalArgumentException();
            // One- or two-digit minutes and seconds pass ("7" or "07"), but "007" passes parseInt
            // and the range check and is rejected here; the hour is bounded only by 999999.
            if (parts[1].length() > 2 || parts[2].length() > 2)
                throw new IllegalArgumentException();
        } catch (Exception e) {
            // Reached by the thrown IllegalArgumentException and by NumberFormatException from
            // parseInt alike.
            source.m_81352_(Component.m_237113_("Invalid time format! Use H:mm:ss (e.g., 999:17:15). Hours up to 999999, Min/Sec max 59."));
            return 0;
        }

        LocalDateTime pcTime = LocalDateTime.now();
        // Kayıtlar günüyle saklanır; önceki günlerin kayıtları silinir
        long today = pcTime.toLocalDate().toEpochDay() * 86400L;
        // Removes every entry keyed before today's midnight, whether from explosions or forward
        // jumps, so only today's snapshots can be restored.
        timeSnapshots.headMap(today).clear();
        ServerLevel world = player.m_284548_();
        BlockPos playerPos = player.m_20183_();

        // Counted from today's midnight, so hours past 23 run into later days: 25:00:00 is 90000
        // seconds, ahead of any same-day clock time.
        long targetTotalSeconds = targetH * 3600L + targetM * 60 + targetS;
        long pcTotalSeconds = pcTime.getHour() * 3600L + pcTime.getMinute() * 60 + pcTime.getSecond();

        long timeDiffSeconds = targetTotalSeconds - pcTotalSeconds;
        // Integer division truncates, so a 2699-second lead gives 44 minutes, just below the
        // 45-minute build threshold.
        int timeDifferenceMinutes = (int) (timeDiffSeconds / 60L);

        // Every 24 target hours adds one 24000-tick day: 30:00:00 gives one extra day and hour 6,
        // so 24000 + 0 = 24000.
        long extraDays = targetH / 24;
        long hoursIntoDay = targetH % 24;

        // 1000 ticks per hour, shifted by 6000 and wrapped into 0..23999: hour 6 gives 0, hour 14
        // gives 8000, hour 0 gives 18000. Target minutes and seconds do not affect the ticks.
        long timeOfDayTicks = (hoursIntoDay * 1000L) - 6000L;
        if (timeOfDayTicks < 0) timeOfDayTicks += 24000;

        // Minecraft'ın saat sistemi (long)
        long absoluteInGameTime = (extraDays * 24000L) + timeOfDayTicks;

        if (timeDiffSeconds > 0) {
            // Keyed at the current second, so any later backward jump today to an earlier time has
            // this entry in its range.
            saveTimeSnapshot(world, playerPos, today + pcTotalSeconds);

            player.m_213846_(Component.m_237113_("§8[Time Machine] Timeline saved.§r"));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 1, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 1, false, false));

            world.m_5594_(null, playerPos, SoundEvents.f_12287_, SoundSource.PLAYERS, 0.8f, 1.0f);
            world.m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 200, 1.5, 1.5, 1.5, 0.1);
            world.m_8615_(absoluteInGameTime);

            if (timeDifferenceMinutes >= 45) {
                // Removes the previous build first, so currentFutureHouse never mixes positions
                // from two builds.
                if (!currentFutureHouse.isEmpty()) {
                    for (BlockPos pos : currentFutureHouse) {
                        world.m_46597_(pos, Blocks.f_50016_.m_49966_());
                    }
                    currentFutureHouse.clear();
                }

                BlockPos targetLocation = playerPos.m_7918_(25, 0, 25);
                BlockPos spawnPos = findSolidGround(world, targetLocation);
                // Merged into the entry just written under the same key; positions already
                // captured by the player-centred snapshot keep that state.
                saveTimeSnapshot(world, spawnPos, today + pcTotalSeconds);

                // 45–119 minutes builds tier 1, 120–299 tier 2, 300 and more tier 3.
                if (timeDifferenceMinutes >= 300) {
                    currentFutureHouse = buildTier3Mansion(world, spawnPos);
                } else if (timeDifferenceMinutes >= 120) {
                    currentFutureHouse = buildTier2House(world, spawnPos);
                } else {
                    currentFutureHouse = buildTier1House(world, spawnPos);
                }
            }

        } else {
            player.m_213846_(Component.m_237113_("§bTraveling back in time... Restoring timeline.§r"));
            world.m_5594_(null, playerPos, SoundEvents.f_12053_, SoundSource.PLAYERS, 1.0f, 1.0f);

            world.m_8615_(absoluteInGameTime);

            // The restore branch removes the generated house before replaying snapshots, which may
            // then put older blocks back at those positions.
            if (!currentFutureHouse.isEmpty()) {
                for (BlockPos pos : currentFutureHouse) {
                    world.m_46597_(pos, Blocks.f_50016_.m_49966_());
                }
                currentFutureHouse.clear();
            }

            // Inclusive on both ends, then reversed, so the newest snapshot is written first and
            // the oldest last; a position saved at 12:00 and at 10:00 ends with its 10:00 state.
            NavigableMap<Long, Map<BlockPos, BlockState>> snapshotsToRestore =
                    timeSnapshots.subMap(today + targetTotalSeconds, true, today + pcTotalSeconds, true).descendingMap();

            boolean restored = false;
            for (Map.Entry<Long, Map<BlockPos, BlockState>> entry : snapshotsToRestore.entrySet()) {
                for (Map.Entry<BlockPos, BlockState> blockEntry : entry.getValue().entrySet()) {
                    world.m_46597_(blockEntry.getKey(), blockEntry.getValue());
                }
                // Set for any entry in range, even one whose map holds no blocks.
                restored = true;
            }
            // Clearing the view deletes those entries from timeSnapshots itself, so each snapshot
            // is replayed at most once.
            snapshotsToRestore.clear();

            if (restored) {
                player.m_213846_(Component.m_237113_("§aTimeline anomalies and damages reverted! The house is back!§r"));
                world.m_8767_(ParticleTypes.f_123767_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 300, 2.0, 2.0, 2.0, 0.5);
            } else {
                player.m_213846_(Component.m_237113_("§eNo major damages found to revert, but time was changed.§r"));
            }
        }

        return 1;
    }

    /**
     * Walks the box from center offset (-40,-20,-40) to (40,40,40) inclusive, 81 * 61 * 81 =
     * 400221 positions. It merges into any entry already at timestamp, and positions already
     * present keep their earlier state.
     */
    private static void saveTimeSnapshot(ServerLevel world, BlockPos center, long timestamp) {
        Map<BlockPos, BlockState> snapshot = timeSnapshots.getOrDefault(timestamp, new HashMap<>());
        int radius = 40;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -20, -radius), center.m_7918_(radius, 40, radius))) {
            if (!snapshot.containsKey(pos)) {
                snapshot.put(pos.m_7949_(), world.m_8055_(pos));
            }
        }
        timeSnapshots.put(timestamp, snapshot);
    }

    // --- ZEMİN BULUCU ---
    private static BlockPos findSolidGround(ServerLevel world, BlockPos startPos) {
        // While the block below the surface is one of the four listed types, moves 15 blocks along
        // both x and z, at most 20 times. After 20 moves it returns the last surface position
        // anyway, e.g. from x=100, z=100 it ends at x=400, z=400.
        BlockPos currentPos = startPos;
        BlockPos surfacePos = world.m_5452_(Heightmap.Types.WORLD_SURFACE, currentPos);

        int attempts = 0;
        while ((world.m_8055_(surfacePos.m_7495_()).m_60713_(Blocks.f_49990_) ||
                world.m_8055_(surfacePos.m_7495_()).m_60713_(Blocks.f_50126_) ||
                world.m_8055_(surfacePos.m_7495_()).m_60713_(Blocks.f_50037_) ||
                world.m_8055_(surfacePos.m_7495_()).m_60713_(Blocks.f_50575_))
                && attempts < 20) {

            currentPos = currentPos.m_7918_(15, 0, 15);
            surfacePos = world.m_5452_(Heightmap.Types.WORLD_SURFACE, currentPos);
            attempts++;
        }

        return surfacePos;
    }

    // --- AŞAMA 1: KÜÇÜK HOLLOW HOUSE ---
    private static List<BlockPos> buildTier1House(ServerLevel world, BlockPos startPos) {
        // Writes the whole 15x6x15 box: a floor at y=0, the outer ring as walls, and the interior
        // set to the Blocks.f_50016_ default state, overwriting terrain inside.
        List<BlockPos> blocks = new ArrayList<>();
        int size = 15;
        int height = 6;
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < size; z++) {
                    BlockPos pos = startPos.m_7918_(x, y, z);
                    if (y == 0) setBlock(world, pos, Blocks.f_50546_.m_49966_(), blocks);
                    else if (x == 0 || x == size - 1 || z == 0 || z == size - 1) setBlock(world, pos, Blocks.f_50705_.m_49966_(), blocks);
                    else setBlock(world, pos, Blocks.f_50016_.m_49966_(), blocks);
                }
            }
        }
        buildPitchedRoof(world, startPos, size, height, Blocks.f_50086_, blocks);
        // Two-high opening at x = size / 2 = 7 in the z=0 wall, written after the walls it cuts
        // through.
        setBlock(world, startPos.m_7918_(size / 2, 1, 0), Blocks.f_50016_.m_49966_(), blocks);
        setBlock(world, startPos.m_7918_(size / 2, 2, 0), Blocks.f_50016_.m_49966_(), blocks);
        setBlock(world, startPos.m_7918_(size / 2, 3, 1), Blocks.f_50081_.m_49966_(), blocks);
        return blocks;
    }

    // --- AŞAMA 2: ORTA BOY EV ---
    private static List<BlockPos> buildTier2House(ServerLevel world, BlockPos startPos) {
        List<BlockPos> blocks = new ArrayList<>();
        int size = 21;
        int height = 7;
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < size; z++) {
                    BlockPos pos = startPos.m_7918_(x, y, z);
                    if (y == 0) setBlock(world, pos, Blocks.f_50222_.m_49966_(), blocks);
                    else if (x == 0 || x == size - 1 || z == 0 || z == size - 1) {
                        // Köşelerde sütun, kenarlarda duvar
                        if ((x == 0 && z == 0) || (x == 0 && z == size - 1) || (x == size - 1 && z == 0) || (x == size - 1 && z == size - 1))
                            setBlock(world, pos, Blocks.f_49999_.m_49966_(), blocks);
                        else setBlock(world, pos, Blocks.f_50741_.m_49966_(), blocks);
                    } else setBlock(world, pos, Blocks.f_50016_.m_49966_(), blocks);
                }
            }
        }
        // Places x = 5, 8, 11 and 14 at y 2 and 3 in the front wall.
        for (int x = 5; x < size - 5; x += 3) {
            setBlock(world, startPos.m_7918_(x, 2, 0), Blocks.f_50185_.m_49966_(), blocks);
            setBlock(world, startPos.m_7918_(x, 3, 0), Blocks.f_50185_.m_49966_(), blocks);
        }
        buildPitchedRoof(world, startPos, size, height, Blocks.f_50269_, blocks);
        // Opening at x = 10, two blocks high, in the z=0 wall.
        setBlock(world, startPos.m_7918_(size / 2, 1, 0), Blocks.f_50016_.m_49966_(), blocks);
        setBlock(world, startPos.m_7918_(size / 2, 2, 0), Blocks.f_50016_.m_49966_(), blocks);
        return blocks;
    }

    // --- AŞAMA 3: BÜYÜK MALİKANE ---
    private static List<BlockPos> buildTier3Mansion(ServerLevel world, BlockPos startPos) {
        List<BlockPos> blocks = new ArrayList<>();
        int size = 31;
        int height = 9;
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < size; z++) {
                    BlockPos pos = startPos.m_7918_(x, y, z);
                    if (y == 0) setBlock(world, pos, Blocks.f_152589_.m_49966_(), blocks);
                    else if (x == 0 || x == size - 1 || z == 0 || z == size - 1) {
                        // Köşelerde sütun, kenarlarda duvar
                        if ((x == 0 && z == 0) || (x == 0 && z == size - 1) || (x == size - 1 && z == 0) || (x == size - 1 && z == size - 1))
                            setBlock(world, pos, Blocks.f_50009_.m_49966_(), blocks);
                        else setBlock(world, pos, Blocks.f_50333_.m_49966_(), blocks);
                    } else setBlock(world, pos, Blocks.f_50016_.m_49966_(), blocks);
                }
            }
        }
        buildPitchedRoof(world, startPos, size, height, Blocks.f_50373_, blocks);
        // mid is 15, so the opening spans x 14–16 and y 1–3 in the front wall.
        int mid = size / 2;
        for (int dx = -1; dx <= 1; dx++) {
            setBlock(world, startPos.m_7918_(mid + dx, 1, 0), Blocks.f_50016_.m_49966_(), blocks);
            setBlock(world, startPos.m_7918_(mid + dx, 2, 0), Blocks.f_50016_.m_49966_(), blocks);
            setBlock(world, startPos.m_7918_(mid + dx, 3, 0), Blocks.f_50016_.m_49966_(), blocks);
        }
        return blocks;
    }

    // --- EĞİMLİ ÇATI ---
    private static void buildPitchedRoof(ServerLevel world, BlockPos startPos, int size, int wallHeight, Block roofBlock, List<BlockPos> blocks) {
        // For size 15, steps 0..7 rise from y=6 to y=13 and move one column inward from each side
        // until both meet at x=7. At that middle step the WEST stair replaces the EAST one at the
        // same position.
        int roofHeight = size / 2;
        for (int step = 0; step <= roofHeight; step++) {
            int currentY = wallHeight + step;
            // z runs from -1 to size, so the roof overhangs the front and back walls by one block.
            for (int z = -1; z <= size; z++) {
                BlockPos leftPos = startPos.m_7918_(step, currentY, z);
                BlockState leftStair = roofBlock.m_49966_().m_61124_(StairBlock.f_56841_, Direction.EAST);
                setBlock(world, leftPos, leftStair, blocks);

                BlockPos rightPos = startPos.m_7918_(size - 1 - step, currentY, z);
                BlockState rightStair = roofBlock.m_49966_().m_61124_(StairBlock.f_56841_, Direction.WEST);
                setBlock(world, rightPos, rightStair, blocks);

                // Only the front and back wall rows get gable fill, always Blocks.f_50705_
                // whatever the tier, from wallHeight up to just below the current step.
                if (z == 0 || z == size - 1) {
                    // Ön ve arka duvarda çatının altındaki üçgeni doldur
                    for (int fillY = wallHeight; fillY < currentY; fillY++) {
                        setBlock(world, startPos.m_7918_(step, fillY, z), Blocks.f_50705_.m_49966_(), blocks);
                        setBlock(world, startPos.m_7918_(size - 1 - step, fillY, z), Blocks.f_50705_.m_49966_(), blocks);
                    }
                }
            }
        }
        // Every shown caller passes an odd size (15, 21, 31), so this ridge row always replaces
        // the meeting stairs at x = size / 2.
        if (size % 2 != 0) {
            // Tek genişlikte çatının tepesini kapat
            for (int z = -1; z <= size; z++) {
                setBlock(world, startPos.m_7918_(roofHeight, wallHeight + roofHeight, z), Blocks.f_50398_.m_49966_(), blocks);
            }
        }
    }


    // Bloğu yerleştirir ve konumu listeye ekler
    private static void setBlock(ServerLevel world, BlockPos pos, BlockState state, List<BlockPos> list) {
        // Every builder write goes through here, so the returned list records each position
        // written, including repeats.
        world.m_46597_(pos, state);
        list.add(pos);
    }
}
