package net.mcreator.onioningapi;

import static org.junit.jupiter.api.Assertions.*;

import host.Console;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each job through the mod as the console loads and plays it: typed commands, used items, server ticks
class OnioningApiTest {

    @BeforeAll
    static void loadMod() throws Exception {
        Console.loadMod();
    }

    @BeforeEach
    void startServer() {
        Tick.PENDING.clear();
        CgiveInit.SPELL_COOLDOWNS.clear();
        Console.start();
    }

    private static void run(String... lines) {
        for (String line : lines) Console.run(line);
    }

    // The /say commands the server ran, with their ticks
    private static List<String> said() {
        return Console.server.log.stream().filter(line -> line.matches("\\[tick \\d+] /say .*")).toList();
    }

    @Test
    void setSavesPointToFileThatServerStartingReadsBack() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("onioning_points.json");
        Files.deleteIfExists(file);
        run("/set home 1 64 2");
        assertTrue(Console.server.log.contains("§a[OnioningAPI] Point 'home' successfully saved: 1.00 64.00 2.00"));
        String uuid = Console.player.getStringUUID();
        assertTrue(Files.readString(file).replaceAll("\\s", "").contains("\"" + uuid + ":home\":[1.0,64.0,2.0]"));

        Files.writeString(file, "{\"" + uuid + ":away\": [5, 64, 5]}");
        Console.start();
        run("/cgive impulse 0 stick say get{away}", "use", "tick");
        assertEquals(List.of("[tick 1] /say 5.00 64.00 5.00"), said());
    }

    @Test
    void dirTokenGivesLookDirection() {
        run("/cgive impulse 0 stick say dir{@s}", "use", "tick", "/tp 0 64 0 90 0", "use", "tick");
        assertEquals(List.of("[tick 1] /say 0.0000,0.0000,1.0000", "[tick 2] /say -1.0000,0.0000,0.0000"), said());
    }
}
