/*
 * Expands placeholder tokens inside a command string and then runs the result as the player. Tick
 * hands entries to executeSpell or processFinalCommand, and addWithLoops queues entries into
 * Tick.PENDING. A "[n] cmd" prefix repeats a command n times, either as n queued entries or as n
 * immediate runs. Expansion rewrites one token at a time and rescans the whole string, so the
 * innermost tokens resolve first and their results feed the tokens around them. PointerRegistry
 * and Functions compute the values.
 */
package net.mcreator.onioningapi;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.mcreator.onioningapi.looking.PointerRegistry;
import net.mcreator.onioningapi.looking.defs.Functions;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class Parser {
    // Токены вида name{тело}, необязательное второе {тело} и необязательные [аргументы]
    public static final Pattern GENERIC_FUNCTION_PATTERN = Pattern.compile("([a-zA-Z0-9_]+)\\{([^{}]+)\\}(?:\\s*\\{([^{}]+)\\})?(?:\\[([^\\]]+)\\])?");
    /**
     * Matches a repeat prefix: "[3] say hi" gives count 3 and command "say hi".
     */
    public static final Pattern LOOP_PATTERN = Pattern.compile("^\\[(\\d+)\\]\\s*(.*)$");
    public static boolean SHOW_COMMAND_OUTPUT = true;

    /**
     * Queues count separate entries with the same delay, so all copies run on the same tick.
     */
    public static void addWithLoops(String rawCmd, int delay, ServerPlayer player) {
        Matcher loopMatcher = LOOP_PATTERN.matcher(rawCmd.trim());
        if (loopMatcher.find()) {
            int count = Integer.parseInt(loopMatcher.group(1));
            String commandToRun = loopMatcher.group(2);
            for (int i = 0; i < count; i++) Tick.PENDING.add(new Tick.DelayedCommand(commandToRun, delay, player, false, 0));
        } else {
            Tick.PENDING.add(new Tick.DelayedCommand(rawCmd, delay, player, false, 0));
        }
    }

    /**
     * Runs the command count times right away, expanding placeholders anew on each run.
     */
    public static void executeSpell(String command, ServerPlayer player) {
        Matcher loopMatcher = LOOP_PATTERN.matcher(command.trim());
        if (loopMatcher.find()) {
            int count = Integer.parseInt(loopMatcher.group(1));
            String cmd = loopMatcher.group(2);
            for (int i = 0; i < count; i++) processFinalCommand(cmd, player);
        } else {
            processFinalCommand(command, player);
        }
    }

    /**
     * The source carries the player as entity, their position and level, and their own permission
     * level, so scripts cannot do more than the player could type.
     */
    public static void processFinalCommand(String command, ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) return;

        CommandSourceStack source = server.createCommandSourceStack().withEntity(player).withPosition(player.position()).withLevel(player.serverLevel()).withPermission(server.getProfilePermissions(player.getGameProfile()));
        if (!player.serverLevel().getGameRules().getBoolean(CgiveInit.LOOKING_OUTPUT_RULE)) source = source.withSuppressedOutput();

        boolean foundTarget;
        // Each pass replaces the first token the pattern matches and then starts over, since
        // splicing shifts all later offsets. The body pattern forbids braces, so for "a{b{1 2 3}}"
        // only "b{1 2 3}" matches on the first pass.
        do {
            Matcher matcher = GENERIC_FUNCTION_PATTERN.matcher(command);
            foundTarget = false;
            while (matcher.find()) {
                if (matcher.group(2).contains("{")) continue;

                String fullToken = matcher.group();
                String funcName = matcher.group(1);
                String body = matcher.group(2).trim();
                String secondBody = (matcher.group(3) != null) ? matcher.group(3).trim() : "";
                String arg = (matcher.group(4) != null) ? matcher.group(4).trim() : "";

                // A body of "nothing", which failed lookups produce, or a body of only whitespace
                // abandons the whole command without running it.
                if (body.equals("nothing") || body.isEmpty()) return;

                String replacement = "";

                if (PointerRegistry.isPointer(funcName)) {
                    if (PointerRegistry.isTextSelector(funcName, fullToken)) {
                        replacement = PointerRegistry.executeTextPointer(funcName, body, player);
                        if (replacement == null || replacement.trim().isEmpty()) replacement = "nothing";
                    } else {
                        Vec3 calculatedPos = PointerRegistry.executeVectorPointer(funcName, body, source, player, arg);
                        // "dir" results are comma-separated with four decimals; every other vector
                        // becomes "x y z" with two decimals, a form commands accept as
                        // coordinates.
                        if (calculatedPos == null) replacement = "nothing";
                        else if (funcName.equals("dir")) replacement = String.format(Locale.US, "%.4f,%.4f,%.4f", calculatedPos.x, calculatedPos.y, calculatedPos.z);
                        else replacement = String.format(Locale.US, "%.2f %.2f %.2f", calculatedPos.x, calculatedPos.y, calculatedPos.z);
                    }
                } else if (funcName.equals("nearest")) {
                    // The body is read as base coordinates, falling back to the executor's
                    // position, and arg goes to Functions unchanged.
                    Vec3 baseVec = parseVectorFallback(body, source.getPosition());
                    replacement = Functions.applyNearestSelector(baseVec, arg, player);
                } else {
                    Vec3 baseVec = parseVectorFallback(body, source.getPosition());
                    Vec3 finalVec = baseVec;
                    // Any other name just prints its base vector, so "foo{1,2,3}" becomes "1.00
                    // 2.00 3.00".
                    if (funcName.equals("rArea")) finalVec = Functions.applyArea(baseVec, arg, player);
                    else if (funcName.equals("rSphere")) finalVec = Functions.applySphere(baseVec, arg, player);
                    else if (funcName.equals("offset")) finalVec = Functions.applyOffset(baseVec, secondBody);
                    else if (funcName.equals("under")) finalVec = Functions.applyUnder(baseVec, player);
                    replacement = String.format(Locale.US, "%.2f %.2f %.2f", finalVec.x, finalVec.y, finalVec.z);
                }

                // Example: "tp @s offset{~ ~ ~}{0 1 0}" first becomes "tp @s " plus the offset
                // result; "~ ~ ~" fails to parse, so the base is the source position.
                command = command.substring(0, matcher.start()) + replacement + command.substring(matcher.end());
                foundTarget = true;
                break;
            }
        } while (foundTarget);

        command = command.trim();
        // Accepts the command text with or without a leading slash.
        server.getCommands().performPrefixedCommand(source, command);
    }

    /**
     * Braces are removed and commas become spaces; at least three numbers are needed and any after
     * the third are ignored. "1.5,2,3" gives (1.5, 2, 3), while "~ ~ ~" or fewer than three parts
     * returns def.
     */
    private static Vec3 parseVectorFallback(String s, Vec3 def) {
        String clean = s.replaceAll("[{}]", "").replaceAll(",", " ").trim();
        String[] parts = clean.split("\\s+");
        if (parts.length >= 3) { try { return new Vec3(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2])); } catch (NumberFormatException e) { return def; } }
        return def;
    }
}
