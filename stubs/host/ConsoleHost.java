/*
 * Plays Forge's loader and the game on the thread that reads input, with one server player and one
 * client player side by side in one process.
 */
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import org.lwjgl.glfw.GLFW;

/**
 * The start: a stand-in for the game and for Forge's loader, doing their part and no more. It
 * loads the mod as Forge does, logs the player in, then turns each line into a command, ticks, a
 * key press, a click, combat or rendering (the README has the table of lines).
 */
public class ConsoleHost {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<KeyMapping> keyMappings;
    private final List<NamedGuiOverlay> overlays;
    private final Minecraft minecraft = Minecraft.m_91087_();
    private final Level serverLevel = new Level(false);
    private final Level clientLevel = new Level(true);
    /** The server player of the local connection. */
    public ServerPlayer player;
    private int permissionLevel = 4;

    public ConsoleHost() throws Exception {
        ClassLoader loader = ConsoleHost.class.getClassLoader();
        Path modsToml = Path.of(loader.getResource("META-INF/mods.toml").toURI());
        Matcher modIdLine = Pattern.compile("(?m)^modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(modsToml));
        if (!modIdLine.find()) throw new IllegalStateException("no modId in " + modsToml);
        String modId = modIdLine.group(1);

        // The mod's classes: those beside mods.toml, less the stand-ins.
        Path root = modsToml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                // Forge scans every class of the mod file, but here any class named under net.,
                // com. or host. is skipped, so mod code in those packages is never constructed or
                // registered.
                if (!name.startsWith("net.") && !name.startsWith("com.") && !name.startsWith("host.")) {
                    classes.add(Class.forName(name, false, loader));
                }
            }
        }

        IEventBus modBus = FMLJavaModLoadingContext.begin().getModEventBus();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getDeclaredConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Forge also skips subscribers whose dist excludes the running side, but here every
            // matching subscriber is registered, client-only ones included.
            if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }

        modBus.post(new RegisterCapabilitiesEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runWork();
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        keyMappings = keys.getMappings();
        RegisterGuiOverlaysEvent guiOverlays = new RegisterGuiOverlaysEvent(modId);
        modBus.post(guiOverlays);
        overlays = guiOverlays.getOverlays();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        logIn(null);
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        ConsoleHost host = new ConsoleHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            host.line(line);
        }
    }

    /** New server and client players, connected; saved capability data is loaded before the login is posted. */
    public void logIn(CompoundTag saved) {
        newPlayers();
        if (saved != null) player.loadCaps(saved);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Does what one typed line asks. */
    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "key" -> key(words[1].charAt(0));
                case "click" -> {
                    if (minecraft.f_91080_ != null) minecraft.f_91080_.click(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                }
                case "esc" -> minecraft.m_91152_(null);
                case "render" -> render();
                case "attack" -> attack(words);
                case "hurt" -> hurt(Float.parseFloat(words[1]));
                case "relog" -> logIn(player.saveCaps());
                case "op" -> permissionLevel = Integer.parseInt(words[1]);
                case "status" -> System.out.printf("[status] health %.2f/%.2f, speed %.3f, effects %s%n", player.m_21223_(),
                    player.m_21233_(), player.m_21051_(Attributes.f_22279_).value(), player.effects());
                case "tab" -> System.out.println("[tab] " + String.join(" ",
                    dispatcher.complete(line.substring(line.indexOf('/') + 1), source())));
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException();
                    dispatcher.execute(line.substring(1), source());
                }
            }
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("[host] cannot read: " + line);
        }
    }

    private CommandSourceStack source() {
        return new CommandSourceStack(player, permissionLevel);
    }

    private void newPlayers() {
        player = new ServerPlayer(serverLevel, "Player");
        minecraft.f_91074_ = new LocalPlayer(clientLevel, "Player");
        SimpleChannel.connection = player;
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            for (Player ticked : List.of(player, minecraft.f_91074_)) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, ticked));
                // The game runs the player's own tick between the two phases, with effects
                // counting down, regeneration and movement; here only tickCount rises.
                ticked.f_19797_++;
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, ticked));
            }
        }
    }

    private void key(char letter) {
        int code = GLFW.GLFW_KEY_A + Character.toLowerCase(letter) - 'a';
        List<KeyMapping> pressed = keyMappings.stream().filter(mapping -> mapping.getKey() == code).toList();
        pressed.forEach(KeyMapping::press);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
        pressed.forEach(KeyMapping::release);
    }

    private void render() {
        // The game sends the server player's health to its client player.
        LocalPlayer client = minecraft.f_91074_;
        // The host copies the server player's health only on a render line, so the client player's
        // health can lag until the next render.
        client.m_21051_(Attributes.f_22276_).m_22100_(player.m_21233_());
        client.setHealth(player.m_21223_());
        for (VanillaGuiOverlay vanilla : VanillaGuiOverlay.values()) {
            boolean hidden = MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(vanilla.type()));
            System.out.println("[hud] " + vanilla.type().id() + (hidden ? " hidden" : " shown"));
        }
        GuiGraphics graphics = new GuiGraphics();
        // Forge draws each mod overlay at its registered place among the vanilla ones; here
        // vanilla overlays are only reported, and mod overlays follow them in registration order.
        for (NamedGuiOverlay overlay : overlays) {
            System.out.println("[hud] " + overlay.id());
            overlay.overlay().render(new ForgeGui(), graphics, 0, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        }
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_88315_(graphics, 0, 0, 0);
    }

    /** attack <maxHealth> <damage> [sprint], or attack player <damage>. */
    private void attack(String[] words) {
        LivingEntity target;
        if (words[1].equals("player")) {
            target = new ServerPlayer(serverLevel, "Player2");
        } else {
            target = new LivingEntity(serverLevel, "Mob");
            target.m_21051_(Attributes.f_22276_).m_22100_(Float.parseFloat(words[1]));
            target.setHealth(target.m_21233_());
        }
        player.sprinting = words.length > 3 && words[3].equals("sprint");
        damage(target, player, Float.parseFloat(words[2]));
        player.sprinting = false;
    }

    /** A mob hits the player; at 0 health the player dies and respawns. */
    private void hurt(float amount) {
        ServerPlayer old = player;
        damage(old, new LivingEntity(serverLevel, "Mob"), amount);
        if (old.m_21223_() > 0) return;
        old.invalidateCaps();
        newPlayers();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    private void damage(LivingEntity target, Entity attacker, float amount) {
        DamageSource source = new DamageSource(attacker);
        LivingHurtEvent hurt = new LivingHurtEvent(target, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        // The game lowers the amount for armour, enchantments and absorption between these two
        // events; none of that is done here, so the damage event starts from the hurt event's
        // final amount.
        LivingDamageEvent damage = new LivingDamageEvent(target, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        target.setHealth(target.m_21223_() - damage.getAmount());
        System.out.printf("[damage] %s took %.2f, health %.2f/%.2f, effects %s%n", target.m_7755_().getString(),
            damage.getAmount(), target.m_21223_(), target.m_21233_(), target.effects());
        if (target.m_21223_() <= 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(target, source));
    }
}
