package unnamed;

import java.io.File;

import org.json.JSONObject;

/** APK downloads that a web page starts through the bridge; progress goes to the one listener. */
public class ApkDownloader {

    private static ApkDownloader instance;
    private ApkDownloadListener listener;

    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    public void setListener(ApkDownloadListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    /** Bridge method "downloadApkFile" (PluginConfig.json), args {"url": …}. */
    public static Object download(ContextProvider host, JSONObject args) {
        final String url = args.optString("url");
        final String path = AppInstallChecker.getApkPath(host.getContext(), url.substring(url.lastIndexOf('/') + 1));
        FileDownloader.download(url, path, "", new FileDownloader.Callback() {
            @Override
            public void onStart(DownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void onProgress(DownloadTask task, int soFarBytes, int totalBytes) {
                if (getInstance().listener != null) {
                    getInstance().listener.onProgress(url, (int) (soFarBytes * 100L / totalBytes));
                }
            }

            @Override
            public void onError(DownloadTask task, Throwable throwable) {
                if (getInstance().listener != null) {
                    getInstance().listener.onError(path, String.valueOf(throwable.getMessage()));
                }
            }

            @Override
            public void onComplete(DownloadTask task) {
                if (getInstance().listener != null) {
                    getInstance().listener.onFinish(path, new File(path).getParent());
                }
            }
        });
        return null;
    }
}
