// Stand-in for the game's server: one level, its players and commands, a tick counter and a printed log.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    public final List<String> log = new ArrayList<>();
    // Names of the operators, who have permission level 4; other players have 0
    public final Set<String> operators = new HashSet<>();
    private final ServerLevel level = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private int tickCount;

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, Vec3.ZERO, level, 4, false);
    }

    public int getProfilePermissions(GameProfile profile) {
        // Operators always get level 4 here; the game uses each operator's own level from its ops
        // list.
        return operators.contains(profile.name()) ? 4 : 0;
    }

    public Commands getCommands() {
        return commands;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return level;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tickServer() {
        tickCount++;
        // Only Post is posted here; the game also posts Pre before each tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }

    public void log(String line) {
        System.out.println(line);
        log.add(line);
    }
}
