/*
 * Turns configured items into command scripts that run on right-click. The /set command saves a
 * named position per player through Functions, and the /cgive command writes an optional cooldown,
 * a Type, a Duration and a CommandChain into an item's custom data. When a server player
 * right-clicks that item, the handler checks a per-player, per-chain cooldown in SPELL_COOLDOWNS.
 * A repeat item's whole chain goes into Tick.PENDING as one repeating entry. An impulse chain is
 * split on '|' and each step is queued through Parser.addWithLoops with its accumulated delay.
 */
package net.mcreator.onioningapi;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.mcreator.onioningapi.looking.defs.Functions;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundCooldownPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber(modid = "onioningapi")
public class CgiveInit {

    /**
     * Game rule "onioningOutput", on by default; Parser.processFinalCommand suppresses the
     * feedback of script commands when it is off.
     */
    public static GameRules.Key<GameRules.BooleanValue> LOOKING_OUTPUT_RULE =
            GameRules.register("onioningOutput", GameRules.Category.CHAT, GameRules.BooleanValue.create(true));

    /**
     * Maps "playerUUID:chainText" to the server tick at which that chain may run again, so items
     * carrying identical chains share one cooldown per player.
     */
    public static final Map<String, Integer> SPELL_COOLDOWNS = new HashMap<>();

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> disp = event.getDispatcher();

        // /set <name> <pos> needs permission level 2 and saves pos under the executing player's
        // UUID and the given name.
        disp.register(Commands.literal("set")
                .requires(src -> src.hasPermission(2))
                .then(Commands.argument("name", StringArgumentType.word())
                        .then(Commands.argument("pos", Vec3Argument.vec3())
                                .executes(ctx -> {
                                    CommandSourceStack source = ctx.getSource();
                                    // Throws when the source is not a player, which makes the
                                    // command fail, so the console cannot run it.
                                    ServerPlayer player = source.getPlayerOrException();
                                    String pointName = StringArgumentType.getString(ctx, "name");
                                    Vec3 coords = Vec3Argument.getVec3(ctx, "pos");

                                    Functions.setVariable(player.getStringUUID(), pointName, coords);

                                    // Locale.US keeps a dot as the decimal separator, and false
                                    // means the message is not broadcast to other operators.
                                    source.sendSuccess(() -> Component.literal(String.format(Locale.US,
                                            "§a[OnioningAPI] Point '%s' successfully saved: %.2f %.2f %.2f",
                                            pointName, coords.x, coords.y, coords.z)), false);
                                    return 1;
                                }))));

