/*
 * Maps trigger words to pointer instances and dispatches lookups by word. Seven pointers are
 * registered once in the static initializer, and eye and pos are two PositionPointer instances.
 */
package net.mcreator.onioningapi.looking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class PointerRegistry {
   /**
    * Keyed by trigger word. A second registration with the same word replaces the first.
    */
   private static final Map<String, BasePointer> POINTERS = new HashMap<>();

   private static void registerPointer(BasePointer p) {
      POINTERS.put(p.getTriggerWord(), p);
   }

   public static boolean isPointer(String name) {
      return POINTERS.containsKey(name);
   }

   public static boolean isTextSelector(String name, String fullToken) {
      BasePointer p = POINTERS.get(name);
      // A token is a text selector only when its pointer can return a UUID and the whole token
      // does not end in two brace bodies. For example, elook{@s} is text, while elook{@s}{5} is
      // not.
      return p != null && p.canReturnUUID() && !fullToken.matches(".+\\}\\{.*\\}");
   }

   public static String executeTextPointer(String name, String body, ServerPlayer player) {
      BasePointer p = POINTERS.get(name);
      // An unknown word falls back to @s.
      return p != null ? p.executeUUID(body, player) : "@s";
   }

   public static Vec3 executeVectorPointer(String name, String body, CommandSourceStack src, ServerPlayer player, String argumentInput) {
      BasePointer p = POINTERS.get(name);
      // An unknown word falls back to the command source's own position, so this never returns
      // null for an unknown word.
      return p != null ? p.executeCoordinatesWithArg(body, src, player, argumentInput) : src.getPosition();
   }

   static {
      registerPointer(new LookPointer());
      registerPointer(new EntityLookPointer());
      registerPointer(new PositionPointer(false));
      registerPointer(new PositionPointer(true));
      registerPointer(new AirLookPointer());
      registerPointer(new GetPointer());
      registerPointer(new DirectionPointer());
   }
}
