/*
 * Yields a direction vector rather than a position, under the word dir.
 */
package net.mcreator.onioningapi.looking;

import net.mcreator.onioningapi.looking.defs.Functions;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class DirectionPointer implements BasePointer {
   @Override
   public String getTriggerWord() {
      return "dir";
   }

   @Override // Look direction of the player or source entity, defaulting to +Z
   public Vec3 executeCoordinates(String targetName, CommandSourceStack source, ServerPlayer player) {
      // The target name is unused. The player is tried first, then the command source's entity, so
      // this never returns null.
      return player != null
         ? Functions.getLookVector(player)
         : (source != null && source.getEntity() != null ? Functions.getLookVector(source.getEntity()) : new Vec3(0.0, 0.0, 1.0));
   }
}
