// Stand-in for the ads SDK's MobileAdsSettingManager (the service's own library is not part of this app).
// Nothing is fetched: initialising only records that it is done.
package o2;

import android.content.Context;
import android.os.RemoteException;

import p3.h10;

public final class v2_2 {
    private static v2_2 instance;

    /** Guards a_8 and b. */
    public final Object a_7 = new Object();
    /** Guards the initialisation. */
    public final Object b_4 = new Object();
    /** Initialising. */
    public boolean a_8;
    /** Initialised. */
    public boolean b;
    /** The settings client, made by d(Context). */
    public Settings a_6;
    /** The request configuration; the app sets nothing in it. */
    public final Object a_9 = new Object();

    public static synchronized v2_2 a() {
        if (instance == null) {
            instance = new v2_2();
        }
        return instance;
    }

    /** Makes the settings client if there is none yet. */
    public void d(Context context) {
        if (a_6 == null) {
            a_6 = new Settings();
        }
    }

    /** Initialises, then tells the initialisation listener. */
    public void c(Context context) {
        if (a_6.listener != null) {
            a_6.listener.a();
        }
    }

    public static final class Settings {
        public u2_2 listener;
        public h10 adapterCreator;

        /** Sets the initialisation listener. */
        public void S4(u2_2 listener) throws RemoteException {
            this.listener = listener;
        }

        /** Sets the adapter creator. */
        public void Z3(h10 adapterCreator) throws RemoteException {
            this.adapterCreator = adapterCreator;
        }
    }
}
