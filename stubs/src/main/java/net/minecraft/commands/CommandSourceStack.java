// Stand-in for the game: who runs a command, where, with what permission, and whether its feedback shows.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permission;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, Entity entity, Vec3 position, ServerLevel level, int permission, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.permission = permission;
        this.silent = silent;
    }

    public CommandSourceStack withEntity(Entity entity) {
        return new CommandSourceStack(server, entity, position, level, permission, silent);
    }

    public CommandSourceStack withPosition(Vec3 position) {
        return new CommandSourceStack(server, entity, position, level, permission, silent);
    }

    public CommandSourceStack withLevel(ServerLevel level) {
        return new CommandSourceStack(server, entity, position, level, permission, silent);
    }

    public CommandSourceStack withPermission(int permission) {
        return new CommandSourceStack(server, entity, position, level, permission, silent);
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(server, entity, position, level, permission, true);
    }

    public boolean hasPermission(int level) {
        return permission >= level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Entity getEntity() {
        return entity;
    }

    public Vec3 getPosition() {
        return position;
    }

    public String getTextName() {
        // A non-player entity is named Server here; the game's withEntity takes the entity's own
        // name.
        return entity instanceof Player player ? player.name : "Server";
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        // broadcastToOps is ignored and the message is only logged; the game can also relay it to
        // other operators.
        if (!silent) server.log(message.get().getString());
    }

    public void sendFailure(Component message) {
        if (!silent) server.log("error: " + message.getString());
    }
}
