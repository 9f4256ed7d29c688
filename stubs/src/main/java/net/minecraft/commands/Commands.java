// Stand-in for the game: the server's command dispatcher, holding the few server commands a chain needs.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import java.util.UUID;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(literal("say").then(argument("message", StringArgumentType.greedyString()).executes(ctx -> {
            // Logged as "[name] message" instead of being broadcast to players as the game's say
            // does.
            ctx.getSource().getServer().log("[" + ctx.getSource().getTextName() + "] " + StringArgumentType.getString(ctx, "message"));
            return 1;
        })));
        // The rotation here follows a bare position and allows no ~; the game's tp takes a
        // rotation only after targets and a location.
        dispatcher.register(literal("tp").requires(src -> src.hasPermission(2))
                .then(argument("pos", Vec3Argument.vec3()).executes(ctx -> teleport(ctx, null))
                        .then(argument("rotation", StringArgumentType.greedyString())
                                .executes(ctx -> teleport(ctx, StringArgumentType.getString(ctx, "rotation").split(" "))))));
        dispatcher.register(literal("summon").requires(src -> src.hasPermission(2))
                .then(argument("entity", StringArgumentType.word()).then(argument("pos", Vec3Argument.vec3()).executes(ctx -> {
                    // Every id gives a plain LivingEntity here; the game creates the named type
                    // and fails on an unknown id.
                    LivingEntity entity = new LivingEntity(ctx.getSource().getLevel(), UUID.randomUUID(), Vec3Argument.getVec3(ctx, "pos"));
                    ctx.getSource().getLevel().entities.add(entity);
                    ctx.getSource().sendSuccess(() -> Component.literal("Summoned new " + StringArgumentType.getString(ctx, "entity") + " " + entity.getStringUUID()), true);
                    return 1;
                }))));
        dispatcher.register(literal("gamerule").requires(src -> src.hasPermission(2))
                .then(argument("rule", StringArgumentType.word()).then(argument("value", StringArgumentType.word()).executes(ctx -> {
                    String rule = StringArgumentType.getString(ctx, "rule"), value = StringArgumentType.getString(ctx, "value");
                    // Only true or false is accepted; the game's gamerule also sets integer rules
                    // and, without a value, reports the current one.
                    if (!value.matches("true|false") || !ctx.getSource().getLevel().getGameRules().set(rule, Boolean.parseBoolean(value))) {
                        throw new CommandSyntaxException("Unknown game rule or value: " + rule + " " + value);
                    }
                    ctx.getSource().sendSuccess(() -> Component.literal("Gamerule " + rule + " is now set to: " + value), true);
                    return 1;
                }))));
    }

    // Moves the source's entity, and turns it when a yaw and pitch follow
    private static int teleport(CommandContext<CommandSourceStack> ctx, String[] rotation) throws CommandSyntaxException {
        Entity entity = ctx.getSource().getEntity();
        if (entity == null) throw new CommandSyntaxException("An entity is required to run this command here");
        if (rotation != null) {
            if (rotation.length != 2) throw new CommandSyntaxException("Expected a yaw and a pitch");
            entity.yRot = Float.parseFloat(rotation[0]);
            entity.xRot = Float.parseFloat(rotation[1]);
        }
        entity.pos = Vec3Argument.getVec3(ctx, "pos");
        ctx.getSource().sendSuccess(() -> Component.literal("Teleported " + ctx.getSource().getTextName() + " to " + entity.pos), true);
        return 1;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    // Prints each command with the tick it runs at; a failure is fed back to the source
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        source.getServer().log("[tick " + source.getServer().getTickCount() + "] /" + line);
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException | RuntimeException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
