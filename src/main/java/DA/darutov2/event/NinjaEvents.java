/*
 * Forge event handlers that apply the ninja capability to gameplay. On each player tick they
 * regenerate chakra, run clan passives every 100 ticks and sync every 20 ticks. Damage events
 * scale incoming and outgoing damage by clan and stats and can debuff targets. Kills award XP and
 * announce level-ups, and login and respawn reapply max health and movement speed from stats. All
 * handlers share the per-player capability, and most call NarutoNetwork.syncToClient after a
 * change so the client copy stays current.
 */
package DA.darutov2.event;

import DA.darutov2.Darutov2;
import DA.darutov2.capability.INinjaCapability;
import DA.darutov2.capability.NinjaCapabilityProvider;
import DA.darutov2.clan.ClanType;
import DA.darutov2.network.NarutoNetwork;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Darutov2.MODID)
public class NinjaEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts once per tick, in the END phase only, and returns whenever the world's f_46443_
        // flag is set. The capability is therefore changed only where that flag is false.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        Player player = event.player;

        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
            // Chakra regenerates every tick. The passive effects and the sync below are throttled
            // by the player's tick counter.
            cap.regenChakra();
            applyPassiveEffects(player, cap);
            // sync each player once per second
            if (player.f_19797_ % 20 == 0 && player instanceof ServerPlayer sp) {
                NarutoNetwork.syncToClient(sp);
            }
        });
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
            if (cap.getClan() == ClanType.AKIMICHI) {
                // Akimichi reduction is applied first, so the endurance reduction below multiplies
                // the already reduced amount.
                event.setAmount(event.getAmount() * 0.85f); // tự cường: giảm 15% damage nhận vào
            }
            // Endurance bonus: giảm sát thương nhận vào
            float reduction = Math.min(cap.getEndurance() * 0.01f, 0.5f);
            // Endurance gives 1% per point, capped at 50% from 50 points up. For example, an
            // Akimichi with endurance 20 taking 10 damage: 10 becomes 8.5, then 8.5 × 0.8 = 6.8.
            event.setAmount(event.getAmount() * (1f - reduction));
        });
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker)) return;
        attacker.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
            // The clan attack bonus is a percentage added to 1.0, so a bonus of 10 gives a
            // multiplier of 1.10.
            float bonus = 1.0f + cap.getClan().getBonusAttack() / 100f;
            // TAI bonus: +2% per point
            bonus += cap.getTaijutsu() * 0.02f;
            // Inuzuka chạy bonus
            if (cap.getClan() == ClanType.INUZUKA && attacker.m_20142_()) bonus *= 1.3f;
            // Example: clan bonus 10 and taijutsu 5 give 1.0 + 0.10 + 0.10 = 1.20. An Inuzuka who
            // meets the m_20142_ condition gets 1.20 × 1.3 = 1.56. The attacker must be a
            // ServerPlayer; other sources are left unchanged.
            event.setAmount(event.getAmount() * bonus);

            // GEN bonus: chance áp debuff weakness + slowness cho target
            float genjutsuChance = Math.min(cap.getGenjutsu() * 0.01f, 0.30f);
            // The chance is 1% per genjutsu point, capped at 30%. Genjutsu 15 gives a 0.15 chance
            // against a random float from the world's random source, and zero genjutsu never
            // rolls.
            if (cap.getGenjutsu() > 0 && attacker.m_9236_().f_46441_.m_188501_() < genjutsuChance) {
                LivingEntity target = event.getEntity();
                // Duration grows by 2 ticks per point on top of 40, so genjutsu 15 gives 70 ticks.
                // Both effects use the same duration at amplifier 0.
                int duration = 40 + cap.getGenjutsu() * 2; // ticks
                target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19613_, duration, 0));
                target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_, duration, 0));
            }
        });
    }

    @SubscribeEvent
    public static void onEntityKill(LivingDeathEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
            LivingEntity killed = event.getEntity();
            int xpGain = 10;
            // Base XP is 10. If the victim's m_21233_ value is above 40 it becomes 30; otherwise,
            // above 20 it becomes 20.
            if (killed.m_21233_() > 40) xpGain = 30;
            else if (killed.m_21233_() > 20) xpGain = 20;
            // Checked last, so a Player victim always gives 50, whatever the value above.
            if (killed instanceof Player) xpGain = 50;

            // The level is captured before addXp so that any increase, including several levels at
            // once, can be detected afterwards.
            int oldLevel = cap.getLevel();
            cap.addXp(xpGain);
            player.m_213846_(Component.m_237113_("§a+" + xpGain + " Ninja XP §7[" + cap.getXp() + "/" + cap.getXpForNextLevel() + "]"));

            if (cap.getLevel() > oldLevel) {
                player.m_213846_(Component.m_237113_("§6§l=============================="));
                player.m_213846_(Component.m_237113_("§6§l  LEVEL UP! §eLevel " + cap.getLevel()));
                player.m_213846_(Component.m_237113_("§7  Rank: §f" + cap.getRank().getDisplayName()));
                player.m_213846_(Component.m_237113_("§7  Max Chakra: §b" + (int)cap.getMaxChakra()));
                // The message counts 3 points per level gained, so going from level 4 to 6 shows
                // +6.
                player.m_213846_(Component.m_237113_("§a  +" + (cap.getLevel() - oldLevel)*3 + " stat points! Press [N] to allocate."));
                player.m_213846_(Component.m_237113_("§6§l=============================="));
                player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_12275_,
                    SoundSource.PLAYERS, 1f, 1f);
            }
            // Syncs on every kill by a player with the capability, not only when the player levels
            // up.
            NarutoNetwork.syncToClient(player);
        });
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
            applyStatAttributes(player, cap);
            player.m_213846_(Component.m_237113_(""));
            player.m_213846_(Component.m_237113_("§6§l  NARUTO MOD"));
            player.m_213846_(Component.m_237113_("§7  Rank: §f" + cap.getRank().getDisplayName()
                + " §7| Clan: " + cap.getClan().getColoredName()
                + " §7| Level: §e" + cap.getLevel()));
            player.m_213846_(Component.m_237113_("§7  /clan <n> §8- Choose a clan"));
            player.m_213846_(Component.m_237113_("§7  N = Stats Menu §8| §7B = Charge Chakra"));
            if (cap.getStatPoints() > 0) player.m_213846_(Component.m_237113_("§a  You have " + cap.getStatPoints() + " stat points to allocate!"));
            player.m_213846_(Component.m_237113_(""));
            NarutoNetwork.syncToClient(player);
        });
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap ->
            applyStatAttributes(player, cap));
        // This sync runs outside ifPresent, so it is sent even when the capability is absent.
        NarutoNetwork.syncToClient(player);
    }

    /**
     * Attributes change only for stats above zero. A zero stat leaves the current base value
     * untouched instead of resetting it to 20 or 0.10.
     */
    private static void applyStatAttributes(ServerPlayer player, INinjaCapability cap) {
        // Endurance +1 = +2 HP
        if (cap.getEndurance() > 0) {
            // Each endurance point adds 2 to a base of 20, so endurance 5 sets the base value to
            // 30.0.
            double newMax = 20.0 + cap.getEndurance() * 2.0;
            player.m_21051_(Attributes.f_22276_).m_22100_(newMax);
        }
        // SPEED +1 = +0.003 speed
        if (cap.getSpeed() > 0) {
            // Each speed point adds 0.003 to 0.10, so speed 10 sets the base value to 0.13.
            double newSpeed = 0.10 + cap.getSpeed() * 0.003;
            player.m_21051_(Attributes.f_22279_).m_22100_(newSpeed);
        }
    }

    private static void applyPassiveEffects(Player player, INinjaCapability cap) {
        // Runs only on ticks where the counter is a multiple of 100, so each clan passive fires
        // once per 100 ticks.
        if (player.f_19797_ % 100 != 0) return;
        switch (cap.getClan()) {
            case UZUMAKI -> {
                // Uzumaki heal 1.0 on each pass while m_21223_ is below m_21233_.
                if (player.m_21223_() < player.m_21233_()) player.m_5634_(1.0f);
            }
            // The effect lasts 120 ticks but is reapplied every 100, so it never lapses between
            // passes. The two false flags are passed into the MobEffectInstance constructor.
            case INUZUKA -> player.m_7292_(new MobEffectInstance(
                MobEffects.f_19596_, 120, 0, false, false));
            case SENJU -> {
                // Senju heal only 0.5 and only while m_21223_ is below half of m_21233_. For
                // example, with a maximum of 20 it applies below 10.
                if (player.m_21223_() < player.m_21233_() * 0.5f) player.m_5634_(0.5f);
            }
            default -> {}
        }
    }
}
