/*
 * Shared setup for the host-driven tests. The static block starts one ConsoleHost and keeps its
 * start-up output in STARTUP, and freshPlayer resets the screen, op level and player before each
 * test. run and capture turn host input into the text the tests compare, and cap, serverCap and
 * clientCap read the ninja data off the server player or the client's player.
 */
package DA.darutov2;

import DA.darutov2.capability.INinjaCapability;
import DA.darutov2.capability.NinjaCapabilityProvider;
import host.ConsoleHost;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.BeforeEach;

/** Runs the mod in the console host, loaded once for all tests as Forge loads a mod once a game. */
abstract class HostTest {
    static final ConsoleHost HOST;
    /** What the start printed and logged. */
    static final String STARTUP;

    static {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = System.out;
        PrintStream err = System.err;
        PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        // stderr is captured too, so start-up logging also lands in STARTUP; both streams are put
        // back in finally even when the start throws.
        System.setOut(capture);
        System.setErr(capture);
        try {
            HOST = new ConsoleHost();
        } catch (Exception e) {
            // A failed start makes the class fail to initialise, so no test that extends it can
            // run.
            throw new ExceptionInInitializerError(e);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        STARTUP = buffer.toString(StandardCharsets.UTF_8);
    }

    @BeforeEach
    void freshPlayer() {
        // Closes any open screen and restores op level 4, since several tests drop to op 1.
        run("esc", "op 4");
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
        // The tests rely on this login leaving default ninja data (level 1, no clan); its own chat
        // is thrown away.
        capture(() -> HOST.logIn(null));
    }

    /** What the lines print. */
    static String run(String... lines) {
        return capture(() -> {
            for (String line : lines) HOST.line(line);
        });
    }

    static String capture(Runnable action) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    static INinjaCapability cap(Entity entity) {
        // The result is null when the entity has no ninja capability; the array lets the lambda
        // pass the value out.
        INinjaCapability[] found = new INinjaCapability[1];
        entity.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> found[0] = cap);
        return found[0];
    }

    static INinjaCapability serverCap() { return cap(HOST.player); }

    static INinjaCapability clientCap() { return cap(Minecraft.m_91087_().f_91074_); }
}
