package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DayChecker {

    /** Whether both times fall on the same local calendar day. */
    public static boolean isSameDay(long a, long b) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return f.format(new Date(a)).equals(f.format(new Date(b)));
    }
}
