/*
 * Holds the shared queue of scheduled script commands and drains it at the end of every server
 * tick. Each entry's counter is decreased, and once it reaches zero the entry runs through Parser
 * if its player is still alive. A one-shot entry is then removed. A repeat entry runs every step
 * of its chain, is rearmed two ticks later and stays until its duration is used up. Entries whose
 * player is gone or dead are dropped without running.
 */
package net.mcreator.onioningapi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "onioningapi")
public class Tick {
    /**
     * Filled by CgiveInit and Parser and read only here; it is not saved, so pending commands are
     * lost on restart.
     */
    public static final List<DelayedCommand> PENDING = new ArrayList<>();

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        Iterator<DelayedCommand> iterator = PENDING.iterator();

        while (iterator.hasNext()) {
            DelayedCommand dc = iterator.next();
            // An entry queued with 0 or 1 runs on the next tick, and one queued with 20 runs on
            // the twentieth tick.
            dc.ticksLeft--;

            if (dc.ticksLeft <= 0) {
                if (dc.player != null && dc.player.getServer() != null && dc.player.isAlive()) {
                    if (dc.isRepeat) {
                        String[] tokens = dc.command.split("\\|");
                        for (String token : tokens) {
                            // Repeat mode ignores delays: "20 say b" runs as "say b", and a bare
                            // number is skipped. It does not expand "[n]" prefixes.
                            String finalCmd = token.trim().replaceFirst("^\\d+\\s+", "");
                            if (!finalCmd.isEmpty() && !finalCmd.matches("\\d+")) {
                                Parser.processFinalCommand(finalCmd, dc.player);
                            }
                        }

                        // For duration 10 the chain runs at durations 10, 8, 6, 4 and 2, so five
                        // times two ticks apart; a duration of 0 still runs once.
                        dc.durationTicks -= 2;
                        if (dc.durationTicks > 0) {
                            dc.ticksLeft = 2;
                            continue;
                        }
                    } else {
                        Parser.executeSpell(dc.command, dc.player);
                    }
                }
                // Reached by finished entries and by entries whose player is gone or dead, so
                // those are discarded without running.
                iterator.remove();
            }
        }
    }

    public static class DelayedCommand {
        public final String command;
        public int ticksLeft;
        public final ServerPlayer player;
        public final boolean isRepeat;
        /**
         * Used only by repeat entries: the ticks of repetition left, decreased by 2 per run.
         */
        public int durationTicks;

        public DelayedCommand(String command, int ticksLeft, ServerPlayer player, boolean isRepeat, int durationTicks) {
            this.command = command;
            this.ticksLeft = ticksLeft;
            this.player = player;
            this.isRepeat = isRepeat;
            this.durationTicks = durationTicks;
        }
    }
}
