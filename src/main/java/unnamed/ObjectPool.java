/*
 * Reuses Poolable objects: obtain takes a queued instance or builds one through newInstance, and
 * recycle queues an object back.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

public abstract class ObjectPool<T extends Poolable> {

    public final Queue<T> pool;

    public ObjectPool() {
        this.pool = Util.createQueue(20); // max 20 objects
    }

    public T obtain() {
        T result = pool.poll();

        // poll returns null on an empty queue, so a fresh instance is made.
        if (result == null) result = newInstance();

        return result;
    }

    public void recycle(T object) {
        // Once 20 are queued, recycled objects are simply dropped.
        if (pool.size() < 20) { // max of 20
            pool.offer(object);
        }
    }

    public abstract T newInstance();
}
