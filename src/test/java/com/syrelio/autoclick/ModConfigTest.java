/*
 * Checks ModConfig.load, clamp and save on files under a modconfig-test folder in the working
 * directory. load resets a bad or out-of-range value to its default, while clamp moves it to the
 * nearest bound.
 */
package com.syrelio.autoclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrelio.autoclick.config.ModConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ModConfigTest {
    private static final Path DIR = Path.of("modconfig-test");

    private static ModConfig load(String json) throws Exception {
        Files.createDirectories(DIR);
        Files.writeString(DIR.resolve("settings.json"), json);
        return ModConfig.load(DIR.resolve("settings.json"));
    }

    @Test
    void loadFallsBackToDefaults() throws Exception {
        assertEquals(200, ModConfig.load(DIR.resolve("missing.json")).leftHoldThresholdMs);
        // A truncated file is dropped whole, so its false never applies.
        ModConfig broken = load("{\"leftClickEnabled\": false,");
        assertTrue(broken.leftClickEnabled);

        // 5000 and 99 lie outside 100 to 1000 and return to 200; 21 ends at 20, and 7 stays.
        ModConfig out = load("{\"leftHoldThresholdMs\": 5000, \"rightHoldThresholdMs\": 99,"
                + " \"creativeLeftClicksPerSecond\": 21, \"rightClicksPerSecond\": 7}");
        assertEquals(200, out.leftHoldThresholdMs);
        assertEquals(200, out.rightHoldThresholdMs);
        assertEquals(20, out.creativeLeftClicksPerSecond);
        assertEquals(7, out.rightClicksPerSecond);
    }

    @Test
    void loadMigratesLegacyKeys() throws Exception {
        // With rightHoldThresholdMs present the legacy value goes unused, even for the missing
        // left threshold; on its own it fills both, as StartTest shows.
        ModConfig split = load("{\"holdThresholdMs\": 300, \"rightHoldThresholdMs\": 400}");
        assertEquals(200, split.leftHoldThresholdMs);
        assertEquals(400, split.rightHoldThresholdMs);
        assertEquals(200, load("{\"holdThresholdMs\": 50}").rightHoldThresholdMs);
        assertEquals(200, load("{\"holdThresholdMs\": \"fast\"}").leftHoldThresholdMs);

        // The legacy creativeFastLeftClick wins over creativeQuickDestroy and reads "TRUE" as
        // true; the number 1 reads as false, and an object leaves the default.
        assertTrue(load("{\"creativeQuickDestroy\": false, \"creativeFastLeftClick\": \"TRUE\"}")
                .creativeQuickDestroy);
        assertFalse(load("{\"creativeFastLeftClick\": 1}").creativeQuickDestroy);
        assertTrue(load("{\"creativeFastLeftClick\": {}}").creativeQuickDestroy);
    }

    @Test
    void clampPullsToTheNearestBound() {
        ModConfig config = new ModConfig();
        config.leftHoldThresholdMs = 20;
        config.rightHoldThresholdMs = 5000;
        config.rightClicksPerSecond = 0;
        config.creativeLeftClicksPerSecond = 99;
        // 20 becomes 100, 5000 becomes 1000, 0 becomes 1 and 99 becomes 20.
        config.clamp();
        assertEquals(100, config.leftHoldThresholdMs);
        assertEquals(1000, config.rightHoldThresholdMs);
        assertEquals(1, config.rightClicksPerSecond);
        assertEquals(20, config.creativeLeftClicksPerSecond);
    }

    @Test
    void saveAndLoadRoundTrip() {
        ModConfig config = new ModConfig();
        config.boatOptimization = false;
        config.rightHoldThresholdMs = 750;
        Path file = DIR.resolve("new-folder").resolve("settings.json");
        // save creates the missing new-folder directory, and fields left alone load back at their
        // defaults.
        config.save(file);
        ModConfig loaded = ModConfig.load(file);
        assertFalse(loaded.boatOptimization);
        assertEquals(750, loaded.rightHoldThresholdMs);
        assertTrue(loaded.bucketOptimization);
    }
}
