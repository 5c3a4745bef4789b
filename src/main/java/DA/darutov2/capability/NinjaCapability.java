/*
 * Holds one player's ninja state in plain fields, starting at 100 chakra, 0.5 regen, no clan,
 * academy rank and level 1. Derived values are kept in step: choosing a clan resets the chakra
 * pool, and level-ups and stat points raise max chakra and regen. Regeneration scales with the
 * clan and with chakra control. copyFrom reuses the NBT round trip, so any new field needs a key
 * in both serializeNBT and deserializeNBT.
 */
package DA.darutov2.capability;

import DA.darutov2.clan.ClanType;

import net.minecraft.nbt.CompoundTag;

public class NinjaCapability implements INinjaCapability {

    private float chakra = 100;
    private float maxChakra = 100;
    private float chakraRegen = 0.5f;
    private ClanType clan = ClanType.NONE;
    private NinjaRank rank = NinjaRank.ACADEMY_STUDENT;
    private int level = 1;
    private int xp = 0;
    private int statPoints = 0;
    private int ninjutsu = 0;
    private int taijutsu = 0;
    private int genjutsu = 0;
    private int endurance = 0;
    private int speed = 0;
    private int chakraControl = 0;

    // ==================== Chakra ====================

    @Override public float getChakra() { return chakra; }

    @Override
    public void setChakra(float chakra) {
        // Clamps the value into [0, maxChakra], so set the max first when changing both. With max
        // 100, setChakra(150) stores 100 and setChakra(-5) stores 0.
        this.chakra = Math.max(0, Math.min(chakra, maxChakra));
    }

    @Override public float getMaxChakra() { return maxChakra; }

    @Override
    public void setMaxChakra(float max) {
        this.maxChakra = max;
    }

    @Override public float getChakraRegen() { return chakraRegen; }
    @Override public void setChakraRegen(float regen) { this.chakraRegen = regen; }

    @Override
    public void consumeChakra(float amount) {
        // Floors at zero and never refuses, so checking that a cost can be paid in full is left to
        // hasEnoughChakra.
        this.chakra = Math.max(0, this.chakra - amount);
    }

    @Override
    public void regenChakra() {
        if (chakra < maxChakra) {
            // Example: an Uzumaki has regen 0.8, and the clan multiplier gives 1.2. With
            // chakraControl 4 the rate is multiplied by 1.2, giving 1.44 chakra per call, capped
            // at maxChakra.
            float rate = chakraRegen;
            if (clan == ClanType.UZUMAKI) rate *= 1.5f;
            rate *= (1.0f + chakraControl * 0.05f);
            chakra = Math.min(maxChakra, chakra + rate);
        }
    }

    @Override
    public boolean hasEnoughChakra(float amount) {
        return chakra >= amount;
    }

    // ==================== Clan ====================

    @Override public ClanType getClan() { return clan; }

    @Override
    public void setClan(ClanType clan) {
        // Each clan overwrites maxChakra and then refills chakra. This drops any max chakra earned
        // from levels or NINJUTSU points. Clans whose case sets no regen keep the current regen,
        // while the default branch (NONE) restores 100 and 0.5. A null clan throws at the switch.
        this.clan = clan;
        // Ajustar chakra baseado no clã
        switch (clan) {
            case UZUMAKI -> { maxChakra = 200; chakraRegen = 0.8f; }
            case UCHIHA -> { maxChakra = 120; }
            case HYUGA -> { maxChakra = 110; }
            case SENJU -> { maxChakra = 150; chakraRegen = 0.7f; }
            case NARA -> { maxChakra = 90; chakraRegen = 0.6f; }
            case SARUTOBI -> { maxChakra = 130; }
            case ABURAME -> { maxChakra = 100; chakraRegen = 0.5f; }
            case INUZUKA -> { maxChakra = 95; }
            case AKIMICHI -> { maxChakra = 140; }
            case YAMANAKA -> { maxChakra = 105; }
            default -> { maxChakra = 100; chakraRegen = 0.5f; }
        }
        chakra = maxChakra;
    }

    @Override public boolean hasClan() { return clan != ClanType.NONE; }

    // ==================== Ninja Rank ====================

    @Override public NinjaRank getRank() { return rank; }
    @Override public void setRank(NinjaRank rank) { this.rank = rank; }
    @Override public int getLevel() { return level; }
    @Override public void setLevel(int level) { this.level = Math.max(1, level); }
    @Override public int getXp() { return xp; }
    @Override public void setXp(int xp) { this.xp = Math.max(0, xp); }

