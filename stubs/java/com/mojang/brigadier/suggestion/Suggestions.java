// Stand-in for brigadier (not served here): only what the mod and host.GameHost call.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {}
