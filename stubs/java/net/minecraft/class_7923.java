// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Registries: the vanilla status effects. */
public final class class_7923 {
    public static final class_2378<class_1291> field_41174 = new class_2378<>();

    static {
        for (String id : ("speed slowness haste mining_fatigue strength instant_health instant_damage jump_boost nausea"
                + " regeneration resistance fire_resistance water_breathing invisibility blindness night_vision hunger"
                + " weakness poison wither health_boost absorption saturation glowing levitation luck unluck slow_falling"
                + " conduit_power dolphins_grace bad_omen hero_of_the_village darkness trial_omen raid_omen wind_charged"
                + " weaving oozing infested").split(" ")) {
            field_41174.register(id, new class_1291());
        }
    }

    private class_7923() {}
}
