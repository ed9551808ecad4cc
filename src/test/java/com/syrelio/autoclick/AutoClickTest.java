/*
 * Holds mouse buttons in one running game and counts the attack and use lines the mod prints,
 * checking when a hold repeats, how fast, and when it starts over. config is the mod's live
 * object, so a field set in a test acts on the next ticks without saving. The field then stays set
 * until reset() runs before the next test.
 */
package com.syrelio.autoclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrelio.autoclick.config.ModConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Thresholds stay at their 100 ms minimum. Ticks take at least 50 ms each, so the hold passes by
 * the third held tick at the latest; counts below allow it to pass earlier on a slow machine.
 */
class AutoClickTest extends GameTest {
    private static ModConfig config;

    @BeforeAll
    static void startGame() throws Exception {
        // 100 is the lowest threshold load keeps; ModConfigTest shows 99 falling back to the 200
        // default.
        start("{\"leftHoldThresholdMs\": 100, \"rightHoldThresholdMs\": 100}");
        config = AutoClickMod.getInstance().getConfig();
    }

    @BeforeEach
    void reset() throws Exception {
        run("release mouse.left", "release mouse.right", "hand main empty", "hand off empty",
                "target none", "mode survival", "tick 1");
        // resetToDefaults puts both thresholds back to their default, so they must be lowered
        // again after it, not before.
        config.resetToDefaults();
        config.leftHoldThresholdMs = 100;
        config.rightHoldThresholdMs = 100;
    }

    @Test
    void heldAttackOnAnEntityClicksAtFullChargeOrEveryTick() throws Exception {
        // an empty hand charges in 5 ticks: the press, then one attack every 5 ticks
        assertEquals(4, count(run("target entity", "hold mouse.left", "tick 20"), "attack entity"));
        // a sword at 1.6 attacks a second charges in 12.5 ticks
        run("release mouse.left", "hand main minecraft:iron_sword tags=swords speed=1.6", "tick 1");
        // The press attacks at once, then full charges near 12.5 and 25 ticks make 3 in 27 ticks.
        String sword = run("hold mouse.left", "tick 27");
        assertEquals(3, count(sword, "attack entity"), sword);

        // waitForFullCharge stays off for the rest of this test, so the stick and empty-hand cases
        // below also run without it.
        config.waitForFullCharge = false;
        run("release mouse.left", "tick 1");
        long everyTick = count(run("hold mouse.left", "tick 10"), "attack entity");
        assertTrue(everyTick >= 8, "attacks: " + everyTick);

        run("release mouse.left", "hand main minecraft:stick", "tick 1");
        assertEquals(1, count(run("hold mouse.left", "tick 10"), "attack entity"));
        run("release mouse.left", "hand main empty", "target none", "tick 1");
        assertEquals(1, count(run("hold mouse.left", "tick 10"), "attack none"));
    }

    @Test
    void creativeQuickDestroyClicksAtItsRate() throws Exception {
        long fast = count(run("mode creative", "target block", "hold mouse.left", "tick 20"), "attack block");
        assertTrue(fast >= 18, "clicks: " + fast);

        // 10 clicks a second is one every other tick, so 20 ticks give 10, with one either way
        // depending on where the press falls.
        config.creativeLeftClicksPerSecond = 10;
        run("release mouse.left", "tick 1");
        long half = count(run("hold mouse.left", "tick 20"), "attack block");
        assertTrue(half >= 9 && half <= 11, "clicks: " + half);

        config.creativeQuickDestroy = false;
        run("release mouse.left", "tick 1");
        assertEquals(1, count(run("hold mouse.left", "tick 10"), "attack block"));
    }

    @Test
    void heldUseRepeatsAsTheItemRulesDecide() throws Exception {
        long seeds = count(run("hand main minecraft:wheat_seeds", "hold mouse.right", "tick 10"),
                "use minecraft:wheat_seeds");
        assertTrue(seeds >= 8, "uses: " + seeds);

        run("release mouse.right", "hand main minecraft:bow anim=bow", "tick 1");
        assertEquals(1, count(run("hold mouse.right", "tick 10"), "use minecraft:bow"));

        run("release mouse.right", "hand main minecraft:water_bucket", "tick 1");
        long bucket = count(run("hold mouse.right", "tick 20"), "use minecraft:water_bucket");
        // A water bucket repeats at about half the pace of the seeds, 9 to 11 in 20 ticks.
        assertTrue(bucket >= 9 && bucket <= 11, "uses: " + bucket);

        // At 5 a second, 20 ticks give 5 repeats and the press may add a sixth; berries repeat
        // despite their eat animation.
        config.rightClicksPerSecond = 5;
        run("release mouse.right", "hand main minecraft:sweet_berries anim=eat", "tick 1");
        long slow = count(run("hold mouse.right", "tick 20"), "use minecraft:sweet_berries");
        assertTrue(slow >= 5 && slow <= 6, "uses: " + slow);
    }

    @Test
    void releasingLeavingOrOpeningAScreenRestartsTheHold() throws Exception {
        run("hand main minecraft:wheat_seeds", "hold mouse.right", "tick 5");
        // afterwards only the press itself, or the click queued before leaving, is carried out
        // until the threshold has passed again
        run("release mouse.right", "tick 1");
        assertEquals(1, count(run("hold mouse.right", "tick 2"), "use minecraft:wheat_seeds"));
        // Three more held ticks pass the threshold again before leaving.
        run("tick 3");
        assertEquals(1, count(run("leave", "tick 1", "join", "tick 2"), "use minecraft:wheat_seeds"));
        // The settings key opens the settings screen while the right button stays held, and (100,
        // 300) then hits its cancel button.
        run("tick 3", "bind key.leftrightautoclick.config k", "press k", "tick 2", "click 100 300");
        // The button is still held after the screen closes, yet no use comes in 2 ticks, so the
        // screen restarted the hold.
        assertEquals(0, count(run("tick 2"), "use minecraft:wheat_seeds"));
    }
}
