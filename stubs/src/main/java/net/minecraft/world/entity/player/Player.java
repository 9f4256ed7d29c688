// Stand-in for the game: a player with a name and an inventory.
package net.minecraft.world.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    public final String name;
    private final Inventory inventory = new Inventory();

    public Player(ServerLevel level, String name, Vec3 pos) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), pos);
        this.name = name;
    }

    public GameProfile getGameProfile() {
        return new GameProfile(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    // Puts the stack on the ground at the player's feet
    public void drop(ItemStack stack, boolean includeThrowerName) {
        getServer().log("dropped " + stack + " at " + pos);
    }
}
