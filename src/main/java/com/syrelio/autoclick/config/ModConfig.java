/*
 * Holds the autoclick settings as public fields that Gson reads and writes as pretty-printed JSON.
 * load starts from the field defaults, overlays whatever the file provides and folds in two legacy
 * keys. It then swaps any out-of-range number back to its default, and save writes the current
 * fields back. The static bounds also set the settings screen's slider ranges.
 */
package com.syrelio.autoclick.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ModConfig {

    /**
     * Inclusive bounds for both hold thresholds, in milliseconds, shared by outOfRange and
     * clampThreshold.
     */
    public static final int MIN_THRESHOLD_MS = 100;
    public static final int MAX_THRESHOLD_MS = 1000;
    public static final int DEFAULT_THRESHOLD_MS = 200;

    public static final int MIN_RIGHT_CLICKS_PER_SECOND = 1;
    public static final int MAX_RIGHT_CLICKS_PER_SECOND = 20;
    public static final int DEFAULT_RIGHT_CLICKS_PER_SECOND = 20;

    public static final int MIN_CREATIVE_LEFT_CLICKS_PER_SECOND = 1;
    public static final int MAX_CREATIVE_LEFT_CLICKS_PER_SECOND = 20;
    public static final int DEFAULT_CREATIVE_LEFT_CLICKS_PER_SECOND = 20;

    /** 主手持水桶时右键连点的速度（次/秒）。 */
    public static final int BUCKET_CLICKS_PER_SECOND = 10;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Field initializers double as defaults: Gson builds ModConfig through its no-arg constructor,
     * so keys missing from the file keep these values.
     */
    public boolean leftClickEnabled = true;
    public boolean rightClickEnabled = true;
    public int leftHoldThresholdMs = DEFAULT_THRESHOLD_MS;
    public int rightHoldThresholdMs = DEFAULT_THRESHOLD_MS;
    public boolean waitForFullCharge = true;

    public int rightClicksPerSecond = DEFAULT_RIGHT_CLICKS_PER_SECOND;

    public boolean creativeQuickDestroy = true;
    public int creativeLeftClicksPerSecond = DEFAULT_CREATIVE_LEFT_CLICKS_PER_SECOND;

    public boolean bucketOptimization = true;
    public boolean boatOptimization = true;

    /** 恢复所有设置到默认值。 */
    public void resetToDefaults() {
        // Mirrors the field initializers one by one; a new setting needs its default both here and
        // at its declaration.
        leftClickEnabled = true;
        rightClickEnabled = true;
        leftHoldThresholdMs = DEFAULT_THRESHOLD_MS;
        rightHoldThresholdMs = DEFAULT_THRESHOLD_MS;
        waitForFullCharge = true;
        rightClicksPerSecond = DEFAULT_RIGHT_CLICKS_PER_SECOND;
        creativeQuickDestroy = true;
        creativeLeftClicksPerSecond = DEFAULT_CREATIVE_LEFT_CLICKS_PER_SECOND;
        bucketOptimization = true;
        boatOptimization = true;
    }

    /**
     * Pins values to the nearest bound, e.g. a threshold of 50 becomes 100 and 1500 becomes 1000,
     * whereas load replaces out-of-range values with defaults.
     */
    public void clamp() {
        leftHoldThresholdMs = clampThreshold(leftHoldThresholdMs);
        rightHoldThresholdMs = clampThreshold(rightHoldThresholdMs);
        rightClicksPerSecond = Math.min(MAX_RIGHT_CLICKS_PER_SECOND,
                Math.max(MIN_RIGHT_CLICKS_PER_SECOND, rightClicksPerSecond));
        creativeLeftClicksPerSecond = Math.min(MAX_CREATIVE_LEFT_CLICKS_PER_SECOND,
                Math.max(MIN_CREATIVE_LEFT_CLICKS_PER_SECOND, creativeLeftClicksPerSecond));
    }

    private static int clampThreshold(int value) {
        return Math.min(MAX_THRESHOLD_MS, Math.max(MIN_THRESHOLD_MS, value));
    }

    /**
     * Both ends are valid: 100 and 1000 pass, 99 and 1001 do not.
     */
    private static boolean outOfRange(int value) {
        return value < MIN_THRESHOLD_MS || value > MAX_THRESHOLD_MS;
    }

    public static ModConfig load(Path file) {
        ModConfig config = new ModConfig();
        // A missing file, or a directory at that path, skips reading and returns defaults.
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                // Parsing to a JsonObject first keeps the raw tree, so the migrations can look for
                // keys ModConfig has no field for. An empty file yields null here and leaves the
                // defaults.
                JsonObject root = GSON.fromJson(reader, JsonObject.class);
                if (root != null) {
                    ModConfig parsed = GSON.fromJson(root, ModConfig.class);
                    if (parsed != null) {
                        config = parsed;
                    }
                    // Migrations run after the tree is mapped, so they override whatever Gson put
                    // into the new fields.
                    migrateLegacyThreshold(root, config);
                    migrateLegacyCreativeFlag(root, config);
                }
            } catch (IOException | RuntimeException ignored) {
                // keep defaults on read or parse failure
            }
        }
        // Out-of-range numbers fall back to the default, not to the nearest bound: a stored
        // threshold of 5000 becomes 200 and a right-click rate of 0 becomes 20.
        if (outOfRange(config.leftHoldThresholdMs)) {
            config.leftHoldThresholdMs = DEFAULT_THRESHOLD_MS;
        }
        if (outOfRange(config.rightHoldThresholdMs)) {
            config.rightHoldThresholdMs = DEFAULT_THRESHOLD_MS;
        }
        if (config.rightClicksPerSecond < MIN_RIGHT_CLICKS_PER_SECOND
                || config.rightClicksPerSecond > MAX_RIGHT_CLICKS_PER_SECOND) {
            config.rightClicksPerSecond = DEFAULT_RIGHT_CLICKS_PER_SECOND;
        }
        if (config.creativeLeftClicksPerSecond < MIN_CREATIVE_LEFT_CLICKS_PER_SECOND
                || config.creativeLeftClicksPerSecond > MAX_CREATIVE_LEFT_CLICKS_PER_SECOND) {
            config.creativeLeftClicksPerSecond = DEFAULT_CREATIVE_LEFT_CLICKS_PER_SECOND;
        }
        return config;
    }

    /** 旧版只有单一的 holdThresholdMs，新版拆成左右两个；旧值沿用到两边。 */
    private static void migrateLegacyThreshold(JsonObject root, ModConfig config) {
        // The legacy value is used only when the file has neither new key, e.g.
        // {"holdThresholdMs":300} sets both thresholds to 300, while a legacy 50 is ignored and
        // both stay at 200.
        if (root.has("leftHoldThresholdMs") || root.has("rightHoldThresholdMs")) {
            return;
        }
        JsonElement legacy = root.get("holdThresholdMs");
        if (legacy == null || !legacy.isJsonPrimitive()) {
            return;
        }
        try {
            int value = legacy.getAsInt();
            if (!outOfRange(value)) {
                config.leftHoldThresholdMs = value;
                config.rightHoldThresholdMs = value;
            }
        } catch (NumberFormatException | UnsupportedOperationException ignored) {
            // keep defaults
        }
    }

    /** 旧键 creativeFastLeftClick 的值沿用到 creativeQuickDestroy。 */
    private static void migrateLegacyCreativeFlag(JsonObject root, ModConfig config) {
        // Runs whether or not creativeQuickDestroy is also in the file, so when both keys are
        // present the legacy value wins.
        JsonElement legacy = root.get("creativeFastLeftClick");
        if (legacy == null || !legacy.isJsonPrimitive()) {
            return;
        }
        try {
            config.creativeQuickDestroy = legacy.getAsBoolean();
        } catch (NumberFormatException | UnsupportedOperationException ignored) {
            // keep defaults
        }
    }

    /**
     * Creates missing parent directories, then writes the whole object; an I/O error ends the save
     * silently, so callers get no sign of failure.
     */
    public void save(Path file) {
        try {
            Path parent = file.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException ignored) {
            // write failures are ignored
        }
    }
}
