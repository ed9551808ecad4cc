// Stand-in for the game's GuiEventListener: what a screen holds.
package net.minecraft.client.gui.components.events;

/**
 * Empty here, whereas the game's interface declares input handlers.
 */
public interface GuiEventListener {
}
