// Stand-in for the game: boolean game rules, registered by name, with a value per world.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    private static final Map<String, Key<BooleanValue>> KEYS = new HashMap<>();
    private final Map<String, Boolean> values = new HashMap<>();

    public enum Category { CHAT }

    public static class Key<T> {
        private final String name;
        private final boolean defaultValue;

        private Key(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }

    public static class BooleanValue {
        private final boolean value;

        private BooleanValue(boolean value) {
            this.value = value;
        }

        public static BooleanValue create(boolean defaultValue) {
            return new BooleanValue(defaultValue);
        }
    }

    /**
     * The category argument is ignored.
     */
    public static Key<BooleanValue> register(String name, Category category, BooleanValue defaultValue) {
        Key<BooleanValue> key = new Key<>(name, defaultValue.value);
        // A repeated name replaces the earlier key here; the game throws on a duplicate
        // registration.
        KEYS.put(name, key);
        return key;
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return values.getOrDefault(key.name, key.defaultValue);
    }

    // False when no rule has that name
    public boolean set(String name, boolean value) {
        if (!KEYS.containsKey(name)) return false;
        values.put(name, value);
        return true;
    }
}
