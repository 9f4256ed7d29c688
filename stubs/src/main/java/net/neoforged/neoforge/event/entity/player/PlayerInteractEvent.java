// Stand-in for the mod loader: posted when a player uses something.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;

    protected PlayerInteractEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public Level getLevel() {
        return player.level();
    }

    // The player right-clicks with a stack in hand
    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        private final ItemStack stack;

        /**
         * This takes the stack itself; the game's event takes a hand and reads the stack held in
         * it.
         */
        public RightClickItem(Player player, ItemStack stack) {
            super(player);
            this.stack = stack;
        }

        public ItemStack getItemStack() {
            return stack;
        }
    }
}
