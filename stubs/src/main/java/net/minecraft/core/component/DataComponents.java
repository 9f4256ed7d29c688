// Stand-in for the game: the data components the mod sets on stacks.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;

public class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>(CustomData.class);
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>(Component.class);
}
