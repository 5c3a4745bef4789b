/*
 * Tests NinjaCapability on its own, without the host. Each test builds its own instance, drives it
 * through XP, clan, stat and chakra calls, and checks the numbers that come out. It ends with an
 * NBT round trip and the fallback for unreadable saved values.
 */
package DA.darutov2.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import DA.darutov2.capability.INinjaCapability.NinjaRank;
import DA.darutov2.capability.INinjaCapability.StatType;
import DA.darutov2.clan.ClanType;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class NinjaCapabilityTest {

    @Test
    void oneXpGrantGivesSeveralLevelsWithTheRestCarriedAndStopsAt100() {
        NinjaCapability cap = new NinjaCapability();
        // From level 1, 400 XP pays 150 for level 2 and 200 for level 3, leaving 50; two level-ups
        // give 2 × 3 stat points and 100 + 2 × 5 max chakra.
        cap.addXp(400);
        assertEquals(3, cap.getLevel());
        assertEquals(50, cap.getXp());
        assertEquals(6, cap.getStatPoints());
        assertEquals(110, cap.getMaxChakra());

        cap.setLevel(99);
        // The 50 already held stays; the step from 99 to 100 costs 5 050, matching 150, 200, … as
        // 50 × (level + 2), and at level 100 the rest is kept as XP.
        cap.addXp(100_000);
        assertEquals(100, cap.getLevel());
        assertEquals(100_000 + 50 - 5_050, cap.getXp());
    }

    @Test
    void rankFollowsTheLevelReached() {
        // Pairs such as 4/5 and 39/40 pin each boundary: Genin from 5, Chunin from 15, Jonin from
        // 25, Anbu from 40, Kage at 50.
        Map<Integer, NinjaRank> reached = Map.of(4, NinjaRank.ACADEMY_STUDENT, 5, NinjaRank.GENIN, 14, NinjaRank.GENIN,
            15, NinjaRank.CHUNIN, 25, NinjaRank.JONIN, 39, NinjaRank.JONIN, 40, NinjaRank.ANBU, 50, NinjaRank.KAGE);
        reached.forEach((level, rank) -> {
            NinjaCapability cap = new NinjaCapability();
            cap.setLevel(level - 1);
            // Each level is reached by a level-up from the one below, so the rank is checked as
            // addXp leaves it.
            cap.addXp(cap.getXpForNextLevel());
            assertEquals(rank, cap.getRank(), "level " + level);
        });
    }

    @Test
    void clanPresetOverwritesMaxChakraAndRefills() {
        NinjaCapability cap = new NinjaCapability();
        cap.addXp(400);
        cap.setChakra(3);
        cap.setClan(ClanType.UZUMAKI);
        // The clan sets max chakra outright, dropping the 110 earned from levels, and refills
        // chakra from 3.
        assertEquals(200, cap.getMaxChakra());
        assertEquals(200, cap.getChakra());
        cap.setClan(ClanType.UCHIHA);
        assertEquals(120, cap.getMaxChakra());
        assertEquals(0.8f, cap.getChakraRegen());
    }

    @Test
    void regenIsScaledByClanAndChakraControlAndCappedAtMax() {
        NinjaCapability cap = new NinjaCapability();
        cap.setClan(ClanType.UZUMAKI);
        cap.setChakraControl(4);
        cap.setChakra(0);
        cap.regenChakra();
        // One regen step for Uzumaki with chakra control 4 adds 1.44 from empty; from 199.5 the
        // same step stops at 200.
        assertEquals(1.44f, cap.getChakra(), 1e-5);
        cap.setChakra(199.5f);
        cap.regenChakra();
        assertEquals(200, cap.getChakra());
    }

    @Test
    void allocatingSpendsAPointAndNinjutsuRaisesMaxChakra() {
        NinjaCapability cap = new NinjaCapability();
        // Without points, allocation returns false and changes nothing.
        assertFalse(cap.allocateStat(StatType.NINJUTSU));
        assertEquals(0, cap.getNinjutsu());
        assertEquals(100, cap.getMaxChakra());

        cap.addStatPoints(1);
        cap.setChakra(40);
        cap.allocateStat(StatType.NINJUTSU);
        assertEquals(1, cap.getNinjutsu());
        // One ninjutsu point adds 3 max chakra but leaves current chakra at 40.
        assertEquals(103, cap.getMaxChakra());
        assertEquals(40, cap.getChakra());
        assertEquals(0, cap.getStatPoints());
    }

    @Test
    void setChakraClampsToZeroAndMax() {
        NinjaCapability cap = new NinjaCapability();
        cap.setChakra(-5);
        assertEquals(0, cap.getChakra());
        cap.setChakra(500);
        assertEquals(100, cap.getChakra());
    }

    @Test
    void nbtRoundTripsAndUnknownNamesFallBack() {
        NinjaCapability cap = new NinjaCapability();
        cap.setClan(ClanType.NARA);
        cap.addXp(1_000);
        cap.allocateStat(StatType.CHAKRA_CONTROL);
        cap.setChakra(12.5f);
        cap.setNinjutsu(1);
        cap.setTaijutsu(2);
        cap.setGenjutsu(3);
        cap.setEndurance(4);
        cap.setSpeed(5);
        NinjaCapability copy = new NinjaCapability();
        copy.deserializeNBT(cap.serializeNBT());
        List<Function<INinjaCapability, Object>> fields = List.of(INinjaCapability::getChakra, INinjaCapability::getMaxChakra,
            INinjaCapability::getChakraRegen, INinjaCapability::getClan, INinjaCapability::getRank, INinjaCapability::getLevel,
            INinjaCapability::getXp, INinjaCapability::getStatPoints, INinjaCapability::getNinjutsu, INinjaCapability::getTaijutsu,
            INinjaCapability::getGenjutsu, INinjaCapability::getEndurance, INinjaCapability::getSpeed, INinjaCapability::getChakraControl);
        for (Function<INinjaCapability, Object> field : fields) assertEquals(field.apply(cap), field.apply(copy));

        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Clan", "NARUTO");
        // A tag holding only an unknown clan name resets the copy: clan falls back to NONE and
        // rank to ACADEMY_STUDENT.
        copy.deserializeNBT(tag);
        assertEquals(ClanType.NONE, copy.getClan());
        assertEquals(NinjaRank.ACADEMY_STUDENT, copy.getRank());
    }
}
