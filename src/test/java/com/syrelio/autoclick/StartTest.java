/*
 * Starts the game from a legacy settings file and checks what loading gives: the single legacy
 * threshold fills both, creativeFastLeftClick false turns quick destroy off, the settings key
 * starts unbound, and a held right button with empty hands repeats.
 */
package com.syrelio.autoclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.syrelio.autoclick.config.ModConfig;

import net.minecraft.client.KeyMapping;
import org.junit.jupiter.api.Test;

class StartTest extends GameTest {

    @Test
    void loaderStartsTheModWithLegacySettingsAnUnboundKeyAndTheTickHandler() throws Exception {
        start("{\"holdThresholdMs\": 300, \"creativeFastLeftClick\": false, \"rightClicksPerSecond\": 0}");

        ModConfig config = AutoClickMod.getInstance().getConfig();
        assertEquals(300, config.leftHoldThresholdMs);
        assertEquals(300, config.rightHoldThresholdMs);
        assertFalse(config.creativeQuickDestroy);
        // load puts an out-of-range value back to its default before clamp() could raise it to 1
        assertEquals(ModConfig.DEFAULT_RIGHT_CLICKS_PER_SECOND, config.rightClicksPerSecond);
        assertSame(InputConstants.UNKNOWN,
                KeyMapping.get("key.leftrightautoclick.config").getBoundKey());

        String printed = run("hold mouse.right", "tick 10");
        // More than one use in 10 ticks means the tick handler repeated the press.
        assertTrue(count(printed, "use empty") > 1, printed);
    }
}
