/*
 * Returns an entity's feet position (word pos) or eye position (word eye), chosen by the flag
 * given at construction. A target may be @s, the UUID of any entity in the caller's current level,
 * or an online player's name. A blank target, the word nothing, or a target that matches no entity
 * yields null.
 */
package net.mcreator.onioningapi.looking;

import java.util.UUID;

import net.mcreator.onioningapi.looking.defs.Functions;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class PositionPointer implements BasePointer {
   /**
    * true selects eye height and the word eye. false selects feet and the word pos.
    */
   private final boolean useEyes;

   public PositionPointer(boolean useEyes) {
      this.useEyes = useEyes;
   }

   @Override
   public String getTriggerWord() {
      return this.useEyes ? "eye" : "pos";
   }

   @Override // Get position or eye position of target
   public Vec3 executeCoordinates(String targetName, CommandSourceStack source, ServerPlayer player) {
      String cleanTarget = targetName.trim();
      if (!cleanTarget.equals("nothing") && !cleanTarget.isEmpty()) {
         Entity targetEntity = null;
         if (cleanTarget.equals("@s")) {
            return Functions.getEntityPosition(player, this.useEyes);
         } else {
            try {
               // Find entity in current dimension using UUID
               UUID uuid = UUID.fromString(cleanTarget);
               // The UUID search covers only the caller's level, so an entity in another dimension
               // is not found.
               targetEntity = player.serverLevel().getEntity(uuid);
            } catch (IllegalArgumentException ignored) {
               // Not a UUID: look up an online player by name
               if (player.getServer() != null) {
                  // Reached only when the text is not a valid UUID, so a name that happens to be
                  // in UUID form is never tried as a player name.
                  targetEntity = player.getServer().getPlayerList().getPlayerByName(cleanTarget);
               }
            }

            return targetEntity != null ? Functions.getEntityPosition(targetEntity, this.useEyes) : null;
         }
      } else {
         return null;
      }
   }
}
