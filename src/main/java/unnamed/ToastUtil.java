package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastUtil {

    public static void show(Context ctx, String msg) {
        Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows through the top activity; nothing is shown while none is open. */
    public static void show(String msg) {
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (top != null) {
            show(top, msg);
        }
    }
}
