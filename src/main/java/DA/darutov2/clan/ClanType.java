/*
 * Fixed set of clans, each holding a display name, a § formatting-code prefix, three signed stat
 * bonuses and a short description, all set once by the constructor and only read afterwards; the
 * screens show the colored name, and the stats screen adds the attack bonus to its displayed ATK
 * figure.
 */
package DA.darutov2.clan;

public enum ClanType {
    /**
     * NONE has all bonuses zero, so a player without a clan gets no change to any derived value.
     */
    NONE("None", "§7", 0, 0, 0, "No clan"),
    UCHIHA("Uchiha", "§c", 20, 10, 0, "Fire mastery, Intelligence"),
    HYUGA("Hyuga", "§b", 10, 0, 10, "Precision, 360 Vision"),
    /**
     * Bonuses may be negative (here -5 intelligence), and readers add them as they are, so a sum
     * can drop below the base stat.
     */
    UZUMAKI("Uzumaki", "§6", 0, -5, 30, "Massive chakra, Regen"),
    SENJU("Senju", "§2", 15, 5, 20, "Endurance, Healing"),
    NARA("Nara", "§8", 5, 20, -10, "Strategy, Shadow"),
    SARUTOBI("Sarutobi", "§e", 15, 15, 10, "Versatile, Fire affinity"),
    ABURAME("Aburame", "§5", 5, 10, 0, "Chakra drain"),
    INUZUKA("Inuzuka", "§a", 25, 0, -5, "Speed, Tracking"),
    AKIMICHI("Akimichi", "§d", 30, -5, 20, "Brute force, Defense"),
    YAMANAKA("Yamanaka", "§9", 0, 25, 0, "Mind power, Telepathy");

    private final String displayName;
    private final String color;
    private final int bonusAttack;
    private final int bonusIntelligence;
    private final int bonusChakra;
    private final String description;

    ClanType(String displayName, String color, int bonusAttack, int bonusIntelligence, int bonusChakra, String description) {
        this.displayName = displayName;
        this.color = color;
        this.bonusAttack = bonusAttack;
        this.bonusIntelligence = bonusIntelligence;
        this.bonusChakra = bonusChakra;
        this.description = description;
    }

    public String getDisplayName() { return displayName; }
    public String getColor() { return color; }
    /**
     * The color code goes first so it tints the name that follows; for UCHIHA this gives
     * "§cUchiha".
     */
    public String getColoredName() { return color + displayName; }
    public int getBonusAttack() { return bonusAttack; }
    public int getBonusIntelligence() { return bonusIntelligence; }
    public int getBonusChakra() { return bonusChakra; }
    public String getDescription() { return description; }
}
