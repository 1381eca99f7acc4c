// Stand-in for Minecraft's client main and game loop: starts the loader stand-in, builds a small
// scene and plays the client from typed lines: "/..." runs a chat command, "F6" presses the key,
// "tick N" runs N client ticks, each followed by a frame, then prints the HUD and what the host saw.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_897;
import net.minecraft.class_898;
import net.minecraft.class_922;
import net.minecraft.class_9779;
import net.minecraft.class_9919;

import org.lwjgl.glfw.GLFW;

public final class Main {
    public static final class_310 CLIENT = new class_310();
    public static final class_3218 SERVER = new class_3218();
    public static final class_702 PARTICLES = new class_702();
    public static final class_9919 LIMITER = new class_9919();
    public static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();
    private static final class_898 DISPATCHER = new class_898();
    private static final class_897 RENDERER = new class_897();
    private static final class_922 LIVING_RENDERER = new class_922();
    /** What the last frame saw. */
    public static int rendered;
    public static int labels;
    public static int shadows;
    public static int limiterFps;

    private Main() {}

    /**
     * The launch arguments are ignored here, unlike Minecraft's client main, which parses them as
     * launch options before it opens the game window and starts the game loop.
     */
    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            System.out.println("> " + line);
            if (line.startsWith("/")) {
                command(line.substring(1), System.out::println);
            } else if (line.equals("F6")) {
                class_304.onKeyPressed(GLFW.GLFW_KEY_F6);
            } else if (line.matches("tick \\d+")) {
                class_332 frame = new class_332();
                for (int i = Integer.parseInt(line.substring(5)); i > 0; i--) {
                    tick();
                    frame = frame();
                }
                frame.lines.forEach(System.out::println);
                System.out.println(status());
            } else if (!line.isEmpty()) {
                System.out.println("Unknown input: type /tachyon ..., F6 or tick N");
            }
        }
    }

    /** Starts the loader, builds the scene and fires the command registration, once. */
    public static synchronized void start() throws ReflectiveOperationException {
        if (CLIENT.field_1687 != null) {
            return;
        }
        StandInLoader.start();
        class_638 world = new class_638();
        CLIENT.field_1687 = world;
        CLIENT.field_1724 = new class_746(world, 0, 0, 0);
        new class_1309(world, 5, 0, 0);
        new class_1309(world, 0, 0, 100);
        new class_1542(world, 0, 0, -45);
        new class_1531(world, -20, 0, 0);
        new class_1676(world, 10, 0, 10);
        new class_1303(world, 0, 0, 20);
        new class_1657(world, -200, 0, 0);
        // A wall at x = 20 with a mob behind it and a glowing one beside that.
        for (int y = 0; y < 3; y++) {
            for (int z = -3; z <= 3; z++) {
                world.setSolid(20, y, z);
            }
        }
        new class_1309(world, 30, 0, 0);
        new class_1309(world, 30, 0, 2).glowing = true;
        // The integrated server's side of the scene.
        new class_1657(SERVER, 0, 0, 0);
        new class_1309(SERVER, 5, 0, 0);
        new class_1309(SERVER, 0, 0, 100);
        new class_1542(SERVER, 60, 0, 0);
        ClientCommandRegistrationCallback.EVENT.invoker().register(COMMANDS, new class_7157());
    }

    public static void command(String line, FabricClientCommandSource source) {
        try {
            COMMANDS.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.sendFeedback(class_2561.method_43470(e.getMessage()));
        }
    }

    public static void tick() {
        class_638 world = CLIENT.field_1687;
        for (class_1297 entity : world.entities) {
            world.method_18646(entity);
        }
        // Particles live one tick; 40 new ones from 0 to 78 blocks away.
        PARTICLES.method_3057();
        for (int i = 0; i < 40; i++) {
            PARTICLES.method_3058(new class_703(i * 2, 1, 0));
        }
        for (class_1297 entity : SERVER.entities) {
            SERVER.method_18762(entity);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    /** One frame at the client's frame rate, seen from the local player's eyes. */
    public static class_332 frame() {
        // The frame draws nothing: it only sleeps for one frame's time at the client's frame rate,
        // then counts the entities that pass the dispatcher and renderer checks. A real Minecraft
        // frame renders the world.
        LockSupport.parkNanos(1_000_000_000L / CLIENT.fps);
        class_746 player = CLIENT.field_1724;
        double camY = player.y + 1.6;
        rendered = 0;
        labels = 0;
        shadows = 0;
        for (class_1297 entity : CLIENT.field_1687.entities) {
            if (entity == player) {
                continue;
            }
            class_897 renderer = entity instanceof class_1309 ? LIVING_RENDERER : RENDERER;
            class_10017 state = new class_10017();
            state.field_53332 = entity.method_5649(player.x, camY, player.z);
            rendered += DISPATCHER.method_3950(entity, null, player.x, camY, player.z) ? 1 : 0;
            labels += renderer.method_3921(entity, state.field_53332) ? 1 : 0;
            shadows += renderer.method_55831(state) > 0 ? 1 : 0;
        }
        limiterFps = LIMITER.method_61937();
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        return context;
    }

    public static String status() {
        List<class_1297> seen = CLIENT.field_1687.entities;
        class_315 options = CLIENT.field_1690;
        return String.format("[host] rendered %d, culled %d | labels %d, shadows %d | particles %d"
                + " | entity ticks client %d, server %d | limiter %d fps | view distance %d, max fps %d",
            rendered, seen.size() - 1 - rendered, labels, shadows, PARTICLES.particles.size(),
            seen.stream().mapToInt(e -> e.age).sum(), SERVER.entities.stream().mapToInt(e -> e.age).sum(),
            limiterFps, options.method_42503().method_41753(), options.method_42524().method_41753());
    }
}
