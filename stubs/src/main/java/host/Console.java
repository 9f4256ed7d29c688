// Stand-in for the game and its loader: loads the mod as the loader does, then lets a person play
// one operator player from standard input: /commands, use [slot], tick [N] and inv.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public class Console {
    public static MinecraftServer server;
    public static ServerPlayer player;

    public static void main(String[] args) throws Exception {
        loadMod();
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    // Takes the mod id from META-INF/neoforge.mods.toml, constructs its @Mod class and registers its
    // @EventBusSubscriber classes on the game's bus
    public static void loadMod() throws Exception {
        URL metadata = Console.class.getResource("/META-INF/neoforge.mods.toml");
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(metadata.openStream().readAllBytes()));
        if (!modId.find()) throw new IllegalStateException("No modId in " + metadata);
        Path root = Path.of(metadata.toURI()).getParent().getParent();
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(f -> f.toString().endsWith(".class")).toList();
        }
        boolean constructed = false;
        for (Path file : classFiles) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name, false, Console.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (mod != null && mod.value().equals(modId.group(1))) {
                type.getConstructor().newInstance();
                constructed = true;
            }
            if (subscriber != null && subscriber.modid().equals(modId.group(1))) NeoForge.EVENT_BUS.register(type);
        }
        if (!constructed) throw new IllegalStateException("No @Mod class for " + modId.group(1));
    }

    // A new server with the operator Dev on the ground at 0 64 0, looking along +Z
    public static void start() {
        server = new MinecraftServer();
        player = new ServerPlayer(server.overworld(), "Dev", new Vec3(0, ServerLevel.GROUND, 0));
        server.operators.add(player.name);
        server.getPlayerList().players.add(player);
        server.overworld().entities.add(player);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        System.out.println("Playing as " + player.name + " " + player.getStringUUID());
    }

    public static void run(String line) {
        String[] words = line.split("\\s+");
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
        } else if (words[0].equals("use")) {
            // Only the event is posted; the game would go on to use the item unless a handler
            // cancels it.
            ItemStack stack = player.getInventory().items[words.length > 1 ? Integer.parseInt(words[1]) : 0];
            if (stack == null) System.out.println("Nothing in that slot");
            else NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, stack));
        } else if (words[0].equals("tick")) {
            for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tickServer();
        } else if (words[0].equals("inv")) {
            ItemStack[] items = player.getInventory().items;
            for (int i = 0; i < items.length; i++) if (items[i] != null) System.out.println(i + ": " + items[i]);
        } else if (!line.isEmpty()) {
            System.out.println("Type /<command>, use [slot], tick [N] or inv");
        }
    }
}
