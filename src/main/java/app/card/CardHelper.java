/*
 * Builds the drawables behind a MaterialCardView and keeps them in step: a shape-drawn background,
 * a stroke layer, a ripple, and a checked-icon layer, all sharing one ShapeAppearanceModel. The
 * constructor folds the CardView corner-radius attribute into that model and passes it to
 * setShapeAppearance, which pushes it to each drawable that exists so far. getContentDrawable
 * lazily builds the ripple and a three-layer stack whose layer 2 is the checked icon;
 * updateLayerInsets places that layer, and setCheckedIcon swaps it. With compat padding on,
 * wrapInset and getCompatInset widen insets by the elevation plus, when isPreventingCornerOverlap
 * holds, the largest corner inset.
 */
package app.card;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.pelbelor.enhancer.R;

public final class CardHelper
{
	/**
	 * About 0.7071, so 1 - COS_45 is about 0.2929, the part of a rounded radius that lies between
	 * the arc and the square corner along the diagonal.
	 */
	public static final double COS_45 = Math.cos(Math.toRadians(45));
	
	/**
	 * On API 28 and below this is an empty ColorDrawable that setCheckedIcon uses in place of a
	 * null icon; on newer API levels it is null.
	 */
	public static final ColorDrawable COMPAT_BACKGROUND = (Build.VERSION.SDK_INT <= 28) ? new ColorDrawable() : null;
	
	public final MaterialCardView cardView;
	
	public final MaterialShapeDrawable cardBackground;
	
	public final Rect contentPadding = new Rect();
	
	public final MaterialShapeDrawable strokeDrawable;
	
	public MaterialShapeDrawable rippleBackground;
	
	public ShapeAppearanceModel shapeAppearance;
	
	public Drawable foregroundDrawable;
	
	public RippleDrawable rippleDrawable;
	
	public LayerDrawable checkedLayer;
	
	public ColorStateList rippleColor;
	
	public Drawable checkedIcon;
	
	public int innerMargin;
	
	public int cornerOffset;
	
	public int strokeWidth;
	
	public int gravity;
	
	public ColorStateList checkedIconTint;
	
	public boolean checkedVisible;
	
	public ColorStateList strokeColor;
	
	public boolean backgroundOverwritten = false;
	
	public CardHelper(MaterialCardView cardView, AttributeSet attrs)
	{
		this.cardView = cardView;
		
		// Inflated from the same attrs and default style as the card, so the card's fill and shape
		// attributes reach the background.
		cardBackground = new MaterialShapeDrawable(cardView.getContext(), attrs, R.attr.materialCardViewStyle, R.style.Widget_MaterialComponents_CardView);
		cardBackground.initializeElevationOverlay(cardView.getContext());
		cardBackground.setShadowColor(Color.DKGRAY);
		
		// Starts from the model just inflated, so only the corner sizes set below are overridden.
		ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(cardBackground.getShapeAppearanceModel());
		TypedArray typedAttribute = cardView.getContext().obtainStyledAttributes(attrs, androidx.cardview.R.styleable.CardView, R.attr.materialCardViewStyle, R.style.CardView);
		
		// Without cardCornerRadius the inflated corners are kept; with it, all four corners get
		// the same size.
		if (typedAttribute.hasValue(androidx.cardview.R.styleable.CardView_cardCornerRadius))
		{
			builder.setAllCornerSizes(typedAttribute.getDimension(androidx.cardview.R.styleable.CardView_cardCornerRadius, 0));
		}
		
		// Must exist before setShapeAppearance runs so the stroke gets the same shape;
		// rippleBackground is still null at this point.
		strokeDrawable = new MaterialShapeDrawable();
		setShapeAppearance(builder.build());
		
		typedAttribute.recycle();
	}
	
	/**
	 * Takes the largest of the four corner insets, each computed from the corner's treatment and
	 * resolved size; for example, rounded corners of 16 and 8 give max(4.69, 2.34) = 4.69.
	 */
	public final float getMaxShadowInset()
	{
		float edgeMax = getEdgeInset(shapeAppearance.getTopLeftCorner(), cardBackground.getTopLeftCornerResolvedSize());
		float edgeMax2 = getEdgeInset(shapeAppearance.getTopRightCorner(), cardBackground.getTopRightCornerResolvedSize());
		float edgeMax3 = getEdgeInset(shapeAppearance.getBottomRightCorner(), cardBackground.getBottomRightCornerResolvedSize());
		float edgeMax4 = getEdgeInset(shapeAppearance.getBottomLeftCorner(), cardBackground.getBottomLeftCornerResolvedSize());
		
		return Math.max(edgeMax, Math.max(edgeMax2, Math.max(edgeMax3, edgeMax4)));
	}
	
