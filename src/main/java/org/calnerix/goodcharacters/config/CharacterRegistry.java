/*
 * Builds an in-memory index of character folders and the menu config, and answers lookups against
 * it. load seeds defaults through ConfigPaths and reads menu.json. It then scans each subdirectory
 * of the characters folder for a character.json, fills in missing fields and records whether the
 * texture file exists. Both static references are replaced only after loading finishes, so queries
 * that read the current map never see a half-built one. readTexture reads a character's skin from
 * disk on demand for the open-menu packet and caps its size.
 */
package org.calnerix.goodcharacters.config;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.calnerix.goodcharacters.GoodCharacters;
import org.calnerix.goodcharacters.util.JsonConfigUtil;

/**
 * Loads all characters from {@code config/cobblemon-characters/characters/*}
 * plus {@code menu.json} into memory. {@link #reload()} re-runs the load.
 *
 * <p>A character whose {@code character.json} is missing/invalid is skipped
 * with a warning.
 */
public final class CharacterRegistry {
    /**
     * Volatile and replaced, never mutated, so a reader that copies the reference sees a complete
     * map. Its order is the directory listing order, which the file system decides.
     */
    private static volatile Map<String, CharacterDefinition> byId = new LinkedHashMap<>();
    private static volatile MenuConfig menu = new MenuConfig();

    private CharacterRegistry() {}

    // ------------------------------------------------------------------
    // Up-front loading
    // ------------------------------------------------------------------

    public static void load() {
        // Seeding runs first, so a fresh install's default folders exist before the scan below.
        ConfigPaths.initOnce();

        MenuConfig loadedMenu = JsonConfigUtil.loadOrDefault(
            ConfigPaths.getMenuJsonPath(), MenuConfig.class, new MenuConfig());
        // An explicit "active": null is turned into an empty list, which getActiveCharacters
        // treats as all characters active.
        if (loadedMenu.active == null) loadedMenu.active = new ArrayList<>();

        Map<String, CharacterDefinition> loaded = new LinkedHashMap<>();
        Path charactersDir = ConfigPaths.getCharactersDir();

        // Only directories are treated as character folders.
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(charactersDir, Files::isDirectory)) {
            for (Path dir : dirs) {
                // The folder name becomes the id; since id is transient, JSON cannot set it.
                String id = dir.getFileName().toString();
                Path jsonPath = dir.resolve("character.json");
                if (!Files.exists(jsonPath)) {
                    GoodCharacters.LOGGER.warn("[cobblemon-characters] Skipping '{}': no character.json", id);
                    continue;
                }

                CharacterDefinition def;
                try {
                    def = JsonConfigUtil.load(jsonPath, CharacterDefinition.class);
                } catch (IOException e) {
                    GoodCharacters.LOGGER.warn("[cobblemon-characters] Skipping '{}': invalid character.json ({})",
                            id, e.getMessage());
                    continue;
                }

                def.id = id;
                // Gson writes null for explicit JSON nulls, so the defaults are restored here; a
                // blank texture such as "" also falls back to texture.png.
                if (def.texture == null || def.texture.isBlank()) def.texture = "texture.png";
                if (def.commands == null) def.commands = new ArrayList<>();
                if (def.buffs == null) def.buffs = new ArrayList<>();

                // Existence is checked only here. readTexture trusts this flag and returns null
                // for characters loaded without a texture.
                def.hasTexture = Files.exists(dir.resolve(def.texture));
                if (!def.hasTexture) {
                    GoodCharacters.LOGGER.warn("[cobblemon-characters] Character '{}' has no texture file '{}'",
                        id, def.texture);
                }

                loaded.put(id, def);
            }
        } catch (IOException e) {
            // The catch wraps the whole loop, so folders read before a listing error are kept and
            // installed below.
            GoodCharacters.LOGGER.error("[cobblemon-characters] Failed to scan characters dir", e);
        }

        // Assigned only after the scan, so queries keep using the old data until loading
        // completes.
        menu = loadedMenu;
        byId = loaded;

        GoodCharacters.LOGGER.info("[cobblemon-characters] Loaded {} character(s), {} active",
            loaded.size(), getActiveCharacters().size());
    }

    public static void reload() { load(); }

    // ------------------------------------------------------------------
    // Queries
    // ------------------------------------------------------------------

    /** @return the loaded character, or null if none/unloaded. */
    public static CharacterDefinition getCharacter(String id) {
        // A null id returns null without a map lookup.
        return id == null ? null : byId.get(id);
    }

    public static boolean isActive(String id) {
        if (id == null) return false;
        // A linear scan over a freshly built active list, so each call also repeats the warnings
        // for unmatched menu ids.
        for (CharacterDefinition def : getActiveCharacters()) {
            if (def.id.equals(id)) return true;
        }
        return false;
    }

    /**
     * Characters shown in the menu, in menu.json order. If {@code active} is
     * empty or null, every loaded character is active (a brand-new install
     * works without editing menu.json).
     */
    public static List<CharacterDefinition> getActiveCharacters() {
        // byId is read once into a local, so the loop uses one map even if a reload swaps it
        // meanwhile.
        Map<String, CharacterDefinition> snapshot = byId;
        List<String> active = menu.active;
        List<CharacterDefinition> result = new ArrayList<>();

        if (active == null || active.isEmpty()) {
            result.addAll(snapshot.values());
            return result;
        }

        // Order follows menu.json. An id listed twice yields the same definition twice, and
        // unmatched ids are logged and dropped: active ["kyan","ghost"] with only kyan loaded
        // gives [kyan] and one warning.
        for (String id : active) {
            CharacterDefinition def = snapshot.get(id);
            if (def != null) {
                result.add(def);
            } else {
                GoodCharacters.LOGGER.warn(
                    "[cobblemon-characters] menu.json active id '{}' has no matching folder", id);
            }
        }
        return result;
    }

    public static MenuConfig getMenu() { return menu; }

    public static int count() { return byId.size(); }

    // ------------------------------------------------------------------
    // Texture reading (for the open packet)
    // ------------------------------------------------------------------

    /** Largest texture sent to clients, in bytes. */
    private static final int MAX_TEXTURE_BYTES = 512 * 1024;

    /** Returns null if the texture is missing, unreadable or oversized. */
    public static byte[] readTexture(CharacterDefinition def) {
        if (def == null || !def.hasTexture) return null;
        Path path = ConfigPaths.getCharacterDir(def.id).resolve(def.texture);
        try {
            // The whole file is read before the size check. A 600,000-byte file is read, rejected
            // and returned as null, so the client shows that card without a skin.
            byte[] bytes = Files.readAllBytes(path);
            if (bytes.length > MAX_TEXTURE_BYTES) {
                GoodCharacters.LOGGER.warn(
                    "[cobblemon-characters] Texture for '{}' is {} bytes (> {} cap); " +
                    "sending a placeholder instead. Use a smaller PNG (64x64 skin recommended).",
                    def.id, bytes.length, MAX_TEXTURE_BYTES);
                return null;
            }
            return bytes;
        } catch (IOException e) {
            // A file deleted after load also ends here and yields null.
            GoodCharacters.LOGGER.warn("[cobblemon-characters] Failed to read texture for '{}': {}",
                def.id, e.getMessage());
            return null;
        }
    }
}
