// Stand-in for the game's InputConstants: keys are known by their code, one object per code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public final class InputConstants {
    private static final Map<Integer, Key> KEYS = new HashMap<>();
    public static final Key UNKNOWN = getKey(-1);

    private InputConstants() {}

    public static Key getKey(int value) {
        return KEYS.computeIfAbsent(value, Key::new);
    }

    /** Host names: mouse.left (0), mouse.right (1), or one keyboard character (its upper-case code). */
    public static Key getKey(String name) {
        return getKey(name.equals("mouse.left") ? 0 : name.equals("mouse.right") ? 1
                : name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : -1);
    }

    /**
     * Keys here have no Type, unlike the game's; mouse and keyboard codes share one map.
     */
    public static final class Key {
        private final int value;

        private Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
