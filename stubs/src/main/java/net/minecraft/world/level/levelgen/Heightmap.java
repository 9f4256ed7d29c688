// Stand-in for the game: the kinds of surface height a level answers.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING }
}
