/*
 * Wraps a context in the materialThemeOverlay theme resolved from a view's attributes, default
 * style attribute and default style. It then reapplies the view's android:theme, or app:theme if
 * that is unset, on top, so the view's own theme takes priority over the overlay. The context is
 * returned unchanged when no overlay is set, or when it is already a ContextThemeWrapper with that
 * same theme, which avoids wrapping it twice.
 */
package theme.attr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pelbelor.enhancer.R;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlayUtils {

    public static final int[] themeAttrs =
        new int[] {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = new int[] {R.attr.materialThemeOverlay};

    public static Context createOverlayContext(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

      TypedArray attributes = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
      // A value of 0 means no overlay was found. The TypedArray is recycled right after this
      // single read.
      int themeResourceId = attributes.getResourceId(0, 0);
      attributes.recycle();

      // Only the androidx ContextThemeWrapper is checked here; any other context type is always
      // wrapped.
      boolean alreadyOverlayed =
          context instanceof ContextThemeWrapper
              && ((ContextThemeWrapper) context).getThemeResId() == themeResourceId;

      if (themeResourceId != 0 && !alreadyOverlayed) {
        // Clone the current context and apply the theme overlay onto the clone.
        Context overlayedContext = new ContextThemeWrapper(context, themeResourceId);

        // Read android:theme and app:theme and apply the one found on top of the overlay.
        TypedArray platformA = context.obtainStyledAttributes(attrs, themeAttrs);
        // Indexes 0 and 1 follow the order of themeAttrs, android:theme first and app:theme
        // second, and 0 means that attribute is unset.
        int androidThemeResourceId = platformA.getResourceId(0, 0);
        int appThemeResourceId = platformA.getResourceId(1, 0);
        platformA.recycle();

        // The platform theme is used first; fall back to the app theme if it is not set.
        int themeOverlayResourceId = androidThemeResourceId;
        if (themeOverlayResourceId == 0) {
          themeOverlayResourceId = appThemeResourceId;
        }

        if (themeOverlayResourceId != 0) {
          // force = true lets this style's values replace the ones the overlay already set.
          overlayedContext.getTheme().applyStyle(themeOverlayResourceId, true);
        }

        return overlayedContext;
      }
      return context;
    }
}
