/*
 * Click listener whose single shared instance ignores every click.
 */
package app.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
