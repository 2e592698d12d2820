package unnamed;

/** A login, or a logout, that went through. */
public interface LoginCallback {

    void onSuccess();
}
