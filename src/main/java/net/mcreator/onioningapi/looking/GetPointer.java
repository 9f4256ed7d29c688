/*
 * Reads back a position that was saved for the calling player in the Functions variable store,
 * using the target name as the variable name. It is registered under the word get.
 */
package net.mcreator.onioningapi.looking;

import net.mcreator.onioningapi.looking.defs.Functions;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class GetPointer implements BasePointer {
   @Override
   public String getTriggerWord() {
      return "get";
   }

   @Override
   public Vec3 executeCoordinates(String targetName, CommandSourceStack source, ServerPlayer player) {
      String cleanTarget = targetName.trim();
      // Variables are looked up under the caller's own UUID, so only that player's names are
      // visible. An unset name yields null.
      return !cleanTarget.equals("nothing") && !cleanTarget.isEmpty()
         ? Functions.getVariable(player.getStringUUID(), cleanTarget)
         : null;
   }
}
