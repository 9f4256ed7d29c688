/*
 * Drives the mod through the host console and judges it only by the server log, the inventory and
 * entity positions. Each test starts on a new server with the operator Dev at 0 64 0 facing +Z.
 * The said helper narrows the log to tick-stamped /say lines, so a chain's timing compares as one
 * list.
 */
package net.mcreator.onioningapi;

import static org.junit.jupiter.api.Assertions.*;

import host.Console;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each job through the mod as the console loads and plays it: typed commands, used items, server ticks
class OnioningApiTest {

    @BeforeAll
    static void loadMod() throws Exception {
        // Once per class, since the handlers it registers stay on the shared event bus across the
        // servers Console.start builds.
        Console.loadMod();
    }

    @BeforeEach
    void startServer() {
        // Console.start leaves Tick.PENDING alone, so anything an earlier test left there is
        // emptied first.
        Tick.PENDING.clear();
        Console.start();
    }

    private static void run(String... lines) {
        for (String line : lines) Console.run(line);
    }

    // The /say commands the server ran, with their ticks
    private static List<String> said() {
        // Keeps echoes such as "[tick 3] /say r" and drops the "[Dev] r" lines the say command
        // itself logs.
        return Console.server.log.stream().filter(line -> line.matches("\\[tick \\d+] /say .*")).toList();
    }

    private static String summon(String pos) {
        run("/summon minecraft:pig " + pos);
        List<Entity> entities = Console.server.overworld().entities;
        // Summon appends to the overworld's entity list, so the last entry is the pig just made.
        return entities.get(entities.size() - 1).getStringUUID();
    }

    @Test
    void setSavesPointToFileThatServerStartingReadsBack() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("onioning_points.json");
        Files.deleteIfExists(file);
        run("/set home 1 64 2");
        assertTrue(Console.server.log.contains("§a[OnioningAPI] Point 'home' successfully saved: 1.00 64.00 2.00"));
        String uuid = Console.player.getStringUUID();
        // Whitespace is stripped so the JSON layout does not matter; points are keyed by player
        // UUID and point name.
        assertTrue(Files.readString(file).replaceAll("\\s", "").contains("\"" + uuid + ":home\":[1.0,64.0,2.0]"));

