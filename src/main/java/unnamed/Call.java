package unnamed;

import java.io.IOException;

public interface Call extends Cloneable {

	/**
	 * Failures surface as a thrown IOException, unlike enqueue, which takes a Callback.
	 */
	Response execute() throws IOException;

	void cancel();

	void enqueue(Callback callback);
}
