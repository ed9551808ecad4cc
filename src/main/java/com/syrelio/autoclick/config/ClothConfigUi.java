/*
 * Builds the Cloth Config settings screen over the shared ModConfig, then adds a restore-defaults
 * button to it. create assembles one category of entries whose save consumers write straight into
 * the config and persist it. It records the built screen and its parent in static fields and
 * registers a single end-of-tick listener. That listener, attachResetButton, waits until the
 * recorded screen is current, adds the button by reflection and lays out the bottom button row.
 * Pressing the button resets and saves the config, then calls create again, which replaces the
 * recorded screen so the cycle repeats for the fresh one.
 */
package com.syrelio.autoclick.config;

import com.syrelio.autoclick.AutoClickMod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cloth Config 设置界面。
 *
 * 构建完 screen 后，用一个 END_CLIENT_TICK 钩子把"恢复默认设置"按钮
 * 加进 screen 自己的 widget 列表，并把它放进底部按钮行、与其它按钮等高。
 */
public final class ClothConfigUi {

    /**
     * Named with the mod id rather than with this class.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AutoClickMod.MOD_ID);
    /** 布局时给"恢复默认设置"按钮留的固定宽度。 */
    private static final int RESET_BUTTON_WIDTH = 100;

    private ClothConfigUi() {}

    /**
     * Screen the tick listener is waiting to decorate; every create call overwrites it, and it is
     * cleared only when adding the button fails.
     */
    private static Screen pendingScreen;
    /**
     * Parent from the last create call, reused by the reset button so the rebuilt screen returns
     * to the same place.
     */
    private static Screen pendingParent;
    /** The button last added, so a screen that rebuilt its widgets (a resize) gets it again. */
    private static Button resetButton;
    /**
     * Guards the listener registration: Fabric events keep every registered listener, so without
     * this flag each open would add one more listener running every tick.
     */
    private static boolean hookRegistered;

    /**
     * The screen is shown only when client.gui is present; otherwise it is still recorded as
     * pending, and the listener keeps waiting for it.
     */
    public static void open(Minecraft client, Screen parent) {
        Screen screen = create(parent);
        if (client.gui != null) {
            client.gui.setScreen(screen);
        }
    }

    /**
     * Entries take their starting values from the live config object at build time, so a screen
     * built before a change keeps showing the old values.
     */
    public static Screen create(Screen parent) {
        ModConfig config = AutoClickMod.getInstance().getConfig();

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.literal("左右键连点 设置"))
                .setDoesConfirmSave(false);

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        ConfigCategory category = builder.getOrCreateCategory(Component.literal("连点设置"));

        // Each save consumer writes one field of the shared config and saves the whole file right
        // away, so the file is written once per consumer that runs.
        category.addEntry(entryBuilder
                .startBooleanToggle(Component.literal("左键连点"), config.leftClickEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.literal(
                        "长按时自动重复左键攻击，关掉后左键完全交给原版处理。"))
                .setSaveConsumer(value -> {
                    config.leftClickEnabled = value;
                    AutoClickMod.getInstance().saveConfig();
                })
                .build());

        category.addEntry(entryBuilder
                .startBooleanToggle(Component.literal("右键连点"), config.rightClickEnabled)
                .setDefaultValue(true)
                .setTooltip(Component.literal(
                        "长按时自动重复右键使用，与左键开关互不影响。"))
                .setSaveConsumer(value -> {
                    config.rightClickEnabled = value;
                    AutoClickMod.getInstance().saveConfig();
                })
                .build());

        // The slider's range is the same one load enforces, 100 to 1000 ms.
        category.addEntry(entryBuilder
                .startIntSlider(Component.literal("左键长按判定阈值（毫秒）"),
                        config.leftHoldThresholdMs,
                        ModConfig.MIN_THRESHOLD_MS, ModConfig.MAX_THRESHOLD_MS)
                .setDefaultValue(ModConfig.DEFAULT_THRESHOLD_MS)
                .setTextGetter(value -> Component.literal(value + " 毫秒"))
                .setTooltip(Component.literal(
                        "左键按住超过这个时间后才判定为长按并开始连点。"))
                .setSaveConsumer(value -> {
                    config.leftHoldThresholdMs = value;
                    AutoClickMod.getInstance().saveConfig();
                })
                .build());

        category.addEntry(entryBuilder
                .startIntSlider(Component.literal("右键长按判定阈值（毫秒）"),
                        config.rightHoldThresholdMs,
                        ModConfig.MIN_THRESHOLD_MS, ModConfig.MAX_THRESHOLD_MS)
                .setDefaultValue(ModConfig.DEFAULT_THRESHOLD_MS)
                .setTextGetter(value -> Component.literal(value + " 毫秒"))
                .setTooltip(Component.literal(
                        "右键按住超过这个时间后才判定为长按并开始连点，与左键阈值互不影响。"))
                .setSaveConsumer(value -> {
                    config.rightHoldThresholdMs = value;
                    AutoClickMod.getInstance().saveConfig();
                })
                .build());

