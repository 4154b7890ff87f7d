/*
 * Wraps a message in a spannable string whose whole text carries a typeface span, for a font
 * resource looked up by name at run time.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;

import androidx.core.content.res.ResourcesCompat;

public final class FontUtils {

    public static SpannableString createStyledText(Context context, String resName, String message) {
        // getIdentifier returns 0 when the app package has no font resource of that name.
        int resId = context.getResources().getIdentifier(resName, "font", context.getPackageName());
        Typeface currentTypeface = ResourcesCompat.getFont(context, resId);

        SpannableString styledText = new SpannableString(message);
        // The exclusive flags keep text later inserted at either edge outside the span.
        styledText.setSpan(new TypefaceSpan(currentTypeface), 0, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return styledText;
    }
}
