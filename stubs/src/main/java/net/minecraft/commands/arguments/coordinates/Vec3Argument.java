// Stand-in for the game: three coordinates, each a number or ~-relative to the source's position.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<String[]> {
    public static Vec3Argument vec3() {
        return new Vec3Argument();
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        String[] parts = context.getArgument(name, String[].class);
        Vec3 origin = context.getSource().getPosition();
        return new Vec3(resolve(parts[0], origin.x), resolve(parts[1], origin.y), resolve(parts[2], origin.z));
    }

    private static double resolve(String part, double origin) {
        // Whole numbers stay as given; the game's vec3() adds 0.5 to a whole x or z and also
        // accepts ^ local coordinates.
        if (!part.startsWith("~")) return Double.parseDouble(part);
        return part.length() == 1 ? origin : origin + Double.parseDouble(part.substring(1));
    }

    @Override
    public String[] parse(StringReader reader) throws CommandSyntaxException {
        String[] parts = new String[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0 && (!reader.canRead() || reader.read() != ' ')) throw new CommandSyntaxException("Expected three coordinates");
            parts[i] = reader.readWord();
            if (!parts[i].matches("~?(-?\\d+(\\.\\d+)?)?") || parts[i].isEmpty()) throw new CommandSyntaxException("Invalid coordinate " + parts[i]);
        }
        return parts;
    }
}
