// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** World save paths: field_24188 is the world folder itself. */
public enum class_5218 { field_24188 }
