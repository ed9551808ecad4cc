// Small working replacement for Cloth Config's settings screen: one row per entry, then a bottom
// row of cancel and save near the bottom edge. Both return to the parent screen.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

final class ConfigScreen extends Screen {
    private final Screen parent;
    private final List<ConfigEntry<?>> entries;

    ConfigScreen(Component title, Screen parent, List<ConfigEntry<?>> entries) {
        super(title);
        this.parent = parent;
        this.entries = entries;
    }

    @Override
    protected void init() {
        // Rows sit at fixed heights with no scrolling, unlike Cloth Config's scrolling entry list.
        int x = width / 2 - 155;
        int y = 30;
        for (ConfigEntry<?> entry : entries) {
            AbstractWidget value = addRenderableWidget(entry.valueWidget(x, y));
            addRenderableWidget(entry.resetWidget(x + 255, y, value));
            y += 24;
        }
        addRenderableWidget(Button.builder(Component.literal("取消"),
                button -> minecraft.gui.setScreen(parent)).bounds(x, height - 28, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("保存并退出"), button -> {
            entries.forEach(ConfigEntry::save);
            minecraft.gui.setScreen(parent);
        }).bounds(x + 160, height - 28, 150, 20).build());
    }
}
