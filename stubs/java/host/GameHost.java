// The console host (stand-in for the game, see ../shared/HOST.md): loads the mod's entrypoints
// from fabric.mod.json, starts the server and takes console lines.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

public final class GameHost {
    private static MinecraftServer server;
    private static boolean luckPerms;

    private GameHost() {}

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
        System.setProperty("fabric.gameDir", gameDir.toString());
        try {
            Class.forName("net.luckperms.api.LuckPerms");
            luckPerms = true;
            LuckPermsStandIn.install();
        } catch (ClassNotFoundException e) {
            luckPerms = false;
        }

        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(
                GameHost.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Main and client entrypoints both run in one process, as Fabric does only on a client; a
        // dedicated server would skip the client ones.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main)).onInitialize();
        for (JsonElement client : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(client)).onInitializeClient();

        server = new MinecraftServer(gameDir);
        // Only SERVER_STARTED fires here; Fabric API also fires SERVER_STARTING before it.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        System.out.println("Server started in " + gameDir + (luckPerms ? " with LuckPerms" : ""));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!handle(line.stripLeading())) return;
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    /** Runs one console line; false after stop. */
    private static boolean handle(String line) throws Exception {
        String[] words = line.split(" +");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        class_310 client = class_310.method_1551();
        class_437 screen = client.currentScreen;
        switch (words[0]) {
            case "" -> { }
            case "join" -> {
                List<String> flags = List.of(words).subList(2, words.length);
                join(words[1], flags.contains("op"), flags.contains("vanilla"));
            }
            case "console" -> server.method_3734().method_44252(server.method_3739(), rest);
            case "tab" -> {
                class_3222 player = player(words[1]);
                String partial = rest.substring(words[1].length()).stripLeading().replaceFirst("^/", "");
                if (player != null) {
                    System.out.println("suggestions: " + String.join(" ",
                        server.method_3734().getDispatcher().getCompletionSuggestions(partial, player.commandSource())));
                }
            }
            case "lp" -> {
                class_3222 player = player(words[1]);
                if (!luckPerms) System.out.println("LuckPerms is not installed");
                else if (player != null) LuckPermsStandIn.grant(player.method_5667(), words[2]);
            }
            case "screen" -> {
                client.width = words.length == 3 ? Integer.parseInt(words[1]) : 480;
                client.height = words.length == 3 ? Integer.parseInt(words[2]) : 270;
                if (screen != null) screen.init(client.width, client.height);
                System.out.println("screen " + client.width + "x" + client.height + ": "
                    + (screen == null ? "none" : screen.getClass().getSimpleName()) + ", "
                    + client.method_1531().count() + " texture(s)");
                if (screen != null) {
                    class_332 context = new class_332();
                    // Draws with the fixed mouse position -1,-1 and delta 0, where the game passes
                    // the cursor position and frame time.
                    screen.method_25394(context, -1, -1, 0);
                    context.drawn().forEach(System.out::println);
                }
            }
            case "click" -> {
                // Every click is the left button (0).
                if (screen != null) screen.method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
            }
            case "esc" -> {
                if (screen != null && screen.method_25422()) screen.method_25419();
            }
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) server.tick();
                for (class_3222 player : server.method_3760().method_14571()) {
                    System.out.println("effects of " + player.method_5477().getString() + ": "
                        + (player.effects().isEmpty() ? "none" : player.effects()));
                }
            }
            case "disconnect" -> client.disconnect("Disconnected");
            case "stop" -> {
                // Only SERVER_STOPPING fires before the loop ends; Fabric API also fires
                // SERVER_STOPPED after shutdown.
                ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
                return false;
            }
            default -> {
                class_3222 player = player(words[0]);
                if (player != null) server.method_3734().method_44252(player.commandSource(), rest);
            }
        }
        return true;
    }

    /** One client, the one at this screen, has the mod: the first player who joins without vanilla. */
    private static void join(String name, boolean op, boolean vanilla) {
        class_3222 player = new class_3222(server, name, op);
        server.method_3760().method_14571().add(player);
        if (luckPerms) LuckPermsStandIn.addUser(player.method_5667());
        class_310 client = class_310.method_1551();
        boolean modded = !vanilla && client.player == null;
        if (modded) client.player = player;
        System.out.println(name + " joined" + (op ? " as op" : "") + (modded ? " with the mod's client" : " without the mod"));
    }

    private static class_3222 player(String name) {
        class_3222 player = server.method_3760().getPlayer(name);
        if (player == null) System.out.println("No player " + name + " online");
        return player;
    }
}
