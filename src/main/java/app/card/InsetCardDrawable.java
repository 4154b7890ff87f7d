/*
 * An InsetDrawable that insets its content but reports no padding and a minimum width and height
 * of -1, so wrapping the card drawables does not pass padding or a minimum size to the view.
 */
package app.card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class InsetCardDrawable extends InsetDrawable
{
    public InsetCardDrawable(Drawable drawable, int l, int t, int r, int b)
    {
        super(drawable, l, t, r, b);
    }

    @Override
    public final boolean getPadding(Rect padding)
    {
        return false;
    }

    @Override
    public final int getMinimumWidth()
    {
        return -1;
    }

    @Override
    public final int getMinimumHeight()
    {
        return -1;
    }
}
