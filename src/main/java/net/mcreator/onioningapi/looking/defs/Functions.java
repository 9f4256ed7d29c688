/*
 * Shared helpers for the pointers. They provide a per-player store of named positions persisted as
 * JSON in the config directory, entity position and look helpers, entity and block raycasts, and
 * modifiers that scatter, shift, ground or pick the nearest entity around a base point. Variables
 * are held in memory under keys of the form playerUUID:name. Each setVariable rewrites the whole
 * file. loadVariablesFromFile replaces memory with the file's contents, so it has to run before
 * getVariable can see values saved in an earlier session.
 */
package net.mcreator.onioningapi.looking.defs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;

public class Functions {
   private static final Map<String, Vec3> SPELL_VARIABLES = new HashMap<>();
   /**
    * Resolved once, when the class loads, to onioning_points.json in the loader's config
    * directory.
    */
   private static final File CONFIG_FILE = FMLPaths.CONFIGDIR.get().resolve("onioning_points.json").toFile();
   private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

   public static void setVariable(String playerUUID, String varName, Vec3 position) {
      String key = playerUUID + ":" + varName;
      SPELL_VARIABLES.put(key, position);
      // Every set writes all stored variables, not only the changed one.
      saveVariablesToFile();
   }

   public static Vec3 getVariable(String playerUUID, String varName) {
      String key = playerUUID + ":" + varName;
      return SPELL_VARIABLES.get(key);
   }

