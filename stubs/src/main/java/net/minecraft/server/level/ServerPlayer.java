// Stand-in for the game: a player connected to the server.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final Connection connection = new Connection();

    public ServerPlayer(ServerLevel level, String name, Vec3 pos) {
        super(level, name, pos);
    }

    public ServerLevel serverLevel() {
        return level;
    }

    // What the player types in chat runs with the player's own permission level
    public CommandSourceStack createCommandSourceStack() {
        return getServer().createCommandSourceStack().withEntity(this).withPosition(pos).withPermission(getServer().getProfilePermissions(getGameProfile()));
    }

    public class Connection {
        public void send(Object packet) {
            getServer().log("sent to " + name + ": " + packet);
        }
    }
}
