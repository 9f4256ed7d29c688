/*
 * Contract for a named pointer that turns a target string into a world position and, where
 * supported, into an entity UUID string.
 */
package net.mcreator.onioningapi.looking;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public interface BasePointer {
   String getTriggerWord();

   Vec3 executeCoordinates(String targetName, CommandSourceStack source, ServerPlayer player);

   /**
    * Pointers that take no argument inherit this and ignore argumentInput.
    */
   default Vec3 executeCoordinatesWithArg(String targetName, CommandSourceStack source, ServerPlayer player, String argumentInput) {
      return this.executeCoordinates(targetName, source, player);
   }

   default boolean canReturnUUID() {
      return false;
   }

   default String executeUUID(String targetName, ServerPlayer player) {
      return "@s";
   }
}
