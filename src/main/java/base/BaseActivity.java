/*
 * Gives subclasses a public handle to this activity's result registry and a counter that hands out
 * distinct request keys.
 */
package base;

import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the app's activities. PermissionRequester registers its requests in this activity's own
 * result registry, each under a new key taken from the counter.
 */
public class BaseActivity extends AppCompatActivity {

    public final ActivityResultRegistry activityResultRegistry = getActivityResultRegistry();

    /**
     * Starts at 0. Because it is atomic, keys stay distinct even when they are taken from several
     * threads.
     */
    public final AtomicInteger nextLocalRequestCode = new AtomicInteger();
}
