// Stand-in for the game's registries: the item registry only, filled by the host.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    private BuiltInRegistries() {}

    public static final class Registry<T> {
        private final Map<T, Identifier> keys = new HashMap<>();

        public T register(Identifier id, T value) {
            keys.put(value, id);
            return value;
        }

        /** Null for a value that was never registered. */
        public Identifier getKey(T value) {
            return keys.get(value);
        }
    }
}
