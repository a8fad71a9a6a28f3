package players;

/**
 * A computer-controlled team, as ArtificialInteligenceManager drives it: activate is called about
 * once a second, and getTeam / getDifficulty are handed to the constructor of a replacement AI.
 */
public interface AIPlayer {
    public void activate();
    public int getTeam();
    public float getDifficulty();
}
