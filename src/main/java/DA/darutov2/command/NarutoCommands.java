/*
 * Registers the mod's chat commands on a Brigadier dispatcher: choosing and showing a clan,
 * read-only profile and stat listings, and gated commands that set chakra, set the level or add
 * stat points. Every handler turns the executing source into a ServerPlayer, looks up the ninja
 * capability, and does nothing if the capability is absent. Handlers that change the capability
 * then call NarutoNetwork.syncToClient so the client copy matches; the read-only listings send no
 * sync. Each handler returns 1 whether or not anything changed.
 */
package DA.darutov2.command;

import DA.darutov2.capability.NinjaCapabilityProvider;
import DA.darutov2.clan.ClanType;
import DA.darutov2.network.NarutoNetwork;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class NarutoCommands {
    /**
     * Adds six separate root commands to the dispatcher, one per register call: clan, ninja,
     * stats, chakra, nsetlevel and addstatpoints.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("clan")
            .then(Commands.m_82129_("name", StringArgumentType.word())
                .suggests((ctx, b) -> {
                    // Suggests the lowercase name of every ClanType except NONE. Typed input is
                    // uppercased before lookup, so any casing is accepted.
                    for (ClanType c : ClanType.values()) if (c != ClanType.NONE) b.suggest(c.name().toLowerCase(Locale.ROOT));
                    return b.buildFuture();
                })
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    // Locale.ROOT makes the uppercasing independent of the server locale, so
                    // "Uchiha" always becomes "UCHIHA" to match the enum constant.
                    String name = StringArgumentType.getString(ctx, "name").toUpperCase(Locale.ROOT);
                    try {
                        // valueOf throws IllegalArgumentException for any text that is not a
                        // constant, and the catch turns that into the usage message. "none" is not
                        // suggested, but it still resolves here to ClanType.NONE.
                        ClanType clan = ClanType.valueOf(name);
                        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
                            cap.setClan(clan);
                            player.m_213846_(Component.m_237113_("§6§l=============================="));
                            player.m_213846_(Component.m_237113_("§6  Clan chosen: " + clan.getColoredName()));
                            player.m_213846_(Component.m_237113_("§7  " + clan.getDescription()));
                            // Max chakra is read after setClan, so it shows whatever the
                            // capability reports once the new clan is in place. The cast drops any
                            // fraction.
                            player.m_213846_(Component.m_237113_("§7  Max Chakra: §b" + (int)cap.getMaxChakra()));
                            player.m_213846_(Component.m_237113_("§7  ATK Bonus: §c+" + clan.getBonusAttack() + "%"));
                            player.m_213846_(Component.m_237113_("§7  INT Bonus: §9+" + clan.getBonusIntelligence() + "%"));
                            player.m_213846_(Component.m_237113_("§7  Press [N] to open the Stats menu."));
                            player.m_213846_(Component.m_237113_("§6§l=============================="));
                            // Syncs only inside ifPresent, so nothing is sent when the capability
                            // is missing or the name was rejected.
                            NarutoNetwork.syncToClient(player);
                        });
                    } catch (IllegalArgumentException e) {
                        player.m_213846_(Component.m_237113_("§cUnknown clan! Use: uchiha, hyuga, uzumaki, senju, nara, sarutobi, aburame, inuzuka, akimichi, yamanaka"));
                    }
                    // Returns 1 even after an unknown name, so the dispatcher counts the command
                    // as run either way.
                    return 1;
                }))
            .executes(ctx -> {
                ServerPlayer player = ctx.getSource().m_81375_();
                player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap ->
                    player.m_213846_(Component.m_237113_("§6Your clan: " + cap.getClan().getColoredName())));
                return 1;
            })
        );

        // Profile view only: it reads level, XP, chakra and stats and sends no sync.
        dispatcher.register(Commands.m_82127_("ninja").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();
            player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
                player.m_213846_(Component.m_237113_("§6§l====== NINJA PROFILE ======"));
                player.m_213846_(Component.m_237113_("§7  Name: §f" + player.m_7755_().getString()));
                player.m_213846_(Component.m_237113_("§7  Clan: " + cap.getClan().getColoredName()));
                player.m_213846_(Component.m_237113_("§7  Rank: §f" + cap.getRank().getDisplayName()));
                // Shows current XP against getXpForNextLevel, for example "(40/100 XP)" when 40 of
                // 100 are earned.
                player.m_213846_(Component.m_237113_("§7  Level: §e" + cap.getLevel() + " §8(" + cap.getXp() + "/" + cap.getXpForNextLevel() + " XP)"));
                player.m_213846_(Component.m_237113_("§7  Chakra: §b" + (int)cap.getChakra() + "/" + (int)cap.getMaxChakra()));
                player.m_213846_(Component.m_237113_("§7  Stat Points: §a" + cap.getStatPoints()));
                player.m_213846_(Component.m_237113_("§7  ── Stats ──"));
                player.m_213846_(Component.m_237113_("§b  Ninjutsu: " + cap.getNinjutsu() + "  §c  Taijutsu: " + cap.getTaijutsu()));
                player.m_213846_(Component.m_237113_("§5  Genjutsu: " + cap.getGenjutsu() + "  §6  Endurance: " + cap.getEndurance()));
                player.m_213846_(Component.m_237113_("§a  Speed: " + cap.getSpeed() + "  §9  Chakra Ctrl: " + cap.getChakraControl()));
                player.m_213846_(Component.m_237113_("§6§l============================"));
            });
            return 1;
        }));

        // The bracketed notes after each stat are display text only. The real effects are applied
        // in the event handlers.
        dispatcher.register(Commands.m_82127_("stats").executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();
            player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
                player.m_213846_(Component.m_237113_("§6§l═══ NINJA STATS ═══"));
                player.m_213846_(Component.m_237113_("§a  Stat Points: " + cap.getStatPoints()));
                player.m_213846_(Component.m_237113_("§b  Ninjutsu: " + cap.getNinjutsu() + " §8(+chakra damage, +max chakra)"));
                player.m_213846_(Component.m_237113_("§c  Taijutsu: " + cap.getTaijutsu() + " §8(+melee damage)"));
                player.m_213846_(Component.m_237113_("§5  Genjutsu: " + cap.getGenjutsu() + " §8(+debuff chance)"));
                player.m_213846_(Component.m_237113_("§6  Endurance: " + cap.getEndurance() + " §8(+max HP, -damage taken)"));
                player.m_213846_(Component.m_237113_("§a  Speed: " + cap.getSpeed() + " §8(+movement speed)"));
                player.m_213846_(Component.m_237113_("§9  Chakra Control: " + cap.getChakraControl() + " §8(+chakra regen)"));
                player.m_213846_(Component.m_237113_("§7  Press [N] to open the allocation GUI."));
            });
            return 1;
        }));

        // Both subcommands sit behind the requires check on the source. The chakra root has no
        // executes of its own, so only "chakra set <amount>" and "chakra fill" run.
        dispatcher.register(Commands.m_82127_("chakra")
            .requires(src -> src.m_6761_(2))
            .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0, 10000))
                    .executes(ctx -> {
                        ServerPlayer player = ctx.getSource().m_81375_();
                        int amount = IntegerArgumentType.getInteger(ctx, "amount");
                        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
                            // The parser keeps the amount between 0 and 10000. It is passed to
                            // setChakra as given, with no comparison to max chakra here.
                            cap.setChakra(amount);
                            player.m_213846_(Component.m_237113_("§bChakra set to " + amount));
                            NarutoNetwork.syncToClient(player);
                        });
                        return 1;
                    })))
            .then(Commands.m_82127_("fill")
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
                        // Sets chakra to the current getMaxChakra value, so the result follows
                        // whatever max the capability reports at that moment.
                        cap.setChakra(cap.getMaxChakra());
                        player.m_213846_(Component.m_237113_("§bChakra filled!"));
                        NarutoNetwork.syncToClient(player);
                    });
                    return 1;
                })));

        // The level argument is limited to 1–100. This handler only calls setLevel and sends none
        // of the level-up messages, XP changes or sound that a kill produces.
        dispatcher.register(Commands.m_82127_("nsetlevel")
            .requires(src -> src.m_6761_(2))
            .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, 100))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    int lvl = IntegerArgumentType.getInteger(ctx, "level");
                    player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
                        cap.setLevel(lvl);
                        player.m_213846_(Component.m_237113_("§eLevel set to " + lvl));
                        NarutoNetwork.syncToClient(player);
                    });
                    return 1;
                })));

        dispatcher.register(Commands.m_82127_("addstatpoints")
            .requires(src -> src.m_6761_(2))
            .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 1000))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    int amount = IntegerArgumentType.getInteger(ctx, "amount");
                    player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
                        // Points are added on top of the existing pool. The total in the message
                        // is read after the add, so 5 points plus 10 shows "Total: 15".
                        cap.addStatPoints(amount);
                        player.m_213846_(Component.m_237113_("§a+" + amount + " stat points added! Total: " + cap.getStatPoints()));
                        NarutoNetwork.syncToClient(player);
                    });
                    return 1;
                })));
    }
}
