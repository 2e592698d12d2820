package unnamed;

/** Progress of an APK download started by a web page, on the main thread. */
public interface ApkDownloadListener {

    void onFinish(String filePath, String folder);

    void onProgress(String url, int process);

    void onError(String filePath, String errorMsg);
}
