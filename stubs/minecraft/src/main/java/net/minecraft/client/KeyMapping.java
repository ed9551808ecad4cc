// Stand-in for the game's KeyMapping: a named action bound to a key, with its down state and queued clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    public enum Category { MISC }

    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private InputConstants.Key key;
    private boolean down;
    private int clickCount;

    /**
     * The category is dropped, unlike the game.
     */
    public KeyMapping(String name, int keyCode, Category category) {
        this.name = name;
        this.key = InputConstants.getKey(keyCode);
        ALL.add(this);
    }

    public static KeyMapping get(String name) {
        return ALL.stream().filter(mapping -> mapping.name.equals(name)).findFirst().orElse(null);
    }

    public InputConstants.Key getBoundKey() {
        return key;
    }

    /**
     * Click and set follow the new key at once, unlike the game, which waits for resetMapping.
     */
    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean isDown() {
        return down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** One click for every mapping bound to the key. */
    public static void click(InputConstants.Key key) {
        ALL.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.clickCount++);
    }

    public static void set(InputConstants.Key key, boolean down) {
        ALL.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.down = down);
    }
}
