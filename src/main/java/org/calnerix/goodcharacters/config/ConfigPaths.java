package org.calnerix.goodcharacters.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.loader.api.FabricLoader;

import org.calnerix.goodcharacters.GoodCharacters;

/**
 * Resolves and seeds the {@code config/cobblemon-characters/} tree:
 *
 * <pre>
 * config/cobblemon-characters/
 *   ├── menu.json
 *   └── characters/
 *         ├─&gt; scarlett/   (character.json + texture.png)
 *         ├─&gt; olivin/
 *         ├─&gt; sapphire/
 *         └─&gt; kyan/
 * </pre>
 */
public final class ConfigPaths {

    private static final String DIR_NAME = "cobblemon-characters";
    /**
     * This is read once at class load, so the base config dir is fixed for the process.
     */
    private static final Path BASE_CONFIG_DIR = FabricLoader.getInstance().getConfigDir();

    /** Bundled default characters written on first run (if absent). Folder ids. */
    private static final String[] DEFAULT_CHARACTER_IDS = {"scarlett", "olivin", "sapphire", "kyan"};

    /**
     * compareAndSet lets exactly one caller seed. The flag is set before seeding finishes, so a
     * concurrent caller can return before the files exist.
     */
    private static final AtomicBoolean INITIALIZED = new AtomicBoolean(false);

    private ConfigPaths() {}

    /**
     * Every path getter creates its directory as a side effect. Failures are only logged, and the
     * path is returned anyway.
     */
    public static Path getConfigDir() {
        Path dir = BASE_CONFIG_DIR.resolve(DIR_NAME);
        ensureDir(dir);
        return dir;
    }

    public static Path getMenuJsonPath() {
        return getConfigDir().resolve("menu.json");
    }

    public static Path getCharactersDir() {
        Path dir = getConfigDir().resolve("characters");
        ensureDir(dir);
        return dir;
    }

    /** Directory of one character; {@code id} is the folder name. */
    public static Path getCharacterDir(String id) {
        return getCharactersDir().resolve(id);
    }

    /**
     * Seeds {@code menu.json} plus each default character folder (definition,
     * and the bundled skin as {@code texture.png}) when absent, so the mod works
     * out of the box. Never overwrites; delete a file to regenerate it.
     */
    public static void initOnce() {
        if (!INITIALIZED.compareAndSet(false, true)) return;

        ensureDir(getConfigDir());
        ensureDir(getCharactersDir());
        copyResourceIfAbsent("default_configs/menu.json", getMenuJsonPath());

        for (String id : DEFAULT_CHARACTER_IDS) {
            copyResourceIfAbsent("default_configs/characters/" + id + "/character.json",
                getCharacterDir(id).resolve("character.json"));
            // A deleted default character folder is recreated with both files on the next start.
            copyResourceIfAbsent("default_configs/characters/" + id + "/texture.png",
                getCharacterDir(id).resolve("texture.png"));
        }

        GoodCharacters.LOGGER.info("[cobblemon-characters] Config initialized at {}", getConfigDir());
    }

    private static void copyResourceIfAbsent(String resourcePath, Path target) {
        // Existing files are never touched. REPLACE_EXISTING matters only if the file appears
        // between this check and the copy.
        if (Files.exists(target)) return;
        try (InputStream in = ConfigPaths.class.getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) {
                GoodCharacters.LOGGER.warn("[cobblemon-characters] Missing bundled default: {}", resourcePath);
                return;
            }
            // This creates the character folder too, since a default id's folder may not exist
            // yet.
            Files.createDirectories(target.getParent());
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            GoodCharacters.LOGGER.info("[cobblemon-characters] Wrote default {}", target);
        } catch (IOException e) {
            GoodCharacters.LOGGER.warn("[cobblemon-characters] Failed to write default {}: {}",
                target, e.getMessage());
        }
    }

    private static void ensureDir(Path dir) {
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            GoodCharacters.LOGGER.error("[cobblemon-characters] Failed to create directory: {}", dir, e);
        }
    }
}
