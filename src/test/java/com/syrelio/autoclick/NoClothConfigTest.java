/*
 * Without Cloth Config, pressing the bound settings key prints one chat line on the next tick and
 * opens no screen. The whole stripped output is compared, so nothing else may print.
 */
package com.syrelio.autoclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** Runs in its own surefire execution, with the Cloth Config replacement off the classpath. */
class NoClothConfigTest extends GameTest {

    @Test
    void theSettingsKeyShowsTheChatMessageWithoutClothConfig() throws Exception {
        start("{}");
        String printed = run("bind key.leftrightautoclick.config k", "press k", "tick 1");
        assertEquals("tick 1: chat §c左右键连点：未安装 Cloth Config API，无法打开设置界面。", printed.strip());
        assertNull(game.client.gui.screen());
    }
}
