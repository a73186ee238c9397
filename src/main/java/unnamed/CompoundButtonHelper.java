/*
 * Holds tint settings for a button-style TextView and copies them onto its drawable. The tint list
 * and mode each have a flag, so the apply methods only write values that were actually set.
 * applyButtonTint needs the view to be a CompoundButton, and applyCheckMarkTint needs a
 * CheckedTextView, so a given view can use only one of them. loadFromAttributes reads the styled
 * button attributes and sets the drawable and tint through the CompoundButton setters, not through
 * this helper's fields.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class CompoundButtonHelper {
    public final TextView view;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * The flags, not null checks, decide what gets applied. If hasButtonTint is set, a null
     * buttonTintList is still passed to setTintList, which clears the tint.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;
    public boolean skipRefresh;

    public CompoundButtonHelper(TextView view) {
        this.view = view;
    }

    public void applyButtonTint() {
        CompoundButton compoundButton = (CompoundButton) view;
        Drawable buttonDrawable = compoundButton.getButtonDrawable();
        if (buttonDrawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            // The drawable is mutated before tinting so the tint does not spread to other
            // drawables that share its constant state from the same resource.
            Drawable mutate = buttonDrawable.mutate();
            if (this.hasButtonTint)
                mutate.setTintList(this.buttonTintList);
            if (this.hasButtonTintMode)
                mutate.setTintMode(this.buttonTintMode);
            // The current drawable state is applied again so that a stateful tint picks the colour
            // for the view's present checked or pressed state.
            if (mutate.isStateful())
                mutate.setState(compoundButton.getDrawableState());
            compoundButton.setButtonDrawable(mutate);
        }
    }

    public void applyCheckMarkTint() {
        CheckedTextView checkedTextView = (CheckedTextView) this.view;
        Drawable checkMarkDrawable = checkedTextView.getCheckMarkDrawable();
        if (checkMarkDrawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            Drawable mutate = checkMarkDrawable.mutate();
            if (this.hasButtonTint)
                mutate.setTintList(this.buttonTintList);
            if (this.hasButtonTintMode)
                mutate.setTintMode(this.buttonTintMode);
            if (mutate.isStateful())
                mutate.setState(checkedTextView.getDrawableState());
            checkedTextView.setCheckMarkDrawable(mutate);
        }
    }

    /**
     * The view must be a CompoundButton, or the cast throws.
     */
    public void loadFromAttributes(AttributeSet attr, int defStyleAttr) {
        CompoundButton button = (CompoundButton) this.view;
        ClassMap attributes = ClassMap.obtainStyledAttributes(button.getContext(), attr, StyleableAttrs.buttonAttrs, defStyleAttr);
        TypedArray typedArray = (TypedArray) attributes.typedArray;
        CompatViewUtils.saveAttributeDataForStyleable(button, button.getContext(), StyleableAttrs.buttonAttrs, attr, typedArray, defStyleAttr);
        try {
            // Index 1 is tried first; index 0 is the fallback when it is missing or fails to load.
            boolean buttonDrawableLoaded = false;
            if (typedArray.hasValue(1)) {
                int resourceId = typedArray.getResourceId(1, 0);
                // A resource id of 0 means the attribute holds no resource, so nothing is loaded.
                if (resourceId != 0) {
                    try {
                        button.setButtonDrawable(MiscUtils.getDrawable(button.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException ignored) {
                    }
                }
            }
            // Index 0 is also used when index 1 names a resource that throws NotFoundException. A
            // failure while loading index 0 is not caught and leaves the method.
            if (!buttonDrawableLoaded && typedArray.hasValue(0)) {
                int resourceId = typedArray.getResourceId(0, 0);
                if (resourceId != 0)
                    button.setButtonDrawable(MiscUtils.getDrawable(button.getContext(), resourceId));
            }
            if (typedArray.hasValue(2))
                button.setButtonTintList(attributes.getColorStateList(2));
            if (typedArray.hasValue(3))
                button.setButtonTintMode(PorterDuffUtils.parseTintMode(typedArray.getInt(3, -1), null));
        } finally {
            // The attributes are recycled in finally, so they are released even when a drawable
            // load throws.
            attributes.recycle();
        }
    }
}
