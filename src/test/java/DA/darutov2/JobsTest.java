/*
 * Drives the mod end to end through the shared host. A test types commands, key presses, clicks,
 * ticks and damage lines, then checks the chat, error, damage and render text they print. It also
 * reads the ninja data on the server player, or on the client player where syncing is in question.
 * Some tests set stats directly on the server capability so that no points are spent.
 */
package DA.darutov2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DA.darutov2.capability.INinjaCapability;
import DA.darutov2.capability.NinjaCapabilityProvider;
import DA.darutov2.client.StatsScreen;
import DA.darutov2.clan.ClanType;
import java.util.Collections;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

/** One short test a job, run line by line through the console host. */
class JobsTest extends HostTest {

    @Test
    void loadingWiresSubscribersChannelAndCommands() {
        assertTrue(STARTUP.contains("[Darutov2] Naruto Mod loaded!"));
        assertTrue(STARTUP.contains("[Darutov2] Network registered!"));
        // Completing an empty word after the slash lists each top-level literal that op level 4
        // can see, in the order it was registered.
        assertEquals("[tab] clan ninja stats chakra nsetlevel addstatpoints\n", run("tab /"));
        run("/clan hyuga");
        // Reading the client's copy shows that the clan change was sent over the network channel.
        assertEquals(110, clientCap().getMaxChakra());
    }

    @Test
    void clanIsChosenShownAndUnknownNamesListed() {
        assertTrue(run("/clan uzumaki").contains("[chat] §7  Max Chakra: §b200\n"));
        assertEquals(ClanType.UZUMAKI, serverCap().getClan());
        assertEquals("[chat] §6Your clan: §6Uzumaki\n", run("/clan"));
        assertTrue(run("/clan naruto").startsWith("[chat] §cUnknown clan! Use: uchiha, hyuga,"));
        assertEquals(ClanType.UZUMAKI, serverCap().getClan());
        // The trailing space leaves an empty last word, which every suggestion starts with, so all
        // ten clans are offered.
        assertEquals("[tab] uchiha hyuga uzumaki senju nara sarutobi aburame inuzuka akimichi yamanaka\n", run("tab /clan "));
    }

    @Test
    void ninjaShowsTheProfile() {
        String out = run("/ninja");
        assertTrue(out.contains("[chat] §7  Name: §fPlayer\n"));
        assertTrue(out.contains("[chat] §7  Level: §e1 §8(0/150 XP)\n"));
        assertTrue(out.contains("[chat] §7  Chakra: §b100/100\n"));
    }

    @Test
    void statsShowsTheStats() {
        // Set directly on the server, so no point is spent and Stat Points still reads 0.
        serverCap().setTaijutsu(4);
        String out = run("/stats");
        assertTrue(out.contains("[chat] §a  Stat Points: 0\n"));
        assertTrue(out.contains("[chat] §c  Taijutsu: 4 §8(+melee damage)\n"));
    }

    @Test
    void chakraSetAndFillNeedPermissionTwo() {
        run("/chakra set 50");
        assertEquals(50, serverCap().getChakra());
        assertEquals(50, clientCap().getChakra());
        // The text is the IntegerArgumentType bound message; 10000 is the most the set argument
        // accepts.
        assertTrue(run("/chakra set 20000").startsWith("[error] Integer must not be more than 10000, found 20000"));
        run("/chakra fill");
        assertEquals(100, serverCap().getChakra());
        run("/chakra set 10", "op 1");
        // Unknown command is the dispatcher's error for a miss at the root, so at op 1 the whole
        // chakra command is hidden, not only fill; set ran before the op drop.
        assertTrue(run("/chakra fill").startsWith("[error] Unknown command"));
        assertEquals(10, serverCap().getChakra());
    }

    @Test
    void nsetlevelSetsTheLevel() {
        assertEquals("[chat] §eLevel set to 10\n", run("/nsetlevel 10"));
        assertEquals(10, serverCap().getLevel());
        assertTrue(run("op 1", "/nsetlevel 20").startsWith("[error] Unknown command"));
        assertEquals(10, serverCap().getLevel());
    }

    @Test
    void addstatpointsAddsPoints() {
        assertEquals("[chat] §a+3 stat points added! Total: 3\n", run("/addstatpoints 3"));
        assertEquals(3, clientCap().getStatPoints());
        assertTrue(run("op 1", "/addstatpoints 3").startsWith("[error] Unknown command"));
    }

