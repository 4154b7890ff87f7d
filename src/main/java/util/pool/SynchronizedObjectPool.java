package util.pool;

/**
 * Thread safe implementation of an {@link ObjectPool}, use a basic synchronization on the main methods.
 *
 * @param <T> The contained object
 */
public final class SynchronizedObjectPool<T> extends ObjectPool<T> {

    /**
     * The object used to synchronize.
     */
    public final Object lock = new Object();

    public SynchronizedObjectPool(int max) {
        // Mode 0 gives Object[] storage, so max must be greater than 0 or the constructor throws
        // IllegalArgumentException.
        super(max, 0);
    }

    /**
     * Only acquire and release take the lock. Reading size directly is not synchronized.
     */
    @Override
    public T acquire() {
        // The lock is a private-purpose object, so synchronizing on the pool itself does not
        // exclude these methods.
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(final T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
