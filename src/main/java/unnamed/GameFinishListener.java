package unnamed;

/** The Jc / Mrtz finish views: "next" level, or the final screen's action (again / rank list). */
public interface GameFinishListener {

    void onNext();

    void onAction();
}