    @Test
    void ticksRegenerateChakraAndRunClanPassives() {
        // Uzumaki chakra goes from 50 to 74 in 20 ticks, a gain of 24.
        run("/clan uzumaki", "/chakra set 50", "tick 20");
        assertEquals(74, serverCap().getChakra(), 0.01);
        run("hurt 5", "tick 80");
        // hurt 5 would leave 15 of 20, so 16 means one point came back within the 80 ticks.
        assertEquals(16, HOST.player.m_21223_());

        // As Senju, 100 ticks at 16 restore nothing, while at 16 − 7 = 9 the same 100 ticks add
        // half a point.
        run("/clan senju", "tick 100");
        assertEquals(16, HOST.player.m_21223_());
        run("hurt 7", "tick 100");
        assertEquals(9.5f, HOST.player.m_21223_());

        run("/clan inuzuka", "tick 99");
        // 99 ticks give no effect and one more gives speed, so the passive fires exactly on that
        // tick.
        assertTrue(run("status").contains("effects []"));
        assertTrue(run("tick", "status").contains("effects [speed 1 for 120 ticks]"));
    }

    @Test
    void damageTakenIsCutByAkimichiAndEndurance() {
        run("/clan akimichi");
        serverCap().setEndurance(10);
        // RulesTest's 5.00 → 4.25 shows that Akimichi scales by 0.85; 7.65 / 0.85 = 9 means
        // endurance 10 removed 1 of the 10, leaving 20 − 7.65 = 12.35.
        assertTrue(run("hurt 10").startsWith("[damage] Player took 7.65, health 12.35/20.00"));
    }

    @Test
    void damageDealtGrowsWithClanTaijutsuAndSprintAndGenjutsuDebuffs() {
        run("/clan uchiha");
        // Uchiha turns 10 damage into 12.00.
        assertTrue(run("attack 20 10").startsWith("[damage] Mob took 12.00"));
        serverCap().setTaijutsu(5);
        assertTrue(run("attack 20 10").startsWith("[damage] Mob took 13.00"));
        run("/clan inuzuka");
        assertTrue(run("attack 20 10").startsWith("[damage] Mob took 13.50"));
        // Sprinting multiplies by 1.3: 13.50 × 1.3 = 17.55.
        assertTrue(run("attack 20 10 sprint").startsWith("[damage] Mob took 17.55"));

        serverCap().setGenjutsu(30);
        // The debuffs are random, so sixty one-damage hits make one near certain; out is passed as
        // the failure message.
        String out = run(Collections.nCopies(60, "attack 1000 1").toArray(String[]::new));
        assertTrue(out.contains("effects [weakness 1 for 100 ticks, slowness 1 for 100 ticks]"), out);
    }

    @Test
    void killsGiveXpByVictimAndLevelUp() {
        // A kill on a 20 target gives 10 XP, on 21 gives 20 and on 41 gives 30, so the steps lie
        // just above 20 and 40.
        assertTrue(run("attack 20 20").contains("[chat] §a+10 Ninja XP §7[10/150]\n"));
        assertTrue(run("attack 21 21").contains("[chat] §a+20 Ninja XP §7[30/150]\n"));
        assertTrue(run("attack 41 41").contains("[chat] §a+30 Ninja XP §7[60/150]\n"));
        // 19 damage leaves the 20 target alive, so no XP is given and the total stays 60.
        assertTrue(run("attack 20 19").contains("effects []\n"));
        assertEquals(60, serverCap().getXp());

        run("attack player 20");
        String out = run("attack player 20");
        // Two player kills add 100 to 60: 160 passes the 150 needed, leaving 10 toward the 200
        // that level 2 needs.
        assertTrue(out.contains("[chat] §a+50 Ninja XP §7[10/200]\n"));
        assertTrue(out.contains("[chat] §6§l  LEVEL UP! §eLevel 2\n"));
        // A level adds 5 max chakra and 3 stat points, and the new level reaches the client.
        assertTrue(out.contains("[chat] §7  Max Chakra: §b105\n"));
        assertTrue(out.contains("[chat] §a  +3 stat points! Press [N] to allocate.\n"));
        assertTrue(out.contains("[sound] minecraft:entity.player.levelup"));
        assertEquals(2, clientCap().getLevel());
    }

    @Test
    void loginWelcomesWithRankClanAndLevel() {
        String out = capture(() -> HOST.logIn(null));
        assertTrue(out.contains("[chat] §7  Rank: §fAcademy Student §7| Clan: §7None §7| Level: §e1\n"));
        assertFalse(out.contains("stat points to allocate"));
    }