        category.addEntry(entryBuilder
                .startBooleanToggle(
                        Component.literal("等待左键武器蓄力完毕再攻击"),
                        config.waitForFullCharge)
                .setDefaultValue(true)
                .setTooltip(
                        Component.literal("仅在左键连点开启、准星命中实体、手持武器时生效。"),
                        Component.literal("开启：等待攻击冷却完成后再自动攻击。"),
                        Component.literal("关闭：冷却未完成也打出攻击（伤害较低），"
                                + "之后继续按冷却循环。"))
                .setSaveConsumer(value -> {
                    config.waitForFullCharge = value;
                    AutoClickMod.getInstance().saveConfig();
                })
                .build());

        category.addEntry(entryBuilder
                .startIntSlider(Component.literal("右键连点速度（次/秒）"),
                        config.rightClicksPerSecond,
                        ModConfig.MIN_RIGHT_CLICKS_PER_SECOND, ModConfig.MAX_RIGHT_CLICKS_PER_SECOND)
                .setDefaultValue(ModConfig.DEFAULT_RIGHT_CLICKS_PER_SECOND)
                .setTextGetter(value -> Component.literal(value + " 次/秒"))
                .setTooltip(
                        Component.literal("按住右键时每秒模拟多少次点击。"),
                        Component.literal("20 = 每 tick 一次（最快），游戏本身上限就是 20。"))
                .setSaveConsumer(value -> {
                    config.rightClicksPerSecond = value;
                    AutoClickMod.getInstance().saveConfig();
                })
                .build());

        category.addEntry(entryBuilder
                .startBooleanToggle(
                        Component.literal("创造模式快速摧毁"),
                        config.creativeQuickDestroy)
                .setDefaultValue(true)
                .setTooltip(
                        Component.literal("开启：创造模式下，准星对准方块时长按左键，"),
                        Component.literal("按下面的速度自动连点，瞬间摧毁方块。"),
                        Component.literal("准星对准实体时不受影响，仍按正常蓄力攻击。"),
                        Component.literal("关闭：创造模式挖方块交还给原版处理。"))
                .setSaveConsumer(value -> {
                    config.creativeQuickDestroy = value;
                    AutoClickMod.getInstance().saveConfig();
                })
                .build());

        category.addEntry(entryBuilder
                .startIntSlider(Component.literal("创造模式快速摧毁速度（次/秒）"),
                        config.creativeLeftClicksPerSecond,
                        ModConfig.MIN_CREATIVE_LEFT_CLICKS_PER_SECOND, ModConfig.MAX_CREATIVE_LEFT_CLICKS_PER_SECOND)
                .setDefaultValue(ModConfig.DEFAULT_CREATIVE_LEFT_CLICKS_PER_SECOND)
                .setTextGetter(value -> Component.literal(value + " 次/秒"))
                .setTooltip(
                        Component.literal("“创造模式快速摧毁”开启时，每秒模拟多少次左键点击。"),
                        Component.literal("20 = 每 tick 一次（最快），游戏本身上限就是 20。"))
                .setSaveConsumer(value -> {
                    config.creativeLeftClicksPerSecond = value;
                    AutoClickMod.getInstance().saveConfig();
                })
                .build());

        category.addEntry(entryBuilder
                .startBooleanToggle(
                        Component.literal("水桶优化"),
                        config.bucketOptimization)
                .setDefaultValue(true)
                .setTooltip(
                        Component.literal("开启：主手持水桶时右键只作用主手，"),
                        Component.literal("不会被副手物品抢走；且右键连点速度自动降到 10 次/秒，"),
                        Component.literal("避免落地水时刚放下水就被立刻收起而摔伤。"))
                .setSaveConsumer(value -> {
                    config.bucketOptimization = value;
                    AutoClickMod.getInstance().saveConfig();
                })
                .build());

        category.addEntry(entryBuilder
                .startBooleanToggle(
                        Component.literal("船优化"),
                        config.boatOptimization)
                .setDefaultValue(true)
                .setTooltip(
                        Component.literal("开启：主手持船时，不管副手拿了什么可右键的物品，"),
                        Component.literal("船都会直接使用，不会被副手物品干扰。"))
                .setSaveConsumer(value -> {
                    config.boatOptimization = value;
                    AutoClickMod.getInstance().saveConfig();
                })
                .build());

