// Stand-in for the game client, not the game: the fields the mod reads, the screen and chat, and
// the client tick (the key mappings' clicks attack and use, then END_CLIENT_TICK). It prints each
// action as "tick N: ...".
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    /**
     * The player exists from the start in this stub, whereas in the game this field stays null
     * until a world is joined.
     */
    public LocalPlayer player = new LocalPlayer();
    public final Options options = new Options();
    public HitResult hitResult;
    public final Gui gui = new Gui();
    public int tickCount;

    public void say(String line) {
        System.out.println("tick " + tickCount + ": " + line);
    }

    public void tick() {
        tickCount++;
        if (player != null) {
            while (options.keyAttack.consumeClick()) {
                say("attack " + (hitResult instanceof EntityHitResult ? "entity"
                        : hitResult instanceof BlockHitResult ? "block" : "none"));
                player.attackStrengthTicker = 0;
            }
            while (options.keyUse.consumeClick()) {
                ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
                stack = stack.isEmpty() ? player.getItemInHand(InteractionHand.OFF_HAND) : stack;
                say("use " + (stack.isEmpty() ? "empty" : BuiltInRegistries.ITEM.getKey(stack.getItem())));
            }
            player.attackStrengthTicker++;
        }
        ClientTickEvents.END_CLIENT_TICK.invoke(this);
        gui.render();
    }

    public static final class Options {
        public final KeyMapping keyAttack = new KeyMapping("key.attack", 0, KeyMapping.Category.MISC);
        public final KeyMapping keyUse = new KeyMapping("key.use", 1, KeyMapping.Category.MISC);
    }

    /**
     * The open screen and setScreen sit on this Gui in this stub, whereas the game keeps them on
     * Minecraft itself.
     */
    public final class Gui {
        private final ChatListener chat = new ChatListener();
        private Screen screen;
        private int shownWidgets;
        /** The window's GUI size; at the start ten settings rows stay above the bottom 60 pixels. */
        private int width = 480;
        private int height = 320;

        public Screen screen() {
            return screen;
        }

        public ChatListener chatListener() {
            return chat;
        }

        public void setScreen(Screen screen) {
            this.screen = screen;
            if (screen == null) {
                say("no screen open");
                return;
            }
            screen.init(Minecraft.this, width, height);
            show();
        }

        /** A resized window has the open screen build its widgets anew at the new size. */
        public void resize(int width, int height) {
            this.width = width;
            this.height = height;
            if (screen != null) {
                setScreen(screen);
            }
        }

        /** A left click on the open screen goes to the widget at that point. */
        public void click(double x, double y) {
            if (screen == null) {
                say("no screen open");
                return;
            }
            for (GuiEventListener child : screen.children()) {
                if (child instanceof AbstractWidget widget && widget.isMouseOver(x, y)) {
                    widget.onClick(x, y);
                    say("clicked " + describe(widget));
                    return;
                }
            }
            say("nothing at " + x + " " + y);
        }

        /** Shows the open screen again once widgets were added to it after it was shown. */
        private void render() {
            if (screen != null && screen.children().size() != shownWidgets) {
                show();
            }
        }

        private void show() {
            say("screen " + screen.getTitle().getString());
            for (GuiEventListener child : screen.children()) {
                if (child instanceof AbstractWidget widget) {
                    say("  " + describe(widget));
                    widget.getTooltip().forEach(line -> say("      " + line.getString()));
                }
            }
            shownWidgets = screen.children().size();
        }

        private String describe(AbstractWidget widget) {
            return "[" + widget.getX() + "," + widget.getY() + " " + widget.getWidth() + "x"
                    + widget.getHeight() + "] " + widget.getMessage().getString();
        }
    }

    public final class ChatListener {
        /**
         * The overlay flag is ignored here, so every message prints as chat, whereas the game
         * shows an overlay message above the hotbar instead of in chat.
         */
        public void handleSystemMessage(Component message, boolean overlay) {
            say("chat " + message.getString());
        }
    }
}
