// Stand-in for the game: what command arguments look ids up in; the stand-in's items need no registry.
package net.minecraft.commands;

public class CommandBuildContext {
}
