// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Status effect. */
public class class_1291 {}
