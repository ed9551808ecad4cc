// Stand-in for the game's main, the one example: loads the mods, then plays the host's part,
// reading one event a line from standard input until it ends (README lists them). Ticks run at
// 20 a second of wall-clock time.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public final class Main {
    public final Minecraft client;
    /** The player, also while out of the world. */
    private final LocalPlayer self;

    private Main(Minecraft client) {
        this.client = client;
        this.self = client.player;
    }

    /**
     * The game's main parses launch options and starts the client, while this one replays host
     * events read from standard input.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Main game = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            game.handle(line);
        }
    }

    /** The game starts with the player in a world, survival, empty hands, no target. */
    public static Main start() throws Exception {
        Minecraft client = new Minecraft();
        FabricLoader.getInstance().launchClient();
        return new Main(client);
    }

    public void handle(String line) throws InterruptedException {
        String[] args = line.trim().split("\\s+");
        switch (args[0]) {
            case "" -> { }
            case "tick" -> {
                for (int i = Integer.parseInt(args[1]); i > 0; i--) {
                    Thread.sleep(50);
                    client.tick();
                }
            }
            case "hold", "press", "release" -> {
                InputConstants.Key key = InputConstants.getKey(args[1]);
                if (key == InputConstants.UNKNOWN) {
                    client.say("unknown key " + args[1]);
                    return;
                }
                KeyMapping.set(key, args[0].equals("hold"));
                // While a screen is open, keys go to the screen, not to the key mappings.
                if (!args[0].equals("release") && client.gui.screen() == null) {
                    KeyMapping.click(key);
                }
            }
            case "bind" -> {
                KeyMapping mapping = KeyMapping.get(args[1]);
                if (mapping == null) {
                    client.say("no key mapping " + args[1]);
                } else {
                    mapping.setKey(InputConstants.getKey(args[2]));
                }
            }
            case "resize" -> client.gui.resize(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
            case "click" -> client.gui.click(Double.parseDouble(args[1]), Double.parseDouble(args[2]));
            case "hand" -> {
                ItemStack stack = args[2].equals("empty") ? ItemStack.EMPTY : new ItemStack(item(args));
                if (args[1].equals("off")) {
                    self.offHand = stack;
                } else {
                    self.mainHand = stack;
                }
            }
            case "target" -> client.hitResult = switch (args[1]) {
                case "entity" -> new EntityHitResult();
                case "block" -> new BlockHitResult();
                default -> null;
            };
            case "mode" -> self.creative = args[1].equals("creative");
            case "leave" -> client.player = null;
            case "join" -> client.player = self;
            default -> client.say("unknown event " + line);
        }
    }

    /** hand main|off ID [anim=NAME] [tags=a,b] [speed=N] */
    private static Item item(String[] args) {
        ItemUseAnimation animation = ItemUseAnimation.NONE;
        Set<TagKey<Item>> tags = new HashSet<>();
        double speed = 4.0;
        for (int i = 3; i < args.length; i++) {
            String value = args[i].substring(args[i].indexOf('=') + 1);
            if (args[i].startsWith("anim=")) {
                animation = ItemUseAnimation.valueOf(value.toUpperCase(Locale.ROOT));
            } else if (args[i].startsWith("tags=")) {
                for (String tag : value.split(",")) {
                    tags.add(new TagKey<>(tag));
                }
            } else if (args[i].startsWith("speed=")) {
                speed = Double.parseDouble(value);
            }
        }
        // Items are registered at any time here, whereas the game's registries are frozen after
        // startup and refuse later entries.
        return BuiltInRegistries.ITEM.register(Identifier.parse(args[2]), new Item(animation, tags, speed));
    }
}
