// Stand-in for the game's EntityHitResult: the crosshair is on an entity.
package net.minecraft.world.phys;

/**
 * Empty, whereas the game's version holds the entity that was hit.
 */
public class EntityHitResult extends HitResult {
}
