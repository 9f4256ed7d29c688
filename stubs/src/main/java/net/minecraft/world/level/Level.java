// Stand-in for the game: a world, on the server side here.
package net.minecraft.world.level;

public class Level {
    public boolean isClientSide;
}
