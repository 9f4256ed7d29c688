// Stand-in for the game: a parsed item argument.
package net.minecraft.commands.arguments.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemInput {
    private final Item item;

    public ItemInput(Item item) {
        this.item = item;
    }

    public ItemStack createItemStack(int count, boolean overstackable) {
        return new ItemStack(item, count);
    }
}
