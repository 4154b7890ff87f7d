/*
 * Lets an ObjectAnimator drive a view's reveal circle. RevealProperty reads and writes the circle
 * through the view's getter and setter, and RevealEvaluator computes the circles in between. Each
 * frame, a fresh RevealInfo is created and handed to setRevealInfo, so the view always holds the
 * current circle.
 */
package app.animation;

import android.animation.TypeEvaluator;
import android.util.Property;

/**
 * A view that can be revealed by RevealAnimator: it keeps its reveal circle as a RevealInfo.
 */
public interface RevealView {

    RevealInfo getRevealInfo();

    void setRevealInfo(RevealInfo revealInfo);

    /**
     * The reveal circle: its center and radius.
     */
    final class RevealInfo {
        /**
         * These fields are public and mutable, but the evaluator never changes them; it always
         * builds a new object.
         */
        public float x;
        public float y;
        public float radius;

        public RevealInfo(float x, float y, float radius) {
            this.x = x;
            this.y = y;
            this.radius = radius;
        }
    }

    /**
     * The RevealInfo of a RevealView as an animatable property.
     */
    final class RevealProperty extends Property<RevealView, RevealInfo> {
        public static final Property<RevealView, RevealInfo> PROPERTY = new RevealProperty();

        private RevealProperty() {
            super(RevealInfo.class, "revealInfo");
        }

        @Override
        public RevealInfo get(RevealView object) {
            return object.getRevealInfo();
        }

        @Override
        public void set(RevealView object, RevealInfo value) {
            object.setRevealInfo(value);
        }
    }

    /**
     * Moves center and radius linearly from the start circle to the end one.
     */
    final class RevealEvaluator implements TypeEvaluator<RevealInfo> {
        public static final TypeEvaluator<RevealInfo> EVALUATOR = new RevealEvaluator();

        @Override
        public RevealInfo evaluate(float fraction, RevealInfo startValue, RevealInfo endValue) {
            // Each field is start + fraction × (end − start). For example, fraction 0.5 moves x
            // from 0 to 5.35 on the way to 10.7, and moves radius from 10 to 20 on the way to 30.
            return new RevealInfo(
                    startValue.x + fraction * (endValue.x - startValue.x),
                    startValue.y + fraction * (endValue.y - startValue.y),
                    startValue.radius + fraction * (endValue.radius - startValue.radius));
        }
    }
}
