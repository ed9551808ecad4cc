// Small working replacement for a Cloth Config list entry: a toggle or an int slider shown as one
// row (the value, and a reset to its default), saved through its save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class ConfigEntry<T> {
    private final Component label;
    private final int min;
    private final int max;
    private T value;
    T defaultValue;
    List<Component> tooltip = List.of();
    Function<T, Component> textGetter;
    Consumer<T> saveConsumer;

    ConfigEntry(Component label, T value, int min, int max) {
        this.label = label;
        this.value = value;
        this.min = min;
        this.max = max;
    }

    /** A click flips a toggle; on a slider it picks the value at that point of its width. */
    @SuppressWarnings("unchecked")
    AbstractWidget valueWidget(int x, int y) {
        AbstractWidget widget = new AbstractWidget(x, y, 250, 20, text()) {
            @Override
            public void onClick(double mouseX, double mouseY) {
                if (value instanceof Boolean toggle) {
                    value = (T) Boolean.valueOf(!toggle);
                } else {
                    double at = (mouseX - getX()) / (getWidth() - 1);
                    value = (T) Integer.valueOf((int) Math.round(min + at * (max - min)));
                }
                setMessage(text());
            }
        };
        widget.setTooltip(tooltip);
        return widget;
    }

    AbstractWidget resetWidget(int x, int y, AbstractWidget valueWidget) {
        return Button.builder(Component.literal("重置"), button -> {
            value = defaultValue;
            valueWidget.setMessage(text());
        }).bounds(x, y, 55, 20).build();
    }

    void save() {
        saveConsumer.accept(value);
    }

    private Component text() {
        String shown = textGetter != null ? textGetter.apply(value).getString() : (Boolean) value ? "是" : "否";
        return Component.literal(label.getString() + ": " + shown);
    }
}
