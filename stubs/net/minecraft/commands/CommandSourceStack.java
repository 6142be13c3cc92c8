// Stand-in for Minecraft: who runs a command.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {

    private final ServerLevel level;
    private final ServerPlayer entity;

    // entity is null at the server console
    public CommandSourceStack(ServerLevel level, ServerPlayer entity) {
        this.level = level;
        this.entity = entity;
    }

    public ServerPlayer m_81373_() {
        return entity;
    }

    public void m_81352_(Component message) {
        level.out.println(message);
    }
}
