// Stand-in for the game: one flat world whose ground surface is at y 64.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    public static final int GROUND = 64;
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    public final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(e -> e.getStringUUID().equals(uuid.toString())).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        // This ignores the heightmap type and both coordinates; the game answers each column from
        // its chunk's heightmap.
        return GROUND;
    }
}
