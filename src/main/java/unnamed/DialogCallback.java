package unnamed;

/** Result of an AppDialogs dialog: 0 = agree / first button, 1 = disagree / second button. */
public interface DialogCallback {

    void onResult(Object... args);
}
