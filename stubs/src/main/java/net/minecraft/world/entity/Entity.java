// Stand-in for the game: an entity in the flat world, 0.6 wide and 1.8 high, with eyes at 1.62.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;
    private final int id = nextId++;
    private final UUID uuid;
    private final Random random = new Random();
    protected final ServerLevel level;
    public Vec3 pos;
    // Yaw 0 looks along +Z, 90 along -X; pitch 90 looks straight down
    public float yRot, xRot;

    public Entity(ServerLevel level, UUID uuid, Vec3 pos) {
        this.level = level;
        this.uuid = uuid;
        this.pos = pos;
    }

    public int getId() {
        return id;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public Level level() {
        return level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    public Vec3 position() {
        return pos;
    }

    public Vec3 getEyePosition(float partialTicks) {
        return pos.add(0, 1.62, 0);
    }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        // Adding 0.0 turns a -0.0 into 0.0
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch) + 0.0, -Math.sin(pitch) + 0.0, Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB getBoundingBox() {
        return new AABB(pos.x - 0.3, pos.y, pos.z - 0.3, pos.x + 0.3, pos.y + 1.8, pos.z + 0.3);
    }

    // The ground along the look within the distance, else the point at the distance
    public HitResult pick(double distance, float partialTicks, boolean fluids) {
        Vec3 eye = getEyePosition(partialTicks), look = getLookAngle();
        double toGround = look.y < 0 ? (ServerLevel.GROUND - eye.y) / look.y : distance;
        return new HitResult(eye.add(look.scale(Math.min(toGround, distance))));
    }

    public Random getRandom() {
        return random;
    }

    public boolean isAlive() {
        return true;
    }

    public boolean isSpectator() {
        return false;
    }
}
