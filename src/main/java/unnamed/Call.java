/*
 * Declares a request that can run synchronously, run asynchronously with an OkHttp callback, or be
 * cancelled.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Response;

public interface Call extends Cloneable {

	Response execute() throws IOException;

	void cancel();

	void enqueue(Callback callback);
}
