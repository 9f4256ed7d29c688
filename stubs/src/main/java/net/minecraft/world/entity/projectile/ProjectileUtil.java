// Stand-in for the game: entity ray casts.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    // The nearest entity in the box, passing the filter, whose bounding box the segment crosses
    // closer than the square root of maxDistanceSqr
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistanceSqr) {
        EntityHitResult nearest = null;
        for (Entity entity : ((ServerLevel) shooter.level()).getEntitiesOfClass(Entity.class, box, filter)) {
            Optional<Vec3> hit = entity.getBoundingBox().clip(from, to);
            if (hit.isPresent() && hit.get().distanceToSqr(from) < (nearest == null ? maxDistanceSqr : nearest.getLocation().distanceToSqr(from))) {
                nearest = new EntityHitResult(entity, hit.get());
            }
        }
        return nearest;
    }
}
