// Stand-in for the game: tells a client that an item is cooling down.
package net.minecraft.network.protocol.game;

import net.minecraft.world.item.Item;

public record ClientboundCooldownPacket(Item item, int duration) {
}
