// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Texture manager: the registered textures by id. */
public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1043 texture) {
        class_1043 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public void method_4615(class_2960 id) {
        class_1043 old = textures.remove(id);
        if (old != null) old.close();
    }

    public int count() { return textures.size(); }
}
