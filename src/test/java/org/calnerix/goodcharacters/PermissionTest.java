package org.calnerix.goodcharacters;

import static org.calnerix.goodcharacters.RunningHost.click;
import static org.calnerix.goodcharacters.RunningHost.config;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import host.LuckPermsStandIn;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.calnerix.goodcharacters.permissions.PermissionChecker;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 9: permissions, with and without LuckPerms. */
class PermissionTest {
    @TempDir
    Path game;

    @Test
    void luckPermsNodesGateTheCharacterAndTheReselect() throws Exception {
        config(game, "characters/vip/character.json", "{\"permission\": \"some.node\"}");
        config(game, "menu.json", "{\"active\": [\"vip\", \"kyan\"]}");
        try (RunningHost host = new RunningHost(game, true)) {
            host.send("join Steve");
            // click finds the SELECT text drawn after the VIP banner and returns a click line,
            // which is sent as the next input.
            assertTrue(host.send(click(host.send("Steve /character", "screen"), "VIP", "SELECT"))
                .contains("[Steve] (red) You don't have permission for this character."));
            // The 'lp' line grants the node in the host; the same pick then succeeds, and the
            // message shows the id, since vip's config sets no display_name.
            host.send("lp Steve some.node");
            assertTrue(host.send(click(host.send("Steve /character", "screen"), "VIP", "SELECT"))
                .contains("[Steve] (green) Character selected: vip"));
            assertTrue(host.send("Steve /character").contains("[Steve] (red) You have already chosen your character."));
            // With the reselect node, the menu opens again after a pick, and a second character
            // can be chosen.
            host.send("lp Steve goodcharacters.reselect");
            assertTrue(host.send(click(host.send("Steve /character", "screen"), "KYAN", "SELECT"))
                .contains("[Steve] (green) Character selected: Kyan"));
        }
    }

    @Test
    void withoutLuckPermsOpsPassAndOthersAreRefused() throws Exception {
        try (RunningHost host = new RunningHost(game, false)) {
            // Both players already have kyan, so Steve's /character is a second pick and is
            // refused; the host also logs that LuckPerms is missing.
            String refused = host.send("join Steve", "join Op op vanilla",
                "console character select kyan Steve", "console character select kyan Op", "Steve /character");
            assertTrue(refused.contains("LuckPerms not found") && refused.contains("[Steve] (red) You have already chosen"), refused);
            // Op is not refused as a repeat picker and stops at the vanilla client check instead.
            assertTrue(host.send("Op /character").contains("[Op] (red) Install the Cobblemon Characters mod"));
        }
    }

    @Test
    void opBypassStrictCheckUnknownPlayerAndConsole() throws Exception {
        LuckPermsStandIn.install();
        MinecraftServer server = new MinecraftServer(game);
        class_3222 op = new class_3222(server, "Op", true);
        class_3222 granted = new class_3222(server, "Granted", false);
        class_3222 unknown = new class_3222(server, "Unknown", false);
        // Op is known to LuckPerms but granted nothing; Unknown is never added at all.
        LuckPermsStandIn.addUser(op.method_5667());
        LuckPermsStandIn.grant(granted.method_5667(), "a.node");

        assertTrue(PermissionChecker.hasPermission(op, "a.node"));
        // hasPermission lets the op through without the node, but hasPermissionStrict needs the
        // node itself.
        assertFalse(PermissionChecker.hasPermissionStrict(op, "a.node"));
        assertTrue(PermissionChecker.hasPermissionStrict(granted, "a.node"));
        assertFalse(PermissionChecker.hasPermission(granted, "other.node"));
        assertFalse(PermissionChecker.hasPermission(unknown, "a.node"));
        // The source from server.method_3739() passes with no node granted.
        assertTrue(PermissionChecker.hasPermission(server.method_3739(), "a.node"));
    }
}
