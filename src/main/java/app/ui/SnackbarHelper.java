/*
 * Shows messages either as short snackbars whose message and dismiss label use a named font
 * through FontUtils, or as long toasts.
 */
package app.ui;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.pelbelor.enhancer.R;

public final class SnackbarHelper {

    public static void showSnackbar(Context context, View rootView, String message) {
        // A null root view means no snackbar is shown and nothing is reported.
        if (rootView != null) {
            String text = "short";
            // With text fixed to "short", this evaluates to Snackbar.LENGTH_SHORT.
            int min = text == "short" ? Snackbar.LENGTH_SHORT : (
                    text == "long"
                            ? Snackbar.LENGTH_LONG : Integer.parseInt(text));

            SpannableString spannable = FontUtils.createStyledText(context, "raleway_medium", message);

            final Snackbar snackbar = Snackbar.make(rootView, spannable, min);

            // The dismiss label gets the same font as the message; Snackbar hides itself after any
            // action click, so a listener that does nothing still closes it.
            SpannableString actionText = FontUtils.createStyledText(context, "raleway_medium", context.getString(R.string.snackbar_dismiss));

            // The action button only dismisses the snackbar
            snackbar.setAction(actionText, NoOpClickListener.INSTANCE);

            snackbar.show();
        }
    }

    public static void showToast(Context context, String message) {
        String text = "long";
        // With text fixed to "long", this evaluates to Toast.LENGTH_LONG.
        int length = text == "short" ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        Toast.makeText(context, message, length).show();
    }

}