   private static void saveVariablesToFile() {
      try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
         Map<String, double[]> rawData = new HashMap<>();

         for (Entry<String, Vec3> entry : SPELL_VARIABLES.entrySet()) {
            Vec3 v = entry.getValue();
            // Each Vec3 is written as a three-number array, for example [1.0, 64.0, -3.5], so the
            // JSON holds plain number lists keyed by playerUUID:name.
            rawData.put(entry.getKey(), new double[]{v.x, v.y, v.z});
         }

         GSON.toJson(rawData, writer);
      } catch (IOException e) {
         // A failed write is only printed, and the in-memory value stays set.
         e.printStackTrace();
      }
   }

   public static void loadVariablesFromFile() {
      // With no file, the current store is left unchanged.
      if (CONFIG_FILE.exists()) {
         try (FileReader reader = new FileReader(CONFIG_FILE)) {
            Type type = new TypeToken<Map<String, double[]>>() {
            }.getType();
            Map<String, double[]> rawData = GSON.fromJson(reader, type);
            if (rawData != null) {
               // Clearing happens only after a non-null parse, so an empty file keeps the current
               // values.
               SPELL_VARIABLES.clear();

               for (Entry<String, double[]> entry : rawData.entrySet()) {
                  double[] coords = entry.getValue();
                  // Entries with fewer than three numbers are dropped, and numbers past the third
                  // are ignored.
                  if (coords.length >= 3) {
                     SPELL_VARIABLES.put(entry.getKey(), new Vec3(coords[0], coords[1], coords[2]));
                  }
               }
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   public static Vec3 getEntityPosition(Entity entity, boolean useEyes) {
      if (entity == null) {
         // A null entity maps to the origin rather than to null.
         return Vec3.ZERO;
      } else {
         return useEyes ? entity.getEyePosition(0.0F) : entity.position();
      }
   }

   public static Vec3 getLookVector(Entity entity) {
      return entity == null ? Vec3.ZERO : entity.getLookAngle();
   }

   public static Vec3 performRaycast(Entity sourceEntity, Vec3 startPos, Vec3 directionVec, double maxDist) {
      if (sourceEntity == null) {
         return startPos;
      } else {
         Vec3 traceEnd = startPos.add(directionVec.scale(maxDist));
         // The search box grows by maxDist on every side, so any entity along the ray is a
         // candidate.
         AABB box = sourceEntity.getBoundingBox().inflate(maxDist);
         // Candidates must be alive, must not be spectators and must not be the source. The limit
         // is given squared because squared distances are compared, for example 60 becomes 3600.
         EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
            sourceEntity, startPos, traceEnd, box, e -> !e.isSpectator() && e.isAlive() && e != sourceEntity, maxDist * maxDist
         );
         if (entityHit != null && entityHit.getEntity() != null) {
            // Returns the hit entity's feet position, not the point where the ray met its box.
            return entityHit.getEntity().position();
         } else {
            // The block fallback casts from the entity's own eyes and view, not from startPos and
            // directionVec, and it ignores fluids.
            HitResult blockHit = sourceEntity.pick(maxDist, 0.0F, false);
            return blockHit.getLocation();
         }
      }
   }

   public static String performRaycastForUUID(Entity sourceEntity, Vec3 startPos, Vec3 directionVec, double maxDist) {
      if (sourceEntity == null) {
         return "nothing";
      } else {
         Vec3 traceEnd = startPos.add(directionVec.scale(maxDist));
         AABB box = sourceEntity.getBoundingBox().inflate(maxDist);
         EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
            sourceEntity, startPos, traceEnd, box, e -> !e.isSpectator() && e.isAlive() && e != sourceEntity, maxDist * maxDist
         );
         // Only entities count here. With none on the ray the result is the string nothing.
         return entityHit != null && entityHit.getEntity() != null ? entityHit.getEntity().getStringUUID() : "nothing";
      }
   }

   public static Vec3 applyArea(Vec3 baseCoords, String argumentInput, ServerPlayer player) {
      // An empty argument means radius 5. x and z each move by a uniform amount in [-radius,
      // radius) while y is kept, so the points fill a square. For example, base (10,64,10) with
      // radius 5 and draws 0.75 and 0.25 gives (12.5,64,7.5).
      double radius = !argumentInput.isEmpty() ? Double.parseDouble(argumentInput) : 5.0;
      double rX = baseCoords.x + (player.getRandom().nextDouble() * 2.0 - 1.0) * radius;
      double rZ = baseCoords.z + (player.getRandom().nextDouble() * 2.0 - 1.0) * radius;
      return new Vec3(rX, baseCoords.y, rZ);
   }

   public static Vec3 applySphere(Vec3 baseCoords, String argumentInput, ServerPlayer player) {
      // Works like applyArea but also moves y, so the points fill a cube around the base.
      double radius = !argumentInput.isEmpty() ? Double.parseDouble(argumentInput) : 5.0;
      double rX = baseCoords.x + (player.getRandom().nextDouble() * 2.0 - 1.0) * radius;
      double rY = baseCoords.y + (player.getRandom().nextDouble() * 2.0 - 1.0) * radius;
      double rZ = baseCoords.z + (player.getRandom().nextDouble() * 2.0 - 1.0) * radius;
      return new Vec3(rX, rY, rZ);
   }

   public static Vec3 applyOffset(Vec3 baseCoords, String secondBodyInput) {
      // Up to three whitespace-separated parts set x, y and z in order, and missing parts keep the
      // base value. For example, base (1,2,3) with ~2 10 gives (3,10,3).
      String[] parts = secondBodyInput.trim().split("\\s+");
      double x = baseCoords.x;
      double y = baseCoords.y;
      double z = baseCoords.z;
      if (parts.length >= 1) {
         x = parseCoord(parts[0], x);
      }

      if (parts.length >= 2) {
         y = parseCoord(parts[1], y);
      }

      if (parts.length >= 3) {
         z = parseCoord(parts[2], z);
      }

      return new Vec3(x, y, z);
   }

   public static Vec3 applyUnder(Vec3 baseCoords, ServerPlayer player) {
      BlockPos blockPos = BlockPos.containing(baseCoords.x, baseCoords.y, baseCoords.z);
      // The MOTION_BLOCKING height is the first Y above the column's highest motion-blocking
      // block, so the result sits on the surface whatever the base height.
      int groundY = player.serverLevel().getHeight(Heightmap.Types.MOTION_BLOCKING, blockPos.getX(), blockPos.getZ());
      return new Vec3(baseCoords.x, groundY, baseCoords.z);
   }

   public static String applyNearestSelector(Vec3 baseCoords, String argumentInput, ServerPlayer player) {
      double radius = !argumentInput.isEmpty() ? Double.parseDouble(argumentInput) : 10.0;
      // A zero-size box at the base grown by the radius gives a cube with side 2*radius. The
      // default radius is 10.
      AABB area = new AABB(baseCoords.x, baseCoords.y, baseCoords.z, baseCoords.x, baseCoords.y, baseCoords.z).inflate(radius);
      List<LivingEntity> entities = player.serverLevel()
         .getEntitiesOfClass(LivingEntity.class, area, e -> e.isAlive() && e.getId() != player.getId() && !e.isSpectator());
      LivingEntity closest = null;
      double closestDist = Double.MAX_VALUE;

      for (LivingEntity entity : entities) {
         // Squared distances are measured from the base point, not from the player. On a tie, the
         // earliest entity in the list wins.
         double dist = entity.position().distanceToSqr(baseCoords);
         if (dist < closestDist) {
            closestDist = dist;
            closest = entity;
         }
      }

      return closest != null ? closest.getStringUUID() : "nothing";
   }

   private static double parseCoord(String part, double base) {
      if (part.startsWith("~")) {
         // ~ alone keeps the base and ~N adds N, so base 5 with ~-2 gives 3. A bare number is
         // taken as absolute.
         return part.length() == 1 ? base : base + Double.parseDouble(part.substring(1));
      } else {
         return Double.parseDouble(part);
      }
   }
}
