// Small working replacement for Cloth Config's ConfigEntryBuilder: starts toggle and slider entries.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public final class ConfigEntryBuilder {
    ConfigEntryBuilder() {}

    public FieldBuilder<Boolean> startBooleanToggle(Component label, boolean value) {
        return new FieldBuilder<>(new ConfigEntry<>(label, value, 0, 0));
    }

    public FieldBuilder<Integer> startIntSlider(Component label, int value, int min, int max) {
        return new FieldBuilder<>(new ConfigEntry<>(label, value, min, max));
    }
}