        // Recording the screen before returning lets the listener find it once it becomes current;
        // the listener itself is registered at most once.
        Screen screen = builder.build();
        pendingScreen = screen;
        pendingParent = parent;
        if (!hookRegistered) {
            hookRegistered = true;
            ClientTickEvents.END_CLIENT_TICK.register(ClothConfigUi::attachResetButton);
        }
        return screen;
    }

    /** 新建的设置屏成为当前屏幕后，在 tick 结束时把"恢复默认设置"按钮加进底部按钮行。 */
    private static void attachResetButton(Minecraft client) {
        Screen screen = pendingScreen;
        // Waits until this exact screen is the current one, so the button joins its widget list
        // only after the screen has been shown. Any other screen, or none, leaves the request
        // pending for a later tick. The request stays while the screen is current: once it
        // rebuilds its widgets and drops the button, the button is added again.
        if (screen == null || client.gui == null || client.gui.screen() != screen
                || screen.children().contains(resetButton)) {
            return;
        }

        // Reset works on the same config object the entries write to, saves it, and opens a newly
        // built screen, because the current screen's entries still hold the values they started
        // with. create also makes that new screen pending, so it gets its own button on a later
        // tick.
        Button reset = Button.builder(
                        Component.literal("恢复默认设置"),
                        ignored -> {
                            ModConfig current = AutoClickMod.getInstance().getConfig();
                            current.resetToDefaults();
                            AutoClickMod.getInstance().saveConfig();
                            if (client.gui != null) {
                                client.gui.setScreen(create(pendingParent));
                            }
                        })
                .bounds(0, 0, RESET_BUTTON_WIDTH, 20)
                .build();

        // On failure the screen stays usable, just without the button, and is not tried again.
        if (!addWidget(screen, reset)) {
            // Clearing the pending screen stops a retry on every following tick.
            pendingScreen = null;
            return;
        }
        // Kept so the early-return check can tell whether the current screen still holds this
        // button.
        resetButton = reset;
        layoutBottomRow(screen, reset);
    }

    /**
     * 找出底部按钮行，把重置按钮插到最左边按钮之后，再把整行居中。
     * 行的高度沿用已有按钮，保证按钮等高。
     */
    private static void layoutBottomRow(Screen screen, AbstractWidget reset) {
        List<AbstractWidget> row = findBottomRow(screen);
        // 按钮按 x 从左到右排列，重置按钮插在第一个按钮之后
        int top = row.isEmpty() ? screen.height - 29 : row.get(0).getY();
        int height = row.isEmpty() ? 20 : row.get(0).getHeight();
        reset.setY(top);
        reset.setHeight(height);
        reset.setWidth(RESET_BUTTON_WIDTH);
        // Index min(1, size) puts the button second in a non-empty row and first in an empty one;
        // after this the row is never empty, so row.get(0) below always exists.
        row.add(Math.min(1, row.size()), reset);

        // total is the row width including gaps, and the starting -spacing cancels the gap after
        // the last button: for buttons 150, 100 and 150 wide it is 150+100+150+2*6=412.
        int spacing = 6;
        int total = -spacing;
        for (AbstractWidget widget : row) {
            total += widget.getWidth() + spacing;
        }
        // Centres the row with a 4 px floor: on a 500 px-wide screen x starts at (500-412)/2=44;
        // on a 400 px screen (400-412)/2=-6 is raised to 4, so the row starts at the left edge and
        // ends at 416, past the right edge.
        int x = Math.max(4, (screen.width - total) / 2);
        for (AbstractWidget widget : row) {
            widget.setX(x);
            x += widget.getWidth() + spacing;
        }
        LOGGER.info("bottom row laid out: {} buttons, first x={}, row width={}",
                row.size(), row.get(0).getX(), total);
    }

    /**
     * Treats every widget whose top lies less than 60 px above the bottom edge as part of the
     * button row, e.g. y>180 on a 240 px-high screen. It sorts them by x so the leftmost button is
     * at index 0.
     */
    private static List<AbstractWidget> findBottomRow(Screen screen) {
        List<AbstractWidget> row = new ArrayList<>();
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget widget
                    && widget.getY() > screen.height - 60) {
                row.add(widget);
            }
        }
        row.sort(Comparator.comparingInt(AbstractWidget::getX));
        return row;
    }

    /**
     * Calls Screen's addRenderableWidget by reflection so the button lands in the screen's
     * children, the list the attach check searches. Any reflective or runtime failure is logged
     * and reported as false rather than thrown.
     */
    private static boolean addWidget(Screen screen, AbstractWidget widget) {
        try {
            Method add = Screen.class.getDeclaredMethod(
                    "addRenderableWidget", GuiEventListener.class);
            // setAccessible lifts Java's access check for this call.
            add.setAccessible(true);
            add.invoke(screen, widget);
            return true;
        } catch (ReflectiveOperationException | RuntimeException ex) {
            LOGGER.warn("could not attach the restore defaults button: {}", ex.toString());
            return false;
        }
    }
}
