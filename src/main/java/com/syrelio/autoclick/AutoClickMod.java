/*
 * Fabric client entrypoint that turns a held attack or use key into repeated queued clicks,
 * checked at the end of each client tick, once the key has been held longer than a configured
 * threshold. onInitializeClient has to run before any ticks do: it loads and clamps the config,
 * registers an unbound key that opens the settings screen, and hooks onClientTick. Each side keeps
 * a hold-start timestamp, where 0 means no hold, and a tick countdown that spaces its clicks. Left
 * clicks go to entity targets when the held item passes the attack checks, or to blocks at a fixed
 * rate in creative. Right clicks first pass ItemClassifier.shouldAutoUse and then the rate limit.
 */
package com.syrelio.autoclick;

import com.mojang.blaze3d.platform.InputConstants;
import com.syrelio.autoclick.config.ClothConfigUi;
import com.syrelio.autoclick.config.ModConfig;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Repeats left and right clicks while the attack or use key is held past a
 * configurable threshold, rate-limited with tick counters.
 */
public class AutoClickMod implements ClientModInitializer {
    public static final String MOD_ID = "leftrightautoclick";

    /**
     * Set by the constructor, so getInstance returns null until the loader has built the
     * entrypoint.
     */
    private static AutoClickMod instance;

    private ModConfig config;
    private KeyMapping configKeyMapping;

    /**
     * A value of 0 means no hold is in progress; the first held tick only records the time and
     * fires nothing.
     */
    private long leftHoldStartMs = 0L;
    private long rightHoldStartMs = 0L;

    /**
     * Ticks still to skip before the next queued click; it drops by one on each tick that gets
     * past the earlier checks.
     */
    private int rightClickCooldownTicks = 0;
    private int leftClickCooldownTicks = 0;

    public AutoClickMod() {
        instance = this;
    }

    public static AutoClickMod getInstance() {
        return instance;
    }

    public ModConfig getConfig() {
        return config;
    }

    public void saveConfig() {
        config.save(configFile());
    }

    @Override
    public void onInitializeClient() {
        config = ModConfig.load(configFile());
        // Runs before any tick handler is registered, so every tick reads values that have already
        // been clamped.
        config.clamp();

        configKeyMapping = KeyMappingHelper.registerKeyMapping(
                new KeyMapping(
                        "key.leftrightautoclick.config",
                        InputConstants.UNKNOWN.getValue(),
                        KeyMapping.Category.MISC));
        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
    }

    private void onClientTick(Minecraft client) {
        LocalPlayer player = client.player;
        // With no player, for example outside a world, both holds are cleared, so a hold never
        // carries over into the next session.
        if (player == null) {
            leftHoldStartMs = 0L;
            rightHoldStartMs = 0L;
            return;
        }

        if (configKeyMapping != null && configKeyMapping.consumeClick()) {
            openConfigScreen(client);
        }

        // Any open screen cancels both holds, so after closing it the threshold has to pass again.
        // The cooldown counters are left as they are.
        if (client.gui == null || client.gui.screen() != null) {
            leftHoldStartMs = 0L;
            rightHoldStartMs = 0L;
            return;
        }

        long now = System.currentTimeMillis();
        tickLeftClick(client, player, now);
        tickRightClick(client, player, now);
    }