	/**
	 * For example, with radius 16 a RoundedCornerTreatment corner gives about 4.69, a
	 * CutCornerTreatment corner gives 8, and any other kind gives 0.
	 */
	public final float getEdgeInset(CornerTreatment corner, float radius)
	{
		if (corner instanceof RoundedCornerTreatment)
		{
			return (float) ((1 - COS_45) * radius);
		}
		
		if (corner instanceof CutCornerTreatment)
		{
			return radius / 2;
		}
		
		// Treatments other than rounded or cut add no inset.
		return 0;
	}
	
	/**
	 * Built once and reused. Later changes reach it through updateRippleColor, setShapeAppearance
	 * (ripple mask) and setCheckedIcon (layer 2).
	 */
	public final Drawable getContentDrawable()
	{
		if (rippleDrawable == null)
		{
			rippleBackground = new MaterialShapeDrawable(shapeAppearance);
			// The shape drawable is the ripple's mask, so the ripple is clipped to the card's
			// corners; it takes rippleColor as it stands now.
			rippleDrawable = new RippleDrawable(rippleColor, null, rippleBackground);
		}
		
		if (checkedLayer == null)
		{
			checkedLayer = new LayerDrawable(new Drawable[]{rippleDrawable, strokeDrawable, checkedIcon});
			// Layer index 2 is checkedIcon; the id lets setCheckedIcon replace it.
			checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
		}
		
		return checkedLayer;
	}
	
	/**
	 * Without compat padding both insets are 0. Example: max elevation 4, no overlap prevention,
	 * gives vertical ceil(4 × 1.5) = 6 and horizontal ceil(4) = 4.
	 */
	public final Drawable wrapInset(Drawable drawable)
	{
		int horizontalInset = 0;
		int verticalInset = 0;
		
		if (cardView.getUseCompatPadding())
		{
			verticalInset = (int) Math.ceil(getCompatInset());
			horizontalInset = (int) Math.ceil(cardView.getMaxCardElevation() + (isPreventingCornerOverlap() ? getMaxShadowInset() : 0));
		}
		
		return new InsetCardDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
	}
	
	public final float getCompatInset()
	{
		// Elevation × 1.5, plus the largest corner inset when isPreventingCornerOverlap holds.
		return cardView.getMaxCardElevation() * 1.5F + (isPreventingCornerOverlap() ? getMaxShadowInset() : 0);
	}
	
	// places the checked icon layer according to gravity and layout direction
	public final void updateLayerInsets(int width, int height)
	{
		// Does nothing until getContentDrawable has built the layer.
		if (checkedLayer != null)
		{
			int horizontalInset = 0;
			int verticalInset = 0;
			
			if (cardView.getUseCompatPadding())
			{
				// These are twice the per-side insets that wrapInset uses.
				verticalInset = (int) Math.ceil(getCompatInset() * 2);
				horizontalInset = (int) Math.ceil((cardView.getMaxCardElevation() + (isPreventingCornerOverlap() ? getMaxShadowInset() : 0)) * 2);
			}
			
			// Gravity.END holds both the relative flag and RIGHT, so the test matches only END and
			// not a plain RIGHT. Example: width 100, cornerOffset 8, innerMargin 24, no inset, END
			// gives left 68 and right 8.
			int left = (gravity & Gravity.END) == Gravity.END ? width - (cornerOffset + innerMargin) - horizontalInset : cornerOffset;
			int top = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? cornerOffset : height - (cornerOffset + innerMargin) - verticalInset;
			int right = (gravity & Gravity.END) == Gravity.END ? cornerOffset : width - (cornerOffset + innerMargin) - horizontalInset;
			int bottom = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? height - (cornerOffset + innerMargin) - verticalInset : cornerOffset;
			
			boolean isRtl = ViewCompat.getLayoutDirection(cardView) == View.LAYOUT_DIRECTION_RTL;
			
			// In RTL, left and right swap so an END icon stays on the trailing side.
			checkedLayer.setLayerInset(2, isRtl ? right : left, bottom, isRtl ? left : right, top);
		}
	}
	
