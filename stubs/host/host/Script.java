package host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Plays a script of player actions, one a line: wait N, tap TEXT, tap X Y, drag X1 Y1 X2 Y2 [X3 Y3 ...],
 * type TEXT, back (screen points in pixels, y down; # starts a comment). After each step it
 * prints the state stack (top last) and the texts the stage shows.
 */
final class Script {

    static void play(Path file) throws IOException {
        print("start");
        for (String line : Files.readAllLines(file)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] word = line.split("\\s+");
            String rest = line.substring(word[0].length()).trim();
            switch (word[0]) {
                case "wait":
                    Game.seconds(Float.parseFloat(rest));
                    break;
                case "tap":
                    if (word.length == 3 && isNumber(word[1]) && isNumber(word[2])) {
                        Game.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                    } else {
                        Game.tap(rest);
                    }
                    break;
                case "drag":
                    float[] xy = new float[word.length - 1];
                    for (int i = 0; i < xy.length; i++) {
                        xy[i] = Float.parseFloat(word[i + 1]);
                    }
                    Game.drag(xy);
                    break;
                case "type":
                    Game.type(line.substring(line.indexOf("type") + 5));
                    break;
                case "back":
                    Game.back();
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            print(line);
        }
    }

    private static void print(String step) {
        System.out.println("> " + step);
        System.out.println("  stack: " + String.join(", ", Game.stack()));
        System.out.println("  texts: " + String.join(" | ", Game.texts()));
        if (Game.device.activity.isFinishing()) {
            System.out.println("  the activity is finishing: the game has left");
        }
    }

    private static boolean isNumber(String word) {
        return word.matches("-?\\d+(\\.\\d+)?");
    }
}
