package startup;

/**
 * Hook that GameSettings.loadPreferences calls last, once GameSettings, UpgradeLevels and
 * LevelProgress have loaded their stores. No start-up task is defined yet, so it does nothing.
 */
public class StartupTasks {
    public static void run() {
    }
}
