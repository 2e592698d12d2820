package unnamed;

/** GameFinishView's "再来一次": play the same module again. */
public interface GameFinishCallback {

    void onStartAgain();
}
