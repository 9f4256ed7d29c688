// Stand-in for the game: an item id such as minecraft:stick or stick.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.world.item.Item;

public class ItemArgument implements ArgumentType<ItemInput> {
    public static ItemArgument item(CommandBuildContext context) {
        return new ItemArgument();
    }

    public static ItemInput getItem(CommandContext<?> context, String name) {
        return context.getArgument(name, ItemInput.class);
    }

    @Override
    public ItemInput parse(StringReader reader) throws CommandSyntaxException {
        String id = reader.readWord();
        if (!id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) throw new CommandSyntaxException("Invalid item id " + id);
        // Any well-formed id is accepted here; the game rejects ids that are not in its item
        // registry.
        return new ItemInput(new Item(id.contains(":") ? id : "minecraft:" + id));
    }
}
