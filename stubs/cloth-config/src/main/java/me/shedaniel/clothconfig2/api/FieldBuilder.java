// Small working replacement for Cloth Config's entry builders: each setter fills the entry that
// build() hands back.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * Unlike Cloth Config's separate builder classes, setters write straight into one shared entry
 * that build() returns.
 */
public final class FieldBuilder<T> {
    private final ConfigEntry<T> entry;

    FieldBuilder(ConfigEntry<T> entry) {
        this.entry = entry;
    }

    public FieldBuilder<T> setDefaultValue(T value) {
        entry.defaultValue = value;
        return this;
    }

    public FieldBuilder<T> setTooltip(Component... lines) {
        entry.tooltip = List.of(lines);
        return this;
    }

    public FieldBuilder<T> setTextGetter(Function<T, Component> textGetter) {
        entry.textGetter = textGetter;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        entry.saveConsumer = saveConsumer;
        return this;
    }

    public ConfigEntry<T> build() {
        return entry;
    }
}
