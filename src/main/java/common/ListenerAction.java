/*
 * Wraps one call on a listener object; the call may throw RemoteException.
 */
package common;

import android.os.RemoteException;

/**
 * A call made on a listener, which may be a remote one.
 */
public interface ListenerAction {

    void apply(Object listener) throws RemoteException;
}
