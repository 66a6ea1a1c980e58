package org.calnerix.goodcharacters.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.calnerix.goodcharacters.GoodCharacters;

/** Reads and writes the mod's JSON files with Gson ({@code @SerializedName} names, transient fields skipped). */
public final class JsonConfigUtil {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private JsonConfigUtil() {}

    /** Throws IOException when the file is missing, empty or not valid JSON for the type. */
    public static <T> T load(Path path, Class<T> type) throws IOException {
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            T value = GSON.fromJson(reader, type);
            if (value == null) throw new IOException("empty file " + path);
            return value;
        } catch (JsonParseException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /** The file's content, or the default when it is missing or unreadable (logged). */
    public static <T> T loadOrDefault(Path path, Class<T> type, T fallback) {
        if (!Files.exists(path)) return fallback;
        try {
            return load(path, type);
        } catch (IOException e) {
            GoodCharacters.LOGGER.warn("[cobblemon-characters] Could not read {}: {}", path, e.getMessage());
            return fallback;
        }
    }

    /** Writes the value as readable JSON; a failure is logged, not thrown. */
    public static void save(Path path, Object value) {
        try {
            if (path.getParent() != null) Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(value, writer);
            }
        } catch (IOException e) {
            GoodCharacters.LOGGER.error("[cobblemon-characters] Could not write {}: {}", path, e.getMessage());
        }
    }
}
