// Stand-in for brigadier (not served here): only what the mod and host.GameHost call.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
