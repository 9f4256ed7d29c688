// Stand-in for the game: the kind of one data component of a stack.
package net.minecraft.core.component;

public class DataComponentType<T> {
    private final Class<T> type;

    DataComponentType(Class<T> type) {
        this.type = type;
    }

    public T cast(Object value) {
        return type.cast(value);
    }
}
