package org.calnerix.goodcharacters;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** host.GameHost started as the README says, in its own process, on one game folder. */
final class RunningHost implements AutoCloseable {
    private static final String SYNC = "No player #sync online";

    private final Process process;
    private final Writer in;
    private final BufferedReader out;

    RunningHost(Path gameDir, boolean luckPerms) throws IOException {
        String classPath = "target/classes:" + Files.readString(Path.of("target/classpath")).trim()
            + (luckPerms ? ":" + Files.readString(Path.of("target/classpath-luckperms")).trim() : "");
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", classPath, "host.GameHost", gameDir.toString()).redirectErrorStream(true).start();
        in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    /** Types the lines and returns what the host printed (logs too) once it has run them all. */
    String send(String... lines) throws IOException {
        in.write(String.join("\n", lines) + "\n#sync\n");
        in.flush();
        StringBuilder printed = new StringBuilder();
        for (String line; !(line = out.readLine()).equals(SYNC); ) printed.append(line).append('\n');
        return printed.toString();
    }

    @Override
    public void close() throws Exception {
        in.write("stop\n");
        in.close();
        process.waitFor(30, TimeUnit.SECONDS);
    }

    /** The click line for the first text drawn after the card's banner on the printed screen. */
    static String click(String screen, String card, String text) {
        Matcher at = Pattern.compile("text \"" + Pattern.quote(text) + "\" at (\\d+),(\\d+)").matcher(screen);
        if (!at.find(screen.indexOf("text \"" + card + "\""))) throw new AssertionError(text + " of " + card + " is not drawn");
        return "click " + at.group(1) + " " + at.group(2);
    }

    /** Writes a file under the game folder's config/cobblemon-characters. */
    static void config(Path gameDir, String file, String content) throws IOException {
        Path path = gameDir.resolve("config/cobblemon-characters").resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, content);
    }
}