        // /cgive <type> <duration> <item> <chain> needs permission level 2; chain is greedy, so it
        // takes the rest of the input, '|' separators included.
        disp.register(Commands.literal("cgive")
                .requires(src -> src.hasPermission(2))
                .then(Commands.argument("type", StringArgumentType.word())
                        .suggests((ctx, builder) -> builder.suggest("impulse").suggest("repeat").buildFuture())
                        .then(Commands.argument("duration", IntegerArgumentType.integer(0))
                                .then(Commands.argument("item", ItemArgument.item(event.getBuildContext()))
                                        .then(Commands.argument("chain", StringArgumentType.greedyString())
                                                .executes(ctx -> {
                                                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                                                    // Always creates exactly one item; the script lives
                                                    // in this stack's components.
                                                    ItemStack stack = ItemArgument.getItem(ctx, "item").createItemStack(1, false);
                                                    String rawChain = StringArgumentType.getString(ctx, "chain").trim();
                                                    String type = StringArgumentType.getString(ctx, "type").toLowerCase();
                                                    int duration = IntegerArgumentType.getInteger(ctx, "duration");

                                                    CompoundTag tag = new CompoundTag();
                                                    int baseCooldown = 0;
                                                    String commandChain = rawChain;

                                                    // Число перед первым '|' — перезарядка предмета в тиках
                                                    String[] firstSplit = rawChain.split("\\|", 2);
                                                    // Example: "40 | say a | 20 say b" gives
                                                    // baseCooldown 40 and commandChain "say a | 20 say
                                                    // b"; a bare "40" leaves an empty chain; a chain
                                                    // that does not start with digits keeps no cooldown
                                                    // and is stored whole.
                                                    if (firstSplit.length > 0) {
                                                        String possibleCD = firstSplit[0].trim();
                                                        if (possibleCD.matches("\\d+")) {
                                                            baseCooldown = Integer.parseInt(possibleCD);
                                                            commandChain = (firstSplit.length > 1) ? firstSplit[1].trim() : "";
                                                        }
                                                    }

                                                    // The "cd" key is written only for a positive
                                                    // cooldown, and its presence is what turns cooldown
                                                    // checks on at use time.
                                                    if (baseCooldown > 0) tag.putInt("cd", baseCooldown);
                                                    // Any type other than "repeat" is stored as
                                                    // "impulse", so a mistyped type still produces an
                                                    // impulse item.
                                                    tag.putString("Type", type.equals("repeat") ? "repeat" : "impulse");
                                                    tag.putInt("Duration", duration);
                                                    tag.putString("CommandChain", commandChain);

                                                    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                                                    stack.set(DataComponents.CUSTOM_NAME, Component.literal(type.equals("repeat") ? "§dЦикличный Скрипт-предмет" : "§bИмпульсный Скрипт-предмет"));

                                                    // If the inventory is full, the item is dropped in
                                                    // the world instead of being lost.
                                                    if (!player.getInventory().add(stack)) player.drop(stack, false);
                                                    return 1;
                                                }))))));
    }

    @SubscribeEvent
    public static void onPlayerInteract(PlayerInteractEvent.RightClickItem event) {
        Level level = event.getLevel();
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();

        // Runs only on the server and only for stacks with custom data; other right-clicks pass
        // through untouched.
        if (level.isClientSide || !(player instanceof ServerPlayer serverPlayer) || !stack.has(DataComponents.CUSTOM_DATA)) return;

        CompoundTag nbt = stack.get(DataComponents.CUSTOM_DATA).copyTag();
        // Items without a CommandChain are left to their normal behaviour.
        if (!nbt.contains("CommandChain")) return;

        String chainText = nbt.getString("CommandChain");
        String type = nbt.getString("Type");
        int duration = nbt.getInt("Duration");

        if (nbt.contains("cd")) {
            int cdTicks = nbt.getInt("cd");
            int currentServerTick = serverPlayer.getServer().getTickCount();
            // The key uses the chain text rather than the item, so two different items with the
            // same chain block each other.
            String cdKey = serverPlayer.getStringUUID() + ":" + chainText;

            // While on cooldown the use is cancelled and nothing is queued; the stored expiry is
            // not pushed back.
            if (SPELL_COOLDOWNS.containsKey(cdKey) && currentServerTick < SPELL_COOLDOWNS.get(cdKey)) {
                event.setCanceled(true);
                return;
            }
            SPELL_COOLDOWNS.put(cdKey, currentServerTick + cdTicks);
            // Shows the vanilla cooldown overlay on the client for cdTicks; enforcement still
            // comes from the map above.
            serverPlayer.connection.send(new ClientboundCooldownPacket(stack.getItem(), cdTicks));
        }

        if (type.equals("repeat")) {
            // The whole chain is one entry that starts on the next server tick and keeps repeating
            // until its duration runs out in Tick.
            Tick.PENDING.add(new Tick.DelayedCommand(chainText, 0, serverPlayer, true, duration));
        } else {
            // Delays accumulate. For "say a | 20 | 10 say b", "say a" gets delay 0, the bare "20"
            // raises the delay to 20, and "10 say b" raises it to 30 and queues "say b" at 30.
            String[] tokens = chainText.split("\\|");
            int delay = 0;

            for (String tok : tokens) {
                tok = tok.trim();
                if (tok.isEmpty()) continue;

                if (tok.matches("\\d+")) {
                    delay += Integer.parseInt(tok);
                } else {
                    // A token that starts with a number followed by text adds that number to the
                    // delay before queueing the rest; a number with nothing after it only moves
                    // the delay.
                    String[] sub = tok.split("\\s+", 2);
                    if (sub.length > 0 && sub[0].matches("\\d+")) {
                        delay += Integer.parseInt(sub[0]);
                        if (sub.length > 1) Parser.addWithLoops(sub[1], delay, serverPlayer);
                    } else {
                        Parser.addWithLoops(tok, delay, serverPlayer);
                    }
                }
            }
        }
        // Cancelling stops the item's normal use, such as eating or placing, for every script
        // item, including ones just handled.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        Functions.loadVariablesFromFile();
        // Cooldown expiries are server tick counts, which start over with each server, so entries
        // from an earlier run are dropped.
        SPELL_COOLDOWNS.clear();
    }
}
