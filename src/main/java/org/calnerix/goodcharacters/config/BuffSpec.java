/*
 * Gson-mapped buff entry: an effect name and an amplifier that stays 0 when omitted.
 */
package org.calnerix.goodcharacters.config;

import com.google.gson.annotations.SerializedName;

/** One {@code buffs:} entry. */
public final class BuffSpec {
    @SerializedName("effect")
    public String effect;

    @SerializedName("amplifier")
    public int amplifier = 0;
}
