package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.pelbelor.enhancer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.animation.RevealAnimator;
import app.animation.RevealView;
import app.card.CardHelper;
import app.card.InsetCardDrawable;
import app.main.MainThreadManager;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    static class Circle extends View implements RevealView {
        RevealInfo info;

        Circle(Context context) {
            super(context);
        }

        @Override
        public RevealInfo getRevealInfo() {
            return info;
        }

        @Override
        public void setRevealInfo(RevealInfo revealInfo) {
            info = revealInfo;
        }
    }

    @Test
    public void mainThreadManagerChecksAndPostsToMainThread() throws Exception {
        MainThreadManager manager = MainThreadManager.getInstance();
        assertTrue(manager.t());
        boolean[] onOther = {true};
        Thread other = new Thread(() -> onOther[0] = manager.t());
        other.start();
        other.join();
        assertFalse(onOther[0]);

        List<String> ran = new ArrayList<>();
        manager.u(() -> ran.add("u " + (Looper.myLooper() == Looper.getMainLooper())));
        MainThreadManager.mainExecutor.execute(() -> ran.add("executor"));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("u true", "executor"), ran);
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
        assertEquals(5.35f, circle.info.x, 1e-4);
        assertEquals(10f, circle.info.y, 1e-4);
        assertEquals(20f, circle.info.radius, 1e-4);

        circle.info = null;
        assertThrows(IllegalStateException.class, () -> RevealAnimator.createRevealAnimator(circle, 1, 1, 1));
    }

    @Test
    public void cardHelperInsetsByCornerKindAndCompatPadding() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        MaterialCardView card = new MaterialCardView(context);
        CardHelper helper = new CardHelper(card, null);
        assertEquals(4.686f, helper.getEdgeInset(new RoundedCornerTreatment(), 16), 1e-3);
        assertEquals(8f, helper.getEdgeInset(new CutCornerTreatment(), 16), 0);
        assertEquals(0f, helper.getEdgeInset(new CornerTreatment(), 16), 0);

        GradientDrawable inner = new GradientDrawable();
        inner.setSize(10, 10);
        Drawable plain = helper.wrapInset(inner);
        assertTrue(plain instanceof InsetCardDrawable);
        assertFalse(plain.getPadding(new Rect()));
        assertEquals(-1, plain.getMinimumWidth());
        assertEquals(-1, plain.getMinimumHeight());
        assertEquals(10, plain.getIntrinsicWidth());

        // Compat padding, elevation 4, no corner overlap: 4 on each side, 6 above and below.
        card.setUseCompatPadding(true);
        card.setPreventCornerOverlap(false);
        card.setMaxCardElevation(4);
        Drawable padded = helper.wrapInset(inner);
        assertEquals(18, padded.getIntrinsicWidth());
        assertEquals(22, padded.getIntrinsicHeight());
    }
}