	public final void setCardBackgroundColor(ColorStateList color)
	{
		cardBackground.setFillColor(color);
	}
	
	public final void setCheckedIcon(Drawable checkedIcon)
	{
		if (checkedIcon != null)
		{
			// mutate keeps the tint and alpha below from changing other users of the same drawable
			// state.
			this.checkedIcon = checkedIcon.mutate();
			
			DrawableCompat.setTintList(this.checkedIcon, checkedIconTint);
			
			boolean checked = cardView.isChecked();
			
			if (this.checkedIcon != null)
			{
				// Fully opaque when the card is checked and fully transparent otherwise.
				this.checkedIcon.setAlpha(checked ? 255 : 0);
			}
		}
		else
		{
			// A null icon becomes COMPAT_BACKGROUND, which is null itself on API 29 and above.
			this.checkedIcon = COMPAT_BACKGROUND;
		}
		
		// Before the layer exists, the field alone is enough, because getContentDrawable reads it
		// when it builds the stack.
		if (checkedLayer != null)
		{
			checkedLayer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
		}
	}
	
	public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance)
	{
		this.shapeAppearance = shapeAppearance;
		
		cardBackground.setShapeAppearanceModel(shapeAppearance);
		// Bitmap shadow drawing is turned on only for shapes that are not plain round rects, such
		// as cut corners.
		cardBackground.setShadowBitmapDrawingEnable(!cardBackground.isRoundRect());
		
		if (strokeDrawable != null)
		{
			strokeDrawable.setShapeAppearanceModel(shapeAppearance);
		}
		
		// Null until getContentDrawable creates it, and that call then takes the current model.
		if (rippleBackground != null)
		{
			rippleBackground.setShapeAppearanceModel(shapeAppearance);
		}
	}
	
	public final boolean isPreventingCornerOverlap()
	{
		// True only when the card prevents corner overlap, uses compat padding, and the shape is a
		// round rect.
		return cardView.getPreventCornerOverlap() && cardBackground.isRoundRect() && cardView.getUseCompatPadding();
	}
	
	// applies the stored content padding, grown by the corner insets, to the underlying card view
	public final void updateContentPadding()
	{
		// The shadow inset is added when overlap prevention is on and the shape is not a round
		// rect, or when isPreventingCornerOverlap holds. Example: 16-pixel rounded corners with
		// both flags on and card radius 16 give 4.69 - 4.69 = 0, so padding is 0. The int cast
		// truncates toward zero.
		boolean addShadowInset = (cardView.getPreventCornerOverlap() && !cardBackground.isRoundRect()) || isPreventingCornerOverlap();
		float shadowInset = addShadowInset ? getMaxShadowInset() : 0;
		float radiusOffset = cardView.getPreventCornerOverlap() && cardView.getUseCompatPadding() ? (float) ((1 - COS_45) * cardView.getRadius()) : 0;
		int padding = (int) (shadowInset - radiusOffset);
		
		CardView baseCard = cardView;
		// contentPadding itself is never changed here, so repeated calls do not accumulate.
		baseCard.setContentPadding(contentPadding.left + padding, contentPadding.top + padding, contentPadding.right + padding, contentPadding.bottom + padding);
	}
	
	public final void updateInsets()
	{
		if (!backgroundOverwritten)
		{
			// Once backgroundOverwritten is true the card's own background is left in place, but
			// the foreground is still rewrapped.
			cardView.setBackground(wrapInset(cardBackground));
		}
		
		cardView.setForeground(wrapInset(foregroundDrawable));
	}
	
	public final void updateRippleColor()
	{
		if (rippleDrawable != null)
		{
			// Before getContentDrawable runs there is no ripple; the color is picked up when the
			// ripple is created.
			rippleDrawable.setColor(rippleColor);
		}
	}
	
	public final void updateStroke()
	{
		// The stroke width and color must be set on the fields before this call.
		strokeDrawable.setStroke(strokeWidth, strokeColor);
	}
}
