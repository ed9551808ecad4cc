/*
 * Writes the given settings where the mod reads them, starts one game per test class, and turns
 * each batch of host events into the console text printed while they ran, which count searches for
 * action lines.
 */
package com.syrelio.autoclick;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * Starts the stand-in game, whose loader joins the mod from its fabric.mod.json, and feeds it host
 * events. Surefire gives each test class its own JVM, so each class starts one game.
 */
abstract class GameTest {
    static final Path SETTINGS = AutoClickMod.configFile();
    static Main game;

    static void start(String settings) throws Exception {
        Files.createDirectories(SETTINGS.getParent());
        Files.writeString(SETTINGS, settings);
        game = Main.start();
    }

    /** Runs the events and returns what the game printed meanwhile. */
    static String run(String... events) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String event : events) {
                game.handle(event);
            }
        } finally {
            // Restored in finally, so a failing event does not leave System.out captured.
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static long count(String printed, String action) {
        // Only whole line endings match, so "attack entity" never counts an "attack none" line.
        return printed.lines().filter(line -> line.endsWith(": " + action)).count();
    }
}