    @Override
    public void addXp(int amount) {
        // XP carries over and can gain several levels in one call, up to level 100. Each level
        // grants 3 stat points, +5 max chakra, a full refill and +0.02 regen. Example: at level 1
        // with 0 XP, addXp(400) spends 150 to reach level 2, then 200 to reach level 3, leaving 50
        // XP.
        this.xp += amount;
        while (this.xp >= getXpForNextLevel() && level < 100) {
            this.xp -= getXpForNextLevel();
            level++;
            statPoints += 3;
            maxChakra += 5;
            chakra = maxChakra;
            chakraRegen += 0.02f;

            // At each level-up from level 5 onward, the rank is overwritten from the new level,
            // replacing any rank set directly. Below level 5 the rank stays as it is.
            if (level >= 50) setRank(NinjaRank.KAGE);
            else if (level >= 40) setRank(NinjaRank.ANBU);
            else if (level >= 25) setRank(NinjaRank.JONIN);
            else if (level >= 15) setRank(NinjaRank.CHUNIN);
            else if (level >= 5) setRank(NinjaRank.GENIN);
        }
    }

    @Override
    public int getXpForNextLevel() {
        // The cost to leave the current level grows linearly: 150 XP at level 1 and 600 XP at
        // level 10.
        return 100 + (level * 50);
    }

    // ==================== Stats ====================

    @Override public int getStatPoints() { return statPoints; }
    @Override public void setStatPoints(int points) { this.statPoints = Math.max(0, points); }
    @Override public void addStatPoints(int points) { this.statPoints += points; }
    @Override public int getNinjutsu() { return ninjutsu; }
    @Override public void setNinjutsu(int value) { this.ninjutsu = Math.max(0, value); }
    @Override public int getTaijutsu() { return taijutsu; }
    @Override public void setTaijutsu(int value) { this.taijutsu = Math.max(0, value); }
    @Override public int getGenjutsu() { return genjutsu; }
    @Override public void setGenjutsu(int value) { this.genjutsu = Math.max(0, value); }
    @Override public int getEndurance() { return endurance; }
    @Override public void setEndurance(int value) { this.endurance = Math.max(0, value); }
    @Override public int getSpeed() { return speed; }
    @Override public void setSpeed(int value) { this.speed = Math.max(0, value); }
    @Override public int getChakraControl() { return chakraControl; }
    @Override public void setChakraControl(int value) { this.chakraControl = Math.max(0, value); }

    @Override
    public boolean allocateStat(StatType stat) {
        // Returns false with no change when no points remain; otherwise exactly one point is spent
        // on the chosen stat.
        if (statPoints <= 0) return false;
        statPoints--;
        switch (stat) {
            case NINJUTSU -> { ninjutsu++; maxChakra += 3; }
            case TAIJUTSU -> taijutsu++;
            case GENJUTSU -> genjutsu++;
            case ENDURANCE -> endurance++;
            case SPEED -> speed++;
            case CHAKRA_CONTROL -> { chakraControl++; chakraRegen += 0.03f; }
        }
        return true;
    }

    // ==================== Serialization ====================

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("Chakra", chakra);
        tag.m_128350_("MaxChakra", maxChakra);
        tag.m_128350_("ChakraRegen", chakraRegen);
        tag.m_128359_("Clan", clan.name());
        tag.m_128359_("Rank", rank.name());
        tag.m_128405_("Level", level);
        tag.m_128405_("Xp", xp);
        tag.m_128405_("StatPoints", statPoints);
        tag.m_128405_("Ninjutsu", ninjutsu);
        tag.m_128405_("Taijutsu", taijutsu);
        tag.m_128405_("Genjutsu", genjutsu);
        tag.m_128405_("Endurance", endurance);
        tag.m_128405_("Speed", speed);
        tag.m_128405_("ChakraControl", chakraControl);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        if (tag == null) return; // Proteção contra NBT nulo
        
        // Values are assigned without the clamps the setters apply, so level, XP and stats take
        // whatever the tag holds.
        chakra = tag.m_128457_("Chakra");
        maxChakra = tag.m_128457_("MaxChakra");
        chakraRegen = tag.m_128457_("ChakraRegen");
        // An unknown or missing enum name makes valueOf throw, which falls back to a default
        // instead of failing the load. setClan is bypassed here, so the saved max chakra and regen
        // are kept.
        try {
            clan = ClanType.valueOf(tag.m_128461_("Clan"));
        } catch (Exception e) {
            clan = ClanType.NONE;
        }
        try {
            rank = NinjaRank.valueOf(tag.m_128461_("Rank"));
        } catch (Exception e) {
            rank = NinjaRank.ACADEMY_STUDENT;
        }
        level = tag.m_128451_("Level");
        xp = tag.m_128451_("Xp");
        statPoints = tag.m_128451_("StatPoints");
        ninjutsu = tag.m_128451_("Ninjutsu");
        taijutsu = tag.m_128451_("Taijutsu");
        genjutsu = tag.m_128451_("Genjutsu");
        endurance = tag.m_128451_("Endurance");
        speed = tag.m_128451_("Speed");
        chakraControl = tag.m_128451_("ChakraControl");
    }

    @Override
    public void copyFrom(INinjaCapability other) {
        this.deserializeNBT(other.serializeNBT());
    }
}
