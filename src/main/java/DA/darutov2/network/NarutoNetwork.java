/*
 * Defines the mod's one network channel and the three messages it carries. The client sends either
 * a chakra charge request or a stat allocation choice. The server handlers change the sender's
 * ninja capability and then call syncToClient. syncToClient serializes the whole capability and
 * sends it back, and the client handler overwrites its local copy with it. register must run
 * before any send method, because it assigns the ids the channel uses to tell the messages apart.
 */
package DA.darutov2.network;

import DA.darutov2.Darutov2;
import DA.darutov2.capability.INinjaCapability;
import DA.darutov2.capability.NinjaCapabilityProvider;
import DA.darutov2.clan.ClanType;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NarutoNetwork {
    /**
     * The channel's accept predicates require the other side to report exactly this string, so
     * changing it stops builds with the old value from connecting in either direction.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(Darutov2.MODID, "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    /**
     * Incremented once per registration, so the ids are 0, 1 and 2 in the order below; client and
     * server must register the same messages in the same order, or a packet decodes as the wrong
     * type.
     */
    private static int packetId = 0;

    public static void register() {
        // Charge chakra C2S packet
        CHANNEL.registerMessage(packetId++,
            ChargeChakraPacket.class,
            ChargeChakraPacket::encode,
            ChargeChakraPacket::decode,
            ChargeChakraPacket::handle);

        // Sync ninja data S2C packet
        CHANNEL.registerMessage(packetId++,
            SyncNinjaDataPacket.class,
            SyncNinjaDataPacket::encode,
            SyncNinjaDataPacket::decode,
            SyncNinjaDataPacket::handle);

        // Allocate stat C2S packet
        CHANNEL.registerMessage(packetId++,
            AllocateStatPacket.class,
            AllocateStatPacket::encode,
            AllocateStatPacket::decode,
            AllocateStatPacket::handle);
    }

    public static void sendChargeChakra() {
        CHANNEL.sendToServer(new ChargeChakraPacket());
    }

    public static void sendAllocateStat(INinjaCapability.StatType stat) {
        CHANNEL.sendToServer(new AllocateStatPacket(stat));
    }

    public static void syncToClient(ServerPlayer player) {
        // If the player has no ninja capability, nothing is sent.
        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncNinjaDataPacket(cap));
        });
    }

    // ─── Charge Chakra Packet (Client → Server) ──────────────────────
    public static class ChargeChakraPacket {
        /**
         * The message has no fields, so nothing is written and decode just builds a fresh
         * instance.
         */
        public static void encode(ChargeChakraPacket msg, FriendlyByteBuf buf) {}

        public static ChargeChakraPacket decode(FriendlyByteBuf buf) {
            return new ChargeChakraPacket();
        }

        public static void handle(ChargeChakraPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // The capability change is queued onto the main game thread; the handler itself only
            // queues it and marks the packet handled.
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player != null) {
                    player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
                        // The base gain is 5, or 8 for Uzumaki, then raised by 5% per chakra
                        // control point: chakra control 4 gives 5 × 1.2 = 6, and an Uzumaki with
                        // 10 gets 8 × 1.5 = 12.
                        float amount = 5.0f;
                        if (cap.getClan() == ClanType.UZUMAKI) amount = 8.0f; // bonus for Uzumaki
                        amount *= (1.0f + cap.getChakraControl() * 0.05f); // ChakraControl boosts charging
                        // The result is capped at max chakra, so 95 of 100 plus 6 gives 100, not
                        // 101.
                        cap.setChakra(Math.min(cap.getMaxChakra(), cap.getChakra() + amount));
                        // Sends the full capability back to this player so the client shows the
                        // server's value.
                        syncToClient(player);
                    });
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // ─── Sync Ninja Data Packet (Server → Client) ────────────────────
    public static class SyncNinjaDataPacket {
        /**
         * Holds the entire serialized capability, so each sync replaces all client-side fields,
         * not just the ones that changed.
         */
        private final CompoundTag data;

        public SyncNinjaDataPacket(INinjaCapability cap) {
            this.data = cap.serializeNBT();
        }

        public SyncNinjaDataPacket(CompoundTag data) {
            this.data = data;
        }

        public static void encode(SyncNinjaDataPacket msg, FriendlyByteBuf buf) {
            buf.m_130079_(msg.data);
        }

        public static SyncNinjaDataPacket decode(FriendlyByteBuf buf) {
            return new SyncNinjaDataPacket(buf.m_130260_());
        }

        public static void handle(SyncNinjaDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                Minecraft mc = Minecraft.m_91087_();
                // Skipped when no local player exists, so a sync that arrives before the player is
                // present is dropped.
                if (mc.f_91074_ != null) {
                    mc.f_91074_.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
                        cap.deserializeNBT(msg.data);
                    });
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // ─── Allocate Stat Packet (Client → Server) ──────────────────────
    public static class AllocateStatPacket {
        /**
         * The stat travels as its enum ordinal, so the StatType constants must be in the same
         * order on client and server.
         */
        private final int statOrdinal;

        public AllocateStatPacket(INinjaCapability.StatType stat) {
            this.statOrdinal = stat.ordinal();
        }

        public AllocateStatPacket(int ordinal) {
            this.statOrdinal = ordinal;
        }

        public static void encode(AllocateStatPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.statOrdinal);
        }

        public static AllocateStatPacket decode(FriendlyByteBuf buf) {
            return new AllocateStatPacket(buf.readInt());
        }

        public static void handle(AllocateStatPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // A missing sender or an ordinal outside the enum's range from the client is
                // ignored without any reply.
                if (player != null && msg.statOrdinal >= 0 &&
                    msg.statOrdinal < INinjaCapability.StatType.values().length) {
                    INinjaCapability.StatType stat = INinjaCapability.StatType.values()[msg.statOrdinal];
                    player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
                        // A false result from allocateStat is reported as having no points; on
                        // success the message shows the points left after the spend.
                        if (cap.allocateStat(stat)) {
                            player.m_213846_(Component.m_237113_(
                                stat.getColor() + stat.getDisplayName() + " §a+1! §7(" +
                                cap.getStatPoints() + " points left)"));
                            // Update Max HP if Endurance changed
                            if (stat == INinjaCapability.StatType.ENDURANCE) {
                                // Adds two per endurance point to a base of 20: endurance 5 gives
                                // 20 + 10 = 30.
                                float newMax = 20.0f + cap.getEndurance() * 2.0f;
                                player.m_21051_(Attributes.f_22276_)
                                    .m_22100_(newMax);
                            }

                            // Update Movement Speed if Speed changed
                            if (stat == INinjaCapability.StatType.SPEED) {
                                // Adds 0.003 per speed point to a base of 0.1: speed 10 gives
                                // 0.13.
                                double newSpeed = 0.1d + (cap.getSpeed() * 0.003d);
                                player.m_21051_(Attributes.f_22279_)
                                    .m_22100_(newSpeed);
                            }

                            // Syncs only after a successful allocation, since a failed one changes
                            // nothing.
                            syncToClient(player);
                        } else {
                            player.m_213846_(Component.m_237113_("§cNo stat points available!"));
                        }
                    });
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }
}
