package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Forge's NetworkEvent: its Context is what a message handler is given. */
public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        /** sender: the player who sent the message to the server, or null on the client. */
        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }

        /** There is one game thread here, so the work runs at once. */
        public void enqueueWork(Runnable runnable) { runnable.run(); }

        /** The work has already run, so nothing waits on this. */
        public void setPacketHandled(boolean packetHandled) {}
    }
}
