/*
 * Carries the target file path, handed back unchanged in every download callback.
 */
package unnamed;

/** One download of FileDownloader. */
public class DownloadTask {

    private final String savePath;

    public DownloadTask(String savePath) {
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }
}
