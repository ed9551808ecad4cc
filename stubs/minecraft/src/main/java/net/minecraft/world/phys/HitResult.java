// Stand-in for the game's HitResult: what the crosshair is on.
package net.minecraft.world.phys;

/**
 * Holds nothing, whereas the game's version carries a location and type.
 */
public abstract class HitResult {
}
