// Stand-in for the game: a living entity, such as a summoned mob.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public LivingEntity(ServerLevel level, UUID uuid, Vec3 pos) {
        super(level, uuid, pos);
    }
}
