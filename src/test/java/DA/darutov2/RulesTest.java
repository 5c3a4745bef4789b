/*
 * Checks edge rules, mostly through the shared host. Where the host has no input for a case, a
 * test posts Forge events or sends packets on the channel directly. The cases are damage caps,
 * debuff odds, XP for player kills, out-of-range stat ordinals, clone handling and the HUD's
 * limits.
 */
package DA.darutov2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DA.darutov2.capability.NinjaCapabilityProvider;
import DA.darutov2.clan.ClanType;
import DA.darutov2.network.NarutoNetwork;
import java.util.Collections;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** The rules and branches that the jobs rest on, outside NinjaCapability. */
class RulesTest extends HostTest {

    @Test
    void enduranceCutIsCappedAtHalfAndStacksAfterAkimichi() {
        serverCap().setEndurance(80);
        // Endurance 80 would remove more than half, but the cut stops at half: 10 becomes 5.00.
        assertTrue(run("hurt 10").startsWith("[damage] Player took 5.00"));
        run("/clan akimichi");
        // Akimichi's cut comes after it: 5.00 × 0.85 = 4.25.
        assertTrue(run("hurt 10").startsWith("[damage] Player took 4.25"));
    }

    @Test
    void genjutsuChanceIsCappedAt30Percent() {
        serverCap().setGenjutsu(100);
        String out = run(Collections.nCopies(200, "attack 1000 1").toArray(String[]::new));
        // Each weakness in the output counts as one debuffed hit; 30% of 200 is about 60, and the
        // wide band keeps the random test steady.
        int debuffed = out.split("weakness").length - 1;
        assertTrue(debuffed > 20 && debuffed < 100, debuffed + " of 200");
    }

    @Test
    void aPlayerVictimGives50WhateverItsHealth() {
        ServerPlayer victim = new ServerPlayer(new Level(false), "Big");
        victim.m_21051_(Attributes.f_22276_).m_22100_(60);
        // The death event is posted on the bus with the host player as the damage source.
        String out = capture(() -> MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(HOST.player))));
        assertTrue(out.startsWith("[chat] §a+50 Ninja XP"));
    }

    @Test
    void allocateStatWithAnOrdinalOutOfRangeDoesNothing() {
        serverCap().addStatPoints(1);
        String out = capture(() -> {
            // Ordinals past either end of the stat list are ignored: nothing prints and the point
            // is kept.
            NarutoNetwork.CHANNEL.sendToServer(new NarutoNetwork.AllocateStatPacket(6));
            NarutoNetwork.CHANNEL.sendToServer(new NarutoNetwork.AllocateStatPacket(-1));
        });
        assertEquals("", out);
        assertEquals(1, serverCap().getStatPoints());
    }

    @Test
    void cloneRefillsChakraOnlyAfterADeath() {
        Level level = new Level(false);
        ServerPlayer original = new ServerPlayer(level, "Old");
        cap(original).setClan(ClanType.UZUMAKI);
        cap(original).setChakra(30);
        ServerPlayer moved = new ServerPlayer(level, "Moved");
        // false marks a clone without a death: clan and chakra 30 carry over, and the original
        // loses its capability.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(moved, original, false));
        assertEquals(ClanType.UZUMAKI, cap(moved).getClan());
        assertEquals(30, cap(moved).getChakra());
        assertFalse(original.getCapability(NinjaCapabilityProvider.NINJA_CAP).isPresent());

        ServerPlayer respawned = new ServerPlayer(level, "Respawned");
        // A clone after a death refills chakra to the Uzumaki maximum of 200.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, moved, true));
        assertEquals(200, cap(respawned).getChakra());
    }

    @Test
    void overlaysDrawNothingWhileTheHudIsHidden() {
        // Sets the flag that HostTest.freshPlayer clears again, so later tests draw normally.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        String out = run("render");
        assertFalse(out.contains("[gfx]"));
        assertFalse(out.contains("[pose]"));
    }

    @Test
    void chakraBarIsEmptyWhenMaxChakraIsZero() {
        // Only the client copy is changed, and it is the one the HUD reads.
        clientCap().setMaxChakra(0);
        String out = run("render");
        assertTrue(out.contains("#FFFF8800"));
        assertFalse(out.contains("#FF0066FF"));
    }
}
