package host;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the game under Robolectric with the game server stand-in and plays the script
 * named by the first argument. Robolectric needs its JUnit runner, so the run is a test class.
 */
public final class Start {

    public static void main(String[] args) {
        System.setProperty("host.script", args[0]);
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself: one "test" that plays the script. */
    public static class Run extends Game {
        @Test
        public void play() throws Exception {
            Script.play(Paths.get(System.getProperty("host.script")));
        }
    }
}
