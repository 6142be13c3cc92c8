/*
 * Mod entry point that registers itself on the Forge event bus in its constructor, so its
 * command-registration handler runs and adds /timetp through TimeTpCommand.register.
 */
package com.dalvarix.mod;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("timetravelmod")
public class TimeTravelMod {
    public static final String MODID = "timetravelmod";

    public TimeTravelMod() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // /timetp komutunu kaydediyoruz.
        TimeTpCommand.register(event.getDispatcher());
    }
}
