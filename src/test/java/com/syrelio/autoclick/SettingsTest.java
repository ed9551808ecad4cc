/*
 * Opens the mod's settings screen with k, bound once for the class, and drives it by clicks at
 * screen coordinates. Tests share one game, so each leaves the screen closed. At 480 by 320, the
 * size the resize test restores, cancel spans x 85 to 235 and save spans x 245 to 395, both at y
 * 292 to 312.
 */
package com.syrelio.autoclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrelio.autoclick.config.ClothConfigUi;
import com.syrelio.autoclick.config.ModConfig;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each test opens the screen with the settings key and leaves it closed. */
class SettingsTest extends GameTest {
    private static final String OPEN = "press k";

    @BeforeAll
    static void startGame() throws Exception {
        start("{}");
        run("bind key.leftrightautoclick.config k");
    }

    private static List<AbstractWidget> bottomRow() {
        Screen screen = game.client.gui.screen();
        // Keeps widgets whose top edge lies within 60 of the bottom, sorted left to right; every
        // child must be an AbstractWidget for the cast.
        return screen.children().stream().map(AbstractWidget.class::cast)
                .filter(widget -> widget.getY() > screen.height - 60)
                .sorted(Comparator.comparingInt(AbstractWidget::getX)).toList();
    }

    @Test
    void theKeyOpensTheSettingsScreen() throws Exception {
        String printed = run(OPEN, "tick 1");
        assertTrue(printed.contains("screen 左右键连点 设置"), printed);
        assertEquals(10, game.client.gui.screen().children().stream()
                .filter(widget -> ((AbstractWidget) widget).getWidth() == 250).count());
        run("click 100 300");
    }

    @Test
    void saveWritesTheEntriesAndCancelLeavesTheFile() throws Exception {
        // the toggle of the first row and the left threshold slider at a third of its width
        run(OPEN, "tick 1", "click 100 35", "click 168 80", "click 300 300");
        ModConfig saved = ModConfig.load(SETTINGS);
        assertEquals(false, saved.leftClickEnabled);
        assertEquals(400, saved.leftHoldThresholdMs);
        assertEquals(400, AutoClickMod.getInstance().getConfig().leftHoldThresholdMs);
        assertNull(game.client.gui.screen());

        String before = Files.readString(SETTINGS);
        // Cancel leaves the file unchanged although the first toggle was flipped again.
        run(OPEN, "tick 1", "click 100 35", "click 100 300");
        assertEquals(before, Files.readString(SETTINGS));
        assertNull(game.client.gui.screen());
    }

    @Test
    void restoreDefaultsJoinsTheBottomRowAndResetsAndSaves() throws Exception {
        AutoClickMod.getInstance().getConfig().rightClicksPerSecond = 3;
        // Two ticks let the restore-defaults button join the bottom row.
        run(OPEN, "tick 2");
        List<AbstractWidget> row = bottomRow();
        assertEquals(List.of("取消", "恢复默认设置", "保存并退出"),
                row.stream().map(widget -> widget.getMessage().getString()).toList());
        AbstractWidget last = row.get(2);
        // The row is centred: cancel's left margin equals save's right margin.
        assertEquals(row.get(0).getX(), game.client.gui.screen().width - last.getX() - last.getWidth());

        run("click " + (row.get(1).getX() + 1) + " " + (row.get(1).getY() + 1));
        // Restore defaults saves at once, with no click on save.
        assertEquals(20, ModConfig.load(SETTINGS).rightClicksPerSecond);
        // The button drops out of the row after the reset and returns on the next tick.
        assertEquals(2, bottomRow().size());
        run("tick 1");
        assertEquals("恢复默认设置", bottomRow().get(1).getMessage().getString());

        // a resized window rebuilds the screen's widgets; the button comes back on the next tick
        run("resize 640 360", "tick 1");
        assertEquals("恢复默认设置", bottomRow().get(1).getMessage().getString());
        // Back to 480 by 320 before cancel, so later tests click the same spots.
        run("resize 480 320", "click 100 300");
    }

    @Test
    void bottomRowLayoutRules() throws Exception {
        Method layout = ClothConfigUi.class.getDeclaredMethod("layoutBottomRow", Screen.class, AbstractWidget.class);
        layout.setAccessible(true);
        Screen screen = new Screen(Component.literal("")) { };
        screen.width = 400;
        screen.height = 240;
        List<AbstractWidget> widgets = List.of(button(300, 214, 24), button(10, 214, 24), button(10, 180, 20));
        screen.children().addAll(widgets);
        AbstractWidget reset = button(0, 0, 20);
        reset.setWidth(100);

        // too wide to centre: held at x 4; only widgets below y 180 count, the rest stay put
        layout.invoke(null, screen, reset);
        assertEquals(List.of(4, 266, 160, 10), List.of(widgets.get(1).getX(), widgets.get(0).getX(),
                reset.getX(), widgets.get(2).getX()));
        assertEquals(214, reset.getY());
        assertEquals(24, reset.getHeight());

        // with no row the button sits alone, centred, 29 above the bottom edge
        Screen empty = new Screen(Component.literal("")) { };
        empty.width = 500;
        empty.height = 240;
        // Alone, the button is centred at (500 − 100) / 2 = 200 and placed at 240 − 29 = 211, with
        // its height set back to 20.
        layout.invoke(null, empty, reset);
        assertEquals(List.of(200, 211, 20), List.of(reset.getX(), reset.getY(), reset.getHeight()));
    }

    private static AbstractWidget button(int x, int y, int height) {
        return Button.builder(Component.literal(""), ignored -> { }).bounds(x, y, 150, height).build();
    }
}
