// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

/** Command manager: registers the vanilla say and the mods' commands, runs command lines. */
public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170() {
        dispatcher.register(method_9247("say").requires(source -> source.method_9259(2))
            .then(method_9244("message", StringArgumentType.greedyString()).executes(ctx -> {
                System.out.println("[Server] " + StringArgumentType.getString(ctx, "message"));
                return 1;
            })));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_5364.DEDICATED);
    }

    public CommandDispatcher<class_2168> getDispatcher() { return dispatcher; }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) { return LiteralArgumentBuilder.literal(literal); }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command line (a leading "/" is cut); errors go to the source, nothing is thrown. */
    public void method_44252(class_2168 source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e)
                .method_27692(class_124.field_1061));
        }
    }

    /** Registration environment. */
    public enum class_5364 { DEDICATED }
}
