/*
 * On BackgroundExecutor, opens the URL rewritten by HttpClient.toServer and streams the body into
 * savePath. It posts onStart, then any onProgress calls, then onComplete or onError to the main
 * looper, and all of them carry the same DownloadTask.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP download to a file in the background; the callback runs on the main thread. */
public class FileDownloader {

    public interface Callback {
        void onStart(DownloadTask task, int soFarBytes, int totalBytes);

        void onProgress(DownloadTask task, int soFarBytes, int totalBytes);

        void onError(DownloadTask task, Throwable throwable);

        void onComplete(DownloadTask task);
    }

    public static void download(final String url, final String savePath, String tag, final Callback cb) {
        final DownloadTask task = new DownloadTask(savePath);
        final Handler main = new Handler(Looper.getMainLooper());
        BackgroundExecutor.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(HttpClient.toServer(url)).openConnection();
                // getContentLength gives -1 when the length is unknown; the total > 0 check then
                // suppresses every onProgress.
                final int total = conn.getContentLength();
                main.post(() -> cb.onStart(task, 0, total));
                int soFar = 0;
                // Starting at -1 makes the first chunk always report.
                int percent = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(savePath)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        soFar += n;
                        // The long arithmetic keeps soFar * 100 from overflowing int; progress is
                        // posted only when the whole percent changes, e.g. total 200000 with
                        // 8192-byte reads gives 4, then 8.
                        if (total > 0 && soFar * 100L / total != percent) {
                            percent = (int) (soFar * 100L / total);
                            final int done = soFar;
                            main.post(() -> cb.onProgress(task, done, total));
                        }
                    }
                }
                // Runs after the streams are closed, so the file is complete when onComplete
                // fires.
                main.post(() -> cb.onComplete(task));
            } catch (final Exception e) {
                // Any failure, including opening or writing, ends here; onStart may already have
                // been posted.
                main.post(() -> cb.onError(task, e));
            }
        });
    }
}
