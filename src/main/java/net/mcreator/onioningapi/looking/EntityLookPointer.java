/*
 * Finds what a named online player is looking at by casting a fixed 60 block ray from their eyes.
 * executeUUID returns the UUID of the entity hit, and canReturnUUID reports true so that
 * PointerRegistry can use elook as a text selector. It takes no distance argument, so a call with
 * an argument reaches executeCoordinates through the interface default and the argument is
 * dropped.
 */
package net.mcreator.onioningapi.looking;

import net.mcreator.onioningapi.looking.defs.Functions;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class EntityLookPointer implements BasePointer {

   @Override
   public String getTriggerWord() {
      return "elook";
   }

   @Override
   public boolean canReturnUUID() {
      return true;
   }

   @Override
   public Vec3 executeCoordinates(String targetName, CommandSourceStack source, ServerPlayer player) {
      String cleanTarget = targetName.trim();
      if (!cleanTarget.equals("nothing") && !cleanTarget.isEmpty()) {
         ServerPlayer targetEntity = cleanTarget.equals("@s")
            ? player
            : player.getServer().getPlayerList().getPlayerByName(cleanTarget);
         if (targetEntity == null) {
            return null;
         } else {
            Vec3 eyePos = Functions.getEntityPosition(targetEntity, true);
            Vec3 lookDirection = Functions.getLookVector(targetEntity);
            // Gives the hit entity's feet position. If no entity is hit, it gives where the block
            // ray ends.
            return Functions.performRaycast(targetEntity, eyePos, lookDirection, 60.0);
         }
      } else {
         return null;
      }
   }

   @Override
   public String executeUUID(String targetName, ServerPlayer player) {
      String cleanTarget = targetName.trim();
      if (!cleanTarget.equals("nothing") && !cleanTarget.isEmpty()) {
         // Only @s or an online player name can be the ray's origin.
         ServerPlayer targetEntity = cleanTarget.equals("@s")
            ? player
            : player.getServer().getPlayerList().getPlayerByName(cleanTarget);
         if (targetEntity == null) {
            return "nothing";
         } else {
            Vec3 eyePos = Functions.getEntityPosition(targetEntity, true);
            Vec3 lookDirection = Functions.getLookVector(targetEntity);
            String resultUUID = Functions.performRaycastForUUID(targetEntity, eyePos, lookDirection, 60.0);
            // A blank target, an unknown player or no entity hit all return the string nothing,
            // never null.
            return resultUUID != null && !resultUUID.equals("@s") ? resultUUID : "nothing";
         }
      } else {
         return "nothing";
      }
   }
}
