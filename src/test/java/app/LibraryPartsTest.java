/*
 * Robolectric tests of smaller library parts: main-thread detection and posting, the reveal
 * animator, card insets and inset drawables, theme overlay contexts, string helpers, the version
 * check and stream draining. Each test builds its objects directly and checks exact values, so a
 * change in any of these parts shows up here.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.*;
import com.pelbelor.enhancer.R;

import java.io.ByteArrayInputStream;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.animation.*;
import app.card.*;
import app.main.MainThreadManager;
import device.sdk.AndroidVersion;
import shell.StreamUtils;
import text.StringUtilsKt;
import theme.attr.ThemeOverlayUtils;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Material views read theme attributes, so they get the app theme through this wrapper.
     */
    private final Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Keeps the reveal circle in a plain field that the tests set and inspect directly.
     */
    static class Circle extends View implements RevealView {
        RevealInfo info;
        Circle(Context context) { super(context); }
        @Override public RevealInfo getRevealInfo() { return info; }
        @Override public void setRevealInfo(RevealInfo revealInfo) { info = revealInfo; }
    }

    @Test
    public void mainThreadManagerChecksAndPostsToMainThread() throws Exception {
        MainThreadManager manager = MainThreadManager.getInstance();
        assertTrue(manager.isMainThread());
        // A one-element array, so the lambda on the other thread can write its result back.
        boolean[] onOther = {true};
        Thread other = new Thread(() -> onOther[0] = manager.isMainThread());
        other.start();
        other.join();
        assertFalse(onOther[0]);

        List<String> ran = new ArrayList<>();
        manager.postToMainThread(() -> ran.add("posted " + (Looper.myLooper() == Looper.getMainLooper())));
        MainThreadManager.mainExecutor.execute(() -> ran.add("executor"));
        // Robolectric keeps the main looper paused, so nothing posted runs until idle() is called.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Both jobs run on idle, in posting order, and the first one saw the main looper as
        // current.
        assertEquals(Arrays.asList("posted true", "executor"), ran);
    }

    @Test
    public void revealAnimatorPlaysPropertyAndCircularRevealTogether() {
        // The platform's circular reveal needs a view that is attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Circle circle = new Circle(activity);
        activity.setContentView(circle);
        circle.info = new RevealView.RevealInfo(0, 0, 10);
        AnimatorSet set = (AnimatorSet) RevealAnimator.createRevealAnimator(circle, 10.7f, 20, 30);
        assertEquals(2, set.getChildAnimations().size());
        // Halfway the property animator has moved the circle half the way.
        ((ObjectAnimator) set.getChildAnimations().get(0)).setCurrentFraction(0.5f);
        assertEquals(Arrays.asList(5.35f, 10f, 20f), Arrays.asList(circle.info.x, circle.info.y, circle.info.radius));

        circle.info = null;
        // Checks that the view must hold a circle before an animator can be made.
        assertThrows(IllegalStateException.class, () -> RevealAnimator.createRevealAnimator(circle, 1, 1, 1));
    }

    @Test
    public void cardHelperInsetsByCornerKindAndCompatPadding() {
        MaterialCardView card = new MaterialCardView(themed);
        CardHelper helper = new CardHelper(card, null);
        // With radius 16, the rounded value equals (1 − cos 45°) × 16 ≈ 4.686, the cut value is
        // half the radius, and a plain treatment adds nothing.
        assertEquals(4.686f, helper.getEdgeInset(new RoundedCornerTreatment(), 16), 1e-3);
        assertEquals(8f, helper.getEdgeInset(new CutCornerTreatment(), 16), 0);
        assertEquals(0f, helper.getEdgeInset(new CornerTreatment(), 16), 0);

        GradientDrawable inner = new GradientDrawable();
        inner.setSize(10, 10);
        Drawable plain = helper.wrapInset(inner);
        assertTrue(plain instanceof InsetCardDrawable);
        // Without compat padding, the wrapper reports no padding, keeps the inner drawable's width
        // of 10, and gives -1 as its minimum width.
        assertFalse(plain.getPadding(new Rect()));
        assertEquals(-1, plain.getMinimumWidth());
        assertEquals(10, plain.getIntrinsicWidth());

        // Compat padding, elevation 4, no corner overlap: 4 on each side, 6 above and below.
        card.setUseCompatPadding(true);
        card.setPreventCornerOverlap(false);
        card.setMaxCardElevation(4);
        Drawable padded = helper.wrapInset(inner);
        // The sums are 10 + 2 × 4 = 18 across and 10 + 2 × 6 = 22 down.
        assertEquals(18, padded.getIntrinsicWidth());
        assertEquals(22, padded.getIntrinsicHeight());
    }

    @Test
    public void overlayContextIsMadeOnceFromTheStyle() {
        Context overlay = ThemeOverlayUtils.createOverlayContext(themed, null, 0, R.style.Widget_Design_TextInputLayout);
        // The TextInputLayout style brings the TextInputEditText overlay, which becomes the new
        // context's theme.
        assertEquals(R.style.ThemeOverlay_Design_TextInputEditText, ((ContextThemeWrapper) overlay).getThemeResId());
        // Already overlaid with the same theme: the context comes back as it is.
        assertSame(overlay, ThemeOverlayUtils.createOverlayContext(overlay, null, 0, R.style.Widget_Design_TextInputLayout));
        // A style without an overlay leaves the context alone.
        assertSame(themed, ThemeOverlayUtils.createOverlayContext(themed, null, 0, R.style.AppTheme));
    }

    @Test
    public void stringsVersionAndDrain() throws Exception {
        // Gives the text after the last dot, or the whole string when there is no dot.
        assertEquals("txt", StringUtilsKt.substringAfterLast("log.old.txt"));
        assertEquals("noDot", StringUtilsKt.substringAfterLast("noDot"));
        // The index of the last character: length 5 minus 1.
        assertEquals(4, StringUtilsKt.lastIndex("abcde"));
        // Bit 2 of the mask makes the search start at 0 whatever index is given.
        assertEquals(1, StringUtilsKt.indexOfChar$default("a.b.c", '.', 3, 2));
        // Mask 0 keeps the start index 3, which is where the next dot is.
        assertEquals(3, StringUtilsKt.indexOfChar$default("a.b.c", '.', 3, 0));

        // Passes only when the test runs at API level R (30) or higher.
        assertTrue(AndroidVersion.isAndroidROrLater());
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[] {1, 2, 3});
        StreamUtils.drain(in);
        // drain reads the stream to its end, so none of the three bytes is left.
        assertEquals(0, in.available());
    }
}
