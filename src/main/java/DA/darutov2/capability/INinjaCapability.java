/*
 * Defines the per-player ninja data contract: a chakra pool with regeneration, a clan, a rank with
 * level and XP, and six stats bought with stat points. It also covers NBT serialization, used both
 * for saving and for copying one instance into another. Two nested enums give the rank ladder and
 * the stat choices, and each entry carries display text.
 */
package DA.darutov2.capability;

import DA.darutov2.clan.ClanType;

import net.minecraft.nbt.CompoundTag;

public interface INinjaCapability {

    // ==================== Chakra ====================
    float getChakra();
    void setChakra(float chakra);
    float getMaxChakra();
    void setMaxChakra(float max);
    float getChakraRegen();
    void setChakraRegen(float regen);
    void consumeChakra(float amount);
    void regenChakra();
    boolean hasEnoughChakra(float amount);

    // ==================== Clan ====================
    ClanType getClan();
    void setClan(ClanType clan);
    boolean hasClan();

    // ==================== Ninja Rank ====================
    NinjaRank getRank();
    void setRank(NinjaRank rank);
    int getLevel();
    void setLevel(int level);
    int getXp();
    void setXp(int xp);
    void addXp(int amount);
    int getXpForNextLevel();

    // ==================== Stats ====================
    int getStatPoints();
    void setStatPoints(int points);
    void addStatPoints(int points);

    int getNinjutsu();
    void setNinjutsu(int value);

    int getTaijutsu();
    void setTaijutsu(int value);

    int getGenjutsu();
    void setGenjutsu(int value);

    int getEndurance();
    void setEndurance(int value);

    int getSpeed();
    void setSpeed(int value);

    int getChakraControl();
    void setChakraControl(int value);

    boolean allocateStat(StatType stat);

    // ==================== Serialization ====================
    CompoundTag serializeNBT();
    void deserializeNBT(CompoundTag tag);
    /**
     * Replaces this instance's data with another's. NinjaCapability does this with serializeNBT
     * followed by deserializeNBT, so both of those methods must handle the same keys.
     */
    void copyFrom(INinjaCapability other);

    // ==================== Enums ====================

    enum NinjaRank {
        /**
         * The tier runs from 0 to 5 in declaration order. NinjaCapability.addXp assigns ranks by
         * level thresholds, from GENIN at level 5 up to KAGE at level 50.
         */
        ACADEMY_STUDENT("Academy Student", 0),
        GENIN("Genin", 1),
        CHUNIN("Chunin", 2),
        JONIN("Jonin", 3),
        ANBU("ANBU", 4),
        KAGE("Kage", 5);

        private final String displayName;
        private final int tier;

        NinjaRank(String displayName, int tier) {
            this.displayName = displayName;
            this.tier = tier;
        }

        public String getDisplayName() { return displayName; }
        public int getTier() { return tier; }
    }

    enum StatType {
        /**
         * The descriptions state intended effects. NinjaCapability.allocateStat itself changes
         * chakra only for NINJUTSU (max chakra) and CHAKRA_CONTROL (regen); the other four stats
         * are plain counters.
         */
        NINJUTSU("Ninjutsu", "§b", "Increases chakra damage & max chakra"),
        TAIJUTSU("Taijutsu", "§c", "Increases melee damage"),
        GENJUTSU("Genjutsu", "§5", "Increases debuff power"),
        ENDURANCE("Endurance", "§6", "Increases max health"),
        SPEED("Speed", "§a", "Increases movement speed"),
        CHAKRA_CONTROL("Chakra Control", "§9", "Increases chakra regen");

        private final String displayName;
        /**
         * Holds a section-sign formatting code that is meant to be prepended to chat or UI text.
         */
        private final String color;
        private final String description;

        StatType(String displayName, String color, String description) {
            this.displayName = displayName;
            this.color = color;
            this.description = description;
        }

        public String getDisplayName() { return displayName; }
        public String getColor() { return color; }
        public String getDescription() { return description; }
    }
}
