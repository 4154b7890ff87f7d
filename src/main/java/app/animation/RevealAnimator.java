/*
 * Builds one animator that plays two animations on the same view at once: a property animation of
 * its reveal info toward a new centre and radius, and a platform circular reveal that clips the
 * view from its current radius to the new one. The view must already hold reveal info, because
 * that radius is where the clip starts.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class RevealAnimator {

    public static Animator createRevealAnimator(final RevealView revealView, float x, float y, float radius) {
        final ObjectAnimator revealAnimator = ObjectAnimator.ofObject(
                revealView,
                RevealView.RevealProperty.PROPERTY,
                RevealView.RevealEvaluator.EVALUATOR,
                new RevealView.RevealInfo(x, y, radius));

        // Cache the old radius before altering it
        final RevealView.RevealInfo temp = revealView.getRevealInfo();
        // Without prior reveal info the circular reveal would have no start radius, so the call
        // throws instead of returning an animator.
        if (temp == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        float oldRadius = temp.radius;

        // The cast needs revealView to be a View. The centre is truncated to whole pixels (10.7
        // becomes 10), while the property animator keeps the exact floats.
        final Animator tearDown = ViewAnimationUtils.createCircularReveal(
                (View) revealView,
                (int) x,
                (int) y,
                oldRadius,
                radius);
        // Run both animators together
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(revealAnimator, tearDown);
        return animatorSet;
    }

}
