package o2;

import android.content.Context;
import android.os.RemoteException;

import p3.h10;

/**
 * Stand-in for the ads SDK's settings manager, which MainActivity initialises once: a_8 while it
 * is initialising, b once it is done. No ads service is contacted.
 */
public final class v2_2 {

    public static final v2_2 instance = new v2_2();

    public final Object a_7 = new Object();
    public final Object b_4 = new Object();
    public boolean a_8;
    public boolean b;
    public Client a_6;
    public Object a_9;

    public static v2_2 a() {
        return instance;
    }

    /** Sets up the client and the request configuration. */
    public void d(Context context) {
        a_6 = new Client();
        a_9 = new Object();
    }

    /** Finishes the initialisation. */
    public void c(Context context) {
        synchronized (a_7) {
            a_8 = false;
            b = true;
        }
    }

    public static final class Client {
        public u2_2 listener;
        public h10 adapterCreator;

        public void S4(u2_2 listener) throws RemoteException {
            this.listener = listener;
        }

        public void Z3(h10 adapterCreator) throws RemoteException {
            this.adapterCreator = adapterCreator;
        }
    }
}
