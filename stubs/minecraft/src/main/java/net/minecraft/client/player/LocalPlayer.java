// Stand-in for the game's LocalPlayer: game mode, the items in hand and the attack charge.
package net.minecraft.client.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    public boolean creative;
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack offHand = ItemStack.EMPTY;
    /** Ticks since the last attack. */
    public int attackStrengthTicker;

    public boolean isCreative() {
        return creative;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    /** 1.0 once 20 / attack speed ticks have passed since the last attack. */
    public float getAttackStrengthScale(float partialTick) {
        // Speed comes straight from the main-hand item here, whereas the game reads the player's
        // attack speed attribute.
        double speed = mainHand.isEmpty() ? 4.0 : mainHand.getItem().attackSpeed;
        return (float) Math.min(1.0, (attackStrengthTicker + partialTick) / (20.0 / speed));
    }
}
