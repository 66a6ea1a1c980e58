package org.calnerix.goodcharacters.client;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.calnerix.goodcharacters.GoodCharacters;

/**
 * Client-side cache of loaded skins. Each character id maps to a Holder whose
 * status flips from LOADING to READY once a supplied PNG has been decoded and
 * uploaded as a dynamic texture, or to FAILED otherwise.
 */
public final class CharacterTextureCache {
    private CharacterTextureCache() {}

    public enum Status { LOADING, READY, FAILED }

    public static final class Holder {
        /**
         * width and height stay 64 until a PNG loads successfully.
         */
        public Status status = Status.LOADING;
        public class_2960 textureId;
        public int width = 64;
        public int height = 64;
    }

    private static final Map<String, Holder> HOLDERS = new HashMap<>();

    // Identifier paths only accept [a-z0-9_.-/]; characterId is lowercased and
    // sanitized and suffixed with its hashCode to separate ids that would
    // otherwise collide after sanitization (e.g. "ash ketchum" vs
    // "ash-ketchum" both sanitize to "ash_ketchum").
    private static class_2960 idFor(String characterId) {
        String safe = characterId.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
        String suffix = Integer.toHexString(characterId.hashCode());
        return class_2960.method_60655(GoodCharacters.MOD_ID, "portrait/" + safe + "_" + suffix);
    }

    public static Holder holder(String characterId) {
        // Returns null for ids never loaded, or cleared by disposeAll.
        return HOLDERS.get(characterId);
    }

    /** Decodes and uploads the PNG as the texture for this id. */
    public static void load(String characterId, byte[] png) {
        Holder h = HOLDERS.computeIfAbsent(characterId, k -> new Holder());
        // The holder is reset before decoding, and an earlier texture is released, so a failed
        // reload never leaves an earlier texture in place.
        if (h.textureId != null) {
            class_310.method_1551().method_1531().method_4615(h.textureId);
        }
        h.status = Status.LOADING;
        h.textureId = null;
        // Null or empty data is marked FAILED without any decode attempt.
        if (png == null || png.length == 0) {
            h.status = Status.FAILED;
            return;
        }

        class_1011 image;
        try {
            // If decoding throws, no image exists yet, so nothing is closed on that path.
            image = class_1011.method_49277(png);
        } catch (Exception e) {
            GoodCharacters.LOGGER.warn("Failed to decode skin for '{}': {}", characterId, e.getMessage());
            h.status = Status.FAILED;
            return;
        }

        try {
            class_310 mc = class_310.method_1551();
            class_1043 texture = new class_1043(image);
            // idFor depends only on characterId, so loading the same id again registers under the
            // same identifier.
            class_2960 id = idFor(characterId);
            mc.method_1531().method_4616(id, texture);
            h.width = image.method_4307();
            h.height = image.method_4323();
            // textureId is set before status becomes READY; drawPortrait checks both.
            h.textureId = id;
            h.status = Status.READY;
        } catch (Exception e) {
            // Free the image's native pixel buffer when the upload fails.
            image.close();
            h.status = Status.FAILED;
            GoodCharacters.LOGGER.warn("Failed to upload skin for '{}': {}", characterId, e.getMessage());
        }
    }

    /** Frees all registered textures when the selection screen closes. */
    public static void disposeAll() {
        class_310 mc = class_310.method_1551();
        // Only holders with a textureId have something to release. LOADING and FAILED ones are
        // simply dropped by the clear.
        for (Holder h : HOLDERS.values()) {
            if (h.textureId != null) {
                mc.method_1531().method_4615(h.textureId);
            }
        }
        HOLDERS.clear();
    }
}
