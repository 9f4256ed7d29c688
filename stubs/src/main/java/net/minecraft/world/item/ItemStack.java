// Stand-in for the game: a stack of an item with its data components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;

public class ItemStack {
    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public <T> T get(DataComponentType<T> type) {
        return type.cast(components.get(type));
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @Override
    public String toString() {
        String name = has(DataComponents.CUSTOM_NAME) ? " \"" + get(DataComponents.CUSTOM_NAME).getString() + "\"" : "";
        String data = has(DataComponents.CUSTOM_DATA) ? " " + get(DataComponents.CUSTOM_DATA).copyTag() : "";
        // The game prints only the count and the item; this stub also adds the custom name and
        // custom data.
        return count + " " + item + name + data;
    }
}
