package org.calnerix.goodcharacters.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One loaded character ({@code config/cobblemon-characters/characters/<id>/character.json}). */
public final class CharacterDefinition {

    /** = folder name; used as the character's key. */
    public transient String id;

    @SerializedName("display_name")
    public String displayName;

    /**
     * The field defaults apply when a key is absent from the JSON. An explicit null or blank
     * texture is reset to texture.png by the registry on load.
     */
    @SerializedName("texture")
    public String texture = "texture.png";

    @SerializedName("slim")
    public boolean slim = false;

    @SerializedName("description")
    public String description = "";

    @SerializedName("permission")
    public String permission = "";

    @SerializedName("commands")
    public List<String> commands = new ArrayList<>();

    @SerializedName("buffs")
    public List<BuffSpec> buffs = new ArrayList<>();

    /** Set during load: whether the texture file exists in the folder. */
    public transient boolean hasTexture;

    /**
     * A null or blank display name falls back to the folder id, so a loaded character always has a
     * label.
     */
    public String displayNameOrId() {
        return (displayName == null || displayName.isBlank()) ? id : displayName;
    }
}
