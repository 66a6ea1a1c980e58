/*
 * Keeps, for each player, the chosen character id and the time it was chosen, in memory and in a
 * JSON file under the world's data folder; map keys are UUID strings. load must run first, since
 * it sets the file path and replaces the whole map. Before that, set changes only memory, because
 * save returns while file is null. set stamps the entry with the current time in milliseconds and
 * rewrites the whole file at once. set and save are synchronized, but the readers are not.
 */
package org.calnerix.goodcharacters.store;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.calnerix.goodcharacters.GoodCharacters;
import org.calnerix.goodcharacters.util.JsonConfigUtil;

/**
 * Stores which character each player selected and when.
 */
public final class SelectionStore {

    public static final class Entry {
        public String character;
        public long timestamp;

        public Entry() {
        }

        public Entry(String character, long timestamp) {
            this.character = character;
            this.timestamp = timestamp;
        }
    }

    public static final class Data {
        public Map<String, Entry> selections = new HashMap<>();
    }

    /**
     * Volatile so that other threads see the Data object that load swaps in; load replaces the
     * whole object rather than changing it in place.
     */
    private static volatile Data data = new Data();
    private static volatile Path file;

    private SelectionStore() {
        // utility
    }

    /**
     * Loads selections from {@code <world>/data/cobblemon_characters_selections.json}.
     */
    public static void load(MinecraftServer server) {
        Path dir = server.method_27050(class_5218.field_24188).resolve("data");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            GoodCharacters.LOGGER.warn("[cobblemon-characters] Failed to create data dir: {}", e.getMessage());
        }
        file = dir.resolve("cobblemon_characters_selections.json");

        Data loaded = JsonConfigUtil.loadOrDefault(file, Data.class, new Data());
        // Covers a loaded object whose selections field is null, so that hasSelected and
        // getSelected never read a null map.
        if (loaded.selections == null) {
            loaded.selections = new HashMap<>();
        }
        data = loaded;

        GoodCharacters.LOGGER.info("[cobblemon-characters] Loaded {} selection(s).", data.selections.size());
    }

    public static boolean hasSelected(UUID uuid) {
        return uuid != null && data.selections.containsKey(uuid.toString());
    }

    public static String getSelected(UUID uuid) {
        if (uuid == null) {
            return null;
        }
        Entry entry = data.selections.get(uuid.toString());
        return entry == null ? null : entry.character;
    }

    public static synchronized void set(UUID uuid, String characterId) {
        if (uuid == null || characterId == null) {
            return;
        }
        data.selections.put(uuid.toString(), new Entry(characterId, System.currentTimeMillis()));
        save();
    }

    public static synchronized void save() {
        if (file == null) {
            return;
        }
        JsonConfigUtil.save(file, data);
    }
}
