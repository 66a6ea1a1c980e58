package org.calnerix.goodcharacters.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** {@code menu.json}: screen texts + the active-character list. */
public final class MenuConfig {

    /**
     * Field defaults apply to keys missing from menu.json. A null active list is replaced with an
     * empty one on load.
     */
    @SerializedName("title")
    public String title = "Choose your character";

    @SerializedName("subtitle")
    public String subtitle = "";

    /** Character ids (folder names) shown in the menu, in order; empty means all. */
    @SerializedName("active")
    public List<String> active = new ArrayList<>();
}
