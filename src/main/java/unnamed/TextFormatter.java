package unnamed;

/** Fits a user's nickname to the space the pages give it. */
public class TextFormatter {

    /** Longer nicknames are cut to this many characters and an ellipsis. */
    public static final int MAX_NICKNAME = 10;

    public static String format(String nickname) {
        if (nickname.codePointCount(0, nickname.length()) <= MAX_NICKNAME) {
            return nickname;
        }
        return nickname.substring(0, nickname.offsetByCodePoints(0, MAX_NICKNAME)) + "…";
    }
}
