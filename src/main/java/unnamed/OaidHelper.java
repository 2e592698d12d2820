package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

/**
 * Fetches the device OAID off the main thread and answers once, on the main thread, with "" when
 * there is none. The provider here is OaidIdentifier (Samsung's service), which needs no
 * certificate: the MSA SDK that would take one is not in the app.
 */
public class OaidHelper {

    public interface OaidListener { void onOaidResult(@NonNull String oaid); }

    private final OaidListener listener;

    public OaidHelper(OaidListener listener) {
        this.listener = listener;
    }

    public void requestOaid(Context ctx, String cert) {
        final Context app = ctx.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid = new OaidIdentifier().getOaid(app);
                final String result = oaid == null ? "" : oaid;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onOaidResult(result);
                    }
                });
            }
        }).start();
    }
}