    @Test
    void deathRespawnsWithProgressAndFullChakra() {
        run("/clan uzumaki", "/nsetlevel 7", "/chakra set 10");
        serverCap().setEndurance(5);
        ServerPlayer old = HOST.player;
        run("hurt 100");
        // Death replaces the server player object, and the old one no longer exposes the
        // capability.
        assertNotSame(old, HOST.player);
        assertFalse(old.getCapability(NinjaCapabilityProvider.NINJA_CAP).isPresent());
        INinjaCapability cap = serverCap();
        assertEquals(ClanType.UZUMAKI, cap.getClan());
        assertEquals(7, cap.getLevel());
        assertEquals(5, cap.getEndurance());
        // Progress is copied but chakra is refilled from 10 to the Uzumaki maximum of 200, on both
        // sides.
        assertEquals(200, cap.getChakra());
        assertEquals(200, clientCap().getChakra());
        // 30 is 20 + 2 × 5 for endurance 5; the 24 for 2 after a relog and the 22 for 1 on the
        // stats screen fit the same two per point.
        assertEquals(30, HOST.player.m_21233_());
    }

    @Test
    void relogKeepsTheDataAndReappliesStats() {
        run("/clan hyuga", "/nsetlevel 6", "attack 20 20", "/chakra set 33");
        serverCap().setEndurance(2);
        serverCap().setSpeed(10);
        String out = run("relog");
        assertTrue(out.contains("Clan: §bHyuga §7| Level: §e6"));
        INinjaCapability cap = serverCap();
        assertEquals(10, cap.getXp());
        // A relog keeps chakra at 33, where a death refills it.
        assertEquals(33, cap.getChakra());
        assertEquals(10, clientCap().getSpeed());
        assertEquals(24, HOST.player.m_21233_());
        // Speed reads 0.1 + 0.003 per point: 10 points give 0.130, and the one point bought on the
        // stats screen gives 0.103.
        assertTrue(run("status").contains("speed 0.130"));
    }

    @Test
    void keyBChargesChakraButNotPastMaxNorInAScreen() {
        run("/clan uzumaki", "/chakra set 0");
        serverCap().setChakraControl(2);
        run("key b");
        // One press from 0 gives 8.8 for Uzumaki with chakra control 2.
        assertEquals(8.8f, serverCap().getChakra(), 0.001);
        run("key n", "key b");
        assertEquals(8.8f, serverCap().getChakra(), 0.001);
        run("esc", "/chakra set 195", "key b");
        // 195 plus a press's 8.8 would be 203.8; it stops at the 200 maximum.
        assertEquals(200, serverCap().getChakra());
    }

    @Test
    void keyNOpensTheStatsScreenWhosePlusButtonsSpendPoints() {
        run("/addstatpoints 2", "key n");
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof StatsScreen);
        String screen = run("render");
        assertTrue(screen.contains("\"§6§l═══ NINJA STATS ═══\""));
        assertTrue(screen.contains("\"§6Endurance\""));
        // Splitting on the pattern gives one more piece than there are matches, so this counts six
        // active plus buttons.
        assertEquals(6, screen.split("\\[widget] \"\\+\" 298 \\d+ 20x18 active").length - 1);

        // With 2 points, this click raises Endurance and leaves 1; the max value read next rises
        // from 20 to 22.
        assertEquals("[chat] §6Endurance §a+1! §7(1 points left)\n", run("click 300 155"));
        assertEquals(22, HOST.player.m_21233_());
        run("click 300 179");
        assertEquals(0.103, HOST.player.m_21051_(Attributes.f_22279_).value(), 1e-9);
        assertTrue(run("render").contains("[widget] \"+\" 298 78 20x18 inactive"));
        // With no points left every button turns inactive: a click on the top one prints nothing
        // and ninjutsu stays 0.
        assertEquals("", run("click 300 80"));
        assertEquals(0, serverCap().getNinjutsu());
        run("esc");
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void hudHidesVanillaBarsAndDrawsHealthChakraAndInfo() {
        run("/chakra set 50", "hurt 5");
        String out = run("render");
        assertTrue(out.startsWith("[hud] minecraft:player_health hidden\n[hud] minecraft:food_level hidden\n"));
        assertTrue(out.contains("[gfx] blit darutov2:textures/gui/hud.png (found) at 0 0 uv 0.0 0.0 size 762x327 of 762x327"));
        assertTrue(out.contains("[gfx] fill 184 146 544 178 #FFFF8800"));
        // The blue fill is the chakra bar: RulesTest sees it vanish when max chakra is 0.
        assertTrue(out.contains("[gfx] fill 198 221 385 241 #FF0066FF"));
        assertTrue(out.contains("\"§7§7None §8| §eAcademy Student §8Lv.1\""));
        assertTrue(out.contains("\"§7XP: §e0/150\""));
        assertFalse(out.contains("stat points!"));
        assertTrue(run("/addstatpoints 3", "render").contains("\"§a§l+3 stat points! §7[N] to open\""));
    }
}
