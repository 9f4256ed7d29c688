/*
 * Computes a point in mid-air. It starts at a named online player's eyes and moves along their
 * look direction by a set distance, without testing for blocks or entities. It is registered under
 * the word alook, and its optional argument sets the distance.
 */
package net.mcreator.onioningapi.looking;

import net.mcreator.onioningapi.looking.defs.Functions;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class AirLookPointer implements BasePointer {

   @Override
   public String getTriggerWord() {
      return "alook";
   }

   @Override
   public Vec3 executeCoordinates(String targetName, CommandSourceStack source, ServerPlayer player) {
      return executeCoordinatesWithArg(targetName, source, player, "");
   }

   @Override
   public Vec3 executeCoordinatesWithArg(String targetName, CommandSourceStack source, ServerPlayer player, String argumentInput) {
      String cleanTarget = targetName.trim();
      // The literal target nothing, or a blank name, yields null, the same as an unknown player.
      if (!cleanTarget.equals("nothing") && !cleanTarget.isEmpty()) {
         // @s means the calling player. Any other text is matched only against online player
         // names.
         ServerPlayer targetEntity = cleanTarget.equals("@s")
            ? player
            : player.getServer().getPlayerList().getPlayerByName(cleanTarget);
         if (targetEntity == null) {
            return null;
         } else {
            double distance = 60.0;
            if (argumentInput != null && !argumentInput.trim().isEmpty()) {
               try {
                  // A non-numeric argument is ignored and the 60 block default stays. For example,
                  // 12.5 puts the point 12.5 blocks ahead.
                  distance = Double.parseDouble(argumentInput.trim());
               } catch (NumberFormatException ignored) {
               }
            }

            Vec3 eyePos = Functions.getEntityPosition(targetEntity, true);
            Vec3 lookDirection = Functions.getLookVector(targetEntity);
            // The look vector has unit length, so the result is exactly distance blocks from the
            // eyes. For example, eyes at (0,65,0) looking along +X with distance 60 give
            // (60,65,0).
            return eyePos.add(lookDirection.scale(distance));
         }
      } else {
         return null;
      }
   }
}
