package com.selvetor.selvetor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.nio.file.Path;

/**
 * Starts the stand-in game in a JVM of its own, as the README's start command does, so that each
 * run loads the mod afresh over its game directory.
 *
 * <p>At 427×240 the todo screen's panel stands at (103,7): search box 150 198, first search match
 * 150 212, Have box 220 198, Need box 255 198, + Add 290 197, title box 180 15, ✖ 314 15, row i
 * 200 30+18i and its checkbox 312 34+18i, Remove 130 220, Clear Done 280 220. The HUD panel's
 * title is drawn at 268,7 and its rows from 282,20.
 */
final class StandInGame {

    private StandInGame() {}

    /** Runs the commands over the game directory and returns what the game printed. */
    static String run(Path gameDir, String commands) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.GameLauncher", gameDir.toString())
                .redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write(commands.getBytes(UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    /** Picks the first search match for the query and adds it with + Add, on the open todo screen. */
    static String add(String query, String have, String need) {
        return "click 150 198\ntype " + query + "\nclick 150 212\n"
                + "click 220 198\ntype " + have + "\nclick 255 198\ntype " + need + "\nclick 290 197\n";
    }

    /** How many lines of the output are the given one. */
    static long count(String out, String line) {
        return out.lines().filter(line::equals).count();
    }
}
