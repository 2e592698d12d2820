package unnamed;

/** A game view's board was solved: time in ms, the module key and the difficulty. */
public interface GameListener {

    void onGameFinish(long time, String key, String difficulty);
}
