package net.mcreator.onioningapi;

import net.neoforged.fml.common.Mod;

// The class the loader constructs for this mod; the game events are taken by the @EventBusSubscriber classes
@Mod("onioningapi")
public class OnioningapiMod {
}