    private void tickLeftClick(Minecraft client, LocalPlayer player, long now) {
        if (!config.leftClickEnabled) {
            leftHoldStartMs = 0L;
            leftClickCooldownTicks = 0;
            return;
        }

        KeyMapping attack = client.options.keyAttack;
        if (attack == null || !attack.isDown()) {
            leftHoldStartMs = 0L;
            leftClickCooldownTicks = 0;
            return;
        }

        if (leftHoldStartMs == 0L) {
            leftHoldStartMs = now;
            return;
        }
        // Example: threshold 300 ms, hold started at 1000, now 1250 gives 250 < 300, so no click
        // yet.
        if (now - leftHoldStartMs < config.leftHoldThresholdMs) {
            return;
        }

        if (config.creativeQuickDestroy && player.isCreative()
                && client.hitResult instanceof BlockHitResult) {
            if (leftClickCooldownTicks > 0) {
                leftClickCooldownTicks--;
                return;
            }
            InputFaker.queueClick(attack);
            // Example: 10 clicks per second gives intervalFor = 2, so the cooldown is 1; one tick
            // is skipped, then the next tick clicks, which makes 10 clicks in 20 ticks.
            leftClickCooldownTicks = intervalFor(config.creativeLeftClicksPerSecond) - 1;
            return;
        }

        // Outside the creative-block path there is no tick countdown; clicks are spaced only by
        // the charge check below, and only when waitForFullCharge is on.
        if (!(client.hitResult instanceof EntityHitResult)) {
            return;
        }

        ItemStack mainHand = player.getItemInHand(InteractionHand.MAIN_HAND);
        // An empty hand passes, and so does any item with an attack cooldown; any other held item
        // stops auto-attacking.
        if (!ItemClassifier.hasAttackCooldown(mainHand) && !mainHand.isEmpty()) {
            return;
        }
        // 1.0 means fully charged; with a partial-tick argument of 0 the value is read for the
        // current tick.
        float attackStrength = player.getAttackStrengthScale(0.0F);
        if (config.waitForFullCharge && attackStrength < 1.0F) {
            return;
        }
        InputFaker.queueClick(attack);
    }

    private void tickRightClick(Minecraft client, LocalPlayer player, long now) {
        if (!config.rightClickEnabled) {
            rightHoldStartMs = 0L;
            return;
        }

        KeyMapping use = client.options.keyUse;
        if (use == null || !use.isDown()) {
            rightHoldStartMs = 0L;
            rightClickCooldownTicks = 0;
            return;
        }

        if (rightHoldStartMs == 0L) {
            rightHoldStartMs = now;
            return;
        }
        if (now - rightHoldStartMs < config.rightHoldThresholdMs) {
            return;
        }

        ItemStack mainHand = player.getItemInHand(InteractionHand.MAIN_HAND);
        ItemStack offHand = player.getItemInHand(InteractionHand.OFF_HAND);
        // The item checks come before the countdown, so the cooldown stays frozen while the held
        // item is refused.
        if (!ItemClassifier.shouldAutoUse(mainHand, offHand, config.bucketOptimization, config.boatOptimization)) {
            return;
        }

        int cps = config.rightClicksPerSecond;
        if (config.bucketOptimization && (ItemClassifier.isWaterBucket(mainHand)
                || ItemClassifier.isWaterBucket(offHand))) {
            // Holding a bucket in either hand caps the rate at BUCKET_CLICKS_PER_SECOND, but never
            // raises it.
            cps = Math.min(cps, ModConfig.BUCKET_CLICKS_PER_SECOND);
        }

        if (rightClickCooldownTicks > 0) {
            rightClickCooldownTicks--;
            return;
        }

        InputFaker.queueClick(use);
        rightClickCooldownTicks = intervalFor(cps) - 1;
    }

    private static int intervalFor(int clicksPerSecond) {
        // Converts clicks per second into ticks between clicks at 20 ticks per second. Examples: 7
        // gives 20/7 ≈ 2.86, rounded to 3. 30 gives 0.67, rounded to 1. 0 is treated as 1, which
        // gives 20. The outer max keeps the result at least 1.
        return Math.max(1, Math.round(20.0f / Math.max(1, clicksPerSecond)));
    }

    private void openConfigScreen(Minecraft client) {
        // Without Cloth Config the settings screen can't be built, so a red system chat message is
        // posted instead.
        if (!FabricLoader.getInstance().isModLoaded("cloth-config")) {
            if (client.gui != null && client.gui.chatListener() != null) {
                client.gui.chatListener().handleSystemMessage(
                        Component.literal("§c左右键连点：未安装 Cloth Config API，无法打开设置界面。"),
                        false);
            }
            return;
        }

        // Passes the current screen as the parent, or null when none is open.
        ClothConfigUi.open(client, client.gui == null ? null : client.gui.screen());
    }

    public static Path configFile() {
        // Resolves to leftrightautoclick.json inside Fabric's config directory.
        return FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json");
    }
}