        // A point that /set never made, resolved after a restart, shows that server start loads
        // the file.
        Files.writeString(file, "{\"" + uuid + ":away\": [5, 64, 5]}");
        Console.start();
        run("/cgive impulse 0 stick say get{away}", "use", "tick");
        assertEquals(List.of("[tick 1] /say 5.00 64.00 5.00"), said());
    }

    @Test
    void cgiveGivesScriptItemsDropsThemWhenFullAndRefusesNegativeDuration() {
        run("/cgive repeat 40 minecraft:stick 20|say hi", "/cgive impulse 0 stick say hi");
        ItemStack[] items = Console.player.getInventory().items;
        CompoundTag repeat = items[0].get(DataComponents.CUSTOM_DATA).copyTag();
        // The leading 20 of "20|say hi" became cd and the rest became CommandChain.
        assertEquals(List.of("repeat", 40, "say hi", 20), List.of(repeat.getString("Type"), repeat.getInt("Duration"), repeat.getString("CommandChain"), repeat.getInt("cd")));
        assertEquals("§dЦикличный Скрипт-предмет", items[0].get(DataComponents.CUSTOM_NAME).getString());
        CompoundTag impulse = items[1].get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals("impulse", impulse.getString("Type"));
        assertFalse(impulse.contains("cd"));
        assertEquals("§bИмпульсный Скрипт-предмет", items[1].get(DataComponents.CUSTOM_NAME).getString());

        // Filling slots 2 to the end leaves no room, so the diamond is dropped; the apple's -1
        // duration is refused before any item exists.
        for (int i = 2; i < items.length; i++) run("/cgive impulse 0 stick say hi");
        run("/cgive impulse 0 diamond say hi", "/cgive impulse -1 apple say hi");
        assertTrue(Console.server.log.stream().anyMatch(line -> line.startsWith("dropped 1 minecraft:diamond")));
        assertTrue(Console.server.log.stream().noneMatch(line -> line.contains("dropped 1 minecraft:apple")));
        assertTrue(Console.server.log.get(Console.server.log.size() - 1).startsWith("error: "));
    }

    @Test
    void impulseItemRunsChainWithDelaysAndLoopsAndCancelsUseAndHolderPermission() {
        run("/cgive impulse 0 stick say a|2|say b|1 say c|[3] say d", "/cgive impulse 0 stick tp ~ ~ ~3");
        PlayerInteractEvent.RightClickItem use = new PlayerInteractEvent.RightClickItem(Console.player, Console.player.getInventory().items[0]);
        assertTrue(NeoForge.EVENT_BUS.post(use).isCanceled());
        // Guest is not an operator, so the tp chain fails for it and its z stays 0: a chain runs
        // with the permission of whoever uses the item.
        ServerPlayer guest = new ServerPlayer(Console.server.overworld(), "Guest", Vec3.ZERO);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(guest, Console.player.getInventory().items[1]));
        // Five ticks cover the whole chain: say a on tick 1, say b on tick 2, then say c and the
        // three runs of say d from [3] on tick 3.
        run("tick 5");
        assertEquals(0, guest.position().z);
        assertEquals(List.of("[tick 1] /say a", "[tick 2] /say b", "[tick 3] /say c", "[tick 3] /say d", "[tick 3] /say d", "[tick 3] /say d"), said());
    }

    @Test
    void repeatItemRunsChainEveryTwoTicksForItsDuration() {
        // The chain runs on ticks 1, 3 and 5 of its 6-tick Duration, then stops.
        run("/cgive repeat 6 stick say r|say s", "use", "tick 10");
        assertEquals(List.of("[tick 1] /say r", "[tick 1] /say s", "[tick 3] /say r", "[tick 3] /say s", "[tick 5] /say r", "[tick 5] /say s"), said());
    }

    @Test
    void cooldownBlocksUseUntilItEndsOrServerRestarts() {
        // The use after tick 1 falls within the 5-tick cooldown; after ticks 2 to 5 the third use
        // runs on tick 6.
        run("/cgive impulse 0 stick 5|say c", "use", "tick", "use", "tick 4", "use", "tick");
        assertTrue(Console.server.log.contains("sent to Dev: ClientboundCooldownPacket[item=minecraft:stick, duration=5]"));
        assertEquals(List.of("[tick 1] /say c", "[tick 6] /say c"), said());
        Console.start();
        run("/cgive impulse 0 stick 5|say c", "use", "tick");
        assertEquals(List.of("[tick 1] /say c"), said());
    }

    @Test
    void positionTokensResolve() {
        String pig = summon("0 64 5");
        // With the pig 5 ahead on +Z, look[20] hits it at z 5, and alook[3] is the point 3 ahead
        // of the eyes at 65.62.
        run("/set home 1 64 2", "/cgive impulse 0 stick say pos{@s}|say eye{@s}|say pos{" + pig + "}|say get{home}|say look{@s}[20]|say alook{@s}[3]",
                "/cgive impulse 0 stick say look{@s}[20]|say look{@s}[2]", "use 0", "tick", "/tp 0 64 0 0 30", "use 1", "tick");
        // At pitch 30 the eyes are 1.62 above ground 64: look[20] meets the ground at z = 1.62 /
        // tan 30° ≈ 2.81, while look[2] ends at z = 2 cos 30° ≈ 1.73, y = 65.62 − 1 = 64.62.
        assertEquals(List.of("[tick 1] /say 0.00 64.00 0.00", "[tick 1] /say 0.00 65.62 0.00", "[tick 1] /say 0.00 64.00 5.00", "[tick 1] /say 1.00 64.00 2.00",
                "[tick 1] /say 0.00 64.00 5.00", "[tick 1] /say 0.00 65.62 3.00", "[tick 2] /say 0.00 64.00 2.81", "[tick 2] /say 0.00 64.62 1.73"), said());
    }

    @Test
    void dirTokenGivesLookDirection() {
        run("/cgive impulse 0 stick say dir{@s}", "use", "tick", "/tp 0 64 0 90 0", "use", "tick");
        assertEquals(List.of("[tick 1] /say 0.0000,0.0000,1.0000", "[tick 2] /say -1.0000,0.0000,0.0000"), said());
    }

    @Test
    void entityTokensFindEntitiesOrNothingWhichStopsTheCommand() {
        // With no other entity, elook and nearest print nothing, and pos{elook{@s}} yields no
        // position, so that say never runs.
        run("/cgive impulse 0 stick say elook{@s}|say nearest{0 64 0}[10]|say pos{elook{@s}}", "use", "tick");
        summon("0 64 12");
        // The pig at z 9 is within radius 10 and is the first entity on Dev's +Z line, so both
        // tokens name it.
        String near = summon("0 64 9");
        run("use", "tick");
        assertEquals(List.of("[tick 1] /say nothing", "[tick 1] /say nothing",
                "[tick 2] /say " + near, "[tick 2] /say " + near, "[tick 2] /say 0.00 64.00 9.00"), said());
    }

    @Test
    void modifiersOffsetGroundAndScatterPoints() {
        // From 0 64 0 the offset gives 1 65 -2, and under{3 70 4} drops to ground 64; the random
        // points are checked only for their bounds.
        run("/cgive impulse 0 stick say offset{pos{@s}}{1 ~1 ~-2}|say under{3 70 4}|say rArea{0 64 0}[2]|say rSphere{0 64 0}[2]", "use", "tick");
        List<String> said = said();
        assertEquals(List.of("[tick 1] /say 1.00 65.00 -2.00", "[tick 1] /say 3.00 64.00 4.00"), said.subList(0, 2));
        double[] area = coordinates(said.get(2)), sphere = coordinates(said.get(3));
        assertEquals(64, area[1]);
        for (double[] point : List.of(area, sphere)) {
            assertTrue(Math.abs(point[0]) <= 2 && Math.abs(point[1] - 64) <= 2 && Math.abs(point[2]) <= 2, Arrays.toString(point));
        }
    }

    private static double[] coordinates(String line) {
        String[] words = line.split(" ");
        return new double[]{Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])};
    }

    @Test
    void outputRuleHidesChainFeedbackButCommandsStillRun() {
        run("/cgive impulse 0 stick tp ~ ~ ~3", "use", "tick", "/gamerule onioningOutput false", "use", "tick");
        // Both uses teleport, moving z from 0 to 3 to 6, but only the first logs a Teleported
        // line.
        assertEquals(6, Console.player.position().z);
        assertEquals(1, Console.server.log.stream().filter(line -> line.startsWith("Teleported")).count());
    }
}
