/*
 * A RadioButton that hands its tinting and text extras to helper objects: one for the background,
 * one for the button drawable, one for the compound drawables, and a lazily created styler for
 * emoji text. The constructor builds each helper and has it read the view's attributes.
 * Afterwards, each setter that changes a drawable or tint first lets RadioButton do its work and
 * then tells the matching helper, which reapplies its tint. Getters return the helper's stored
 * values, and most of them return null while the helper is absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

public final class EmojiRadioButton extends RadioButton {

    /**
     * 背景 Drawable 的委托
     */
    public final BackgroundTintHelper backgroundTintHelper;

    /**
     * TextView 复合 Drawable 的委托
     */
    public final CompoundDrawableHelper compoundDrawableHelper;

    public final CompoundButtonHelper compoundButtonHelper;

    /**
     * TextView 扩展的委托：emoji
     */
    public TextViewStyler emojiTextViewHelper;

    /**
     * Every helper reads attributes with the same value passed to the superclass as its third
     * argument. The helper fields are assigned only after super returns, so any override the
     * superclass constructor calls finds them null; the null checks in those overrides cover that
     * case.
     */
    public EmojiRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, 2130903253);
        ViewCompatInstaller.install(this, this.getContext());
        this.compoundButtonHelper = new CompoundButtonHelper(this);
        this.compoundButtonHelper.loadFromAttributes(attrs, 2130903253);
        this.backgroundTintHelper = new BackgroundTintHelper(this);
        this.backgroundTintHelper.loadFromAttributes(attrs, 2130903253);
        this.compoundDrawableHelper = new CompoundDrawableHelper(this);
        this.compoundDrawableHelper.loadFromAttributes(attrs, 2130903253);
        this.getEmojiTextViewHelper().applyAttributes(attrs, 2130903253);
    }

    /**
     * Creates the styler on first use and keeps it. If setAllCaps or setFilters ran from the
     * superclass constructor, they would reach here before the constructor body and still get a
     * working helper.
     */
    private TextViewStyler getEmojiTextViewHelper() {
        if (this.emojiTextViewHelper == null) {
            this.emojiTextViewHelper = new TextViewStyler(this);
        }

        return this.emojiTextViewHelper;
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        BackgroundTintHelper backgroundHelper = this.backgroundTintHelper;
        if (backgroundHelper != null) {
            backgroundHelper.applySupportBackgroundTint();
        }

        CompoundDrawableHelper drawableHelper = this.compoundDrawableHelper;
        if (drawableHelper != null) {
            drawableHelper.applyCompoundDrawablesTints();
        }
    }

    public ColorStateList getSupportBackgroundTintList() {
        BackgroundTintHelper helper = this.backgroundTintHelper;
        return helper != null ? helper.getBackgroundTintList() : null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        BackgroundTintHelper helper = this.backgroundTintHelper;
        return helper != null ? helper.getBackgroundTintMode() : null;
    }

    public ColorStateList getSupportButtonTintList() {
        CompoundButtonHelper helper = this.compoundButtonHelper;
        return helper != null ? helper.buttonTintList : null;
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        CompoundButtonHelper helper = this.compoundButtonHelper;
        return helper != null ? helper.buttonTintMode : null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        return this.compoundDrawableHelper.getCompoundDrawableTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return this.compoundDrawableHelper.getCompoundDrawableTintMode();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        this.getEmojiTextViewHelper().setPrimary(allCaps);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // A drawable set directly makes the helper call clearBackgroundResource, while the
        // resource overload passes the id on. View.setBackgroundResource installs its drawable
        // through setBackgroundDrawable, so for a resource the helper sees the clear first and
        // then the id.
        super.setBackgroundDrawable(background);
        BackgroundTintHelper helper = this.backgroundTintHelper;
        if (helper != null) {
            helper.clearBackgroundResource();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        BackgroundTintHelper helper = this.backgroundTintHelper;
        if (helper != null) {
            helper.setBackgroundResource(resId);
        }
    }

    @Override
    public void setButtonDrawable(Drawable buttonDrawable) {
        super.setButtonDrawable(buttonDrawable);
        CompoundButtonHelper helper = this.compoundButtonHelper;
        if (helper != null) {
            // skipRefresh alternates. A call that finds it false sets it and applies the tint; the
            // next call finds it true, only clears it and skips the tint. Example: starting from
            // false, two calls in a row apply the tint once and leave the flag false.
            if (helper.skipRefresh) {
                helper.skipRefresh = false;
            } else {
                helper.skipRefresh = true;
                helper.applyButtonTint();
            }
        }

    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top,
                                           Drawable right, Drawable bottom) {
        // The helper reapplies its tint list and mode to the drawables TextView has just stored;
        // the relative variant below does the same.
        super.setCompoundDrawables(left, top, right, bottom);
        CompoundDrawableHelper helper = this.compoundDrawableHelper;
        if (helper != null) {
            helper.applyCompoundDrawablesTints();
        }

    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top,
                                                   Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        CompoundDrawableHelper helper = this.compoundDrawableHelper;
        if (helper != null) {
            helper.applyCompoundDrawablesTints();
        }

    }

    public void setEmojiCompatEnabled(boolean enabled) {
        this.getEmojiTextViewHelper().setSecondary(enabled);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // The emoji helper wraps the filters before TextView sees them; the cast requires the
        // inner delegate to be a TextViewEmojiDelegate.
        super.setFilters(((TextViewEmojiDelegate) this.getEmojiTextViewHelper().delegate.delegate).h(filters));
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        BackgroundTintHelper helper = this.backgroundTintHelper;
        if (helper != null) {
            helper.setInternalTintList(tint);
        }

    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        BackgroundTintHelper helper = this.backgroundTintHelper;
        if (helper != null) {
            helper.setInternalTintMode(tintMode);
        }

    }

    public void setSupportButtonTintList(ColorStateList tint) {
        CompoundButtonHelper helper = this.compoundButtonHelper;
        if (helper != null) {
            // Marks the tint as set by the caller through hasButtonTint before applyButtonTint
            // runs; the mode setter below keeps the same order of store, flag, apply.
            helper.buttonTintList = tint;
            helper.hasButtonTint = true;
            helper.applyButtonTint();
        }

    }

    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        CompoundButtonHelper helper = this.compoundButtonHelper;
        if (helper != null) {
            helper.buttonTintMode = tintMode;
            helper.hasButtonTintMode = true;
            helper.applyButtonTint();
        }

    }

    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        CompoundDrawableHelper helper = this.compoundDrawableHelper;
        // Stores the list and reapplies tints at once, so drawables already on the view pick up
        // the change; the mode setter works the same way.
        helper.setCompoundDrawableTintList(tint);
        helper.applyCompoundDrawablesTints();
    }

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        CompoundDrawableHelper helper = this.compoundDrawableHelper;
        helper.setCompoundDrawableTintMode(tintMode);
        helper.applyCompoundDrawablesTints();
    }

    @Override
    public void setButtonDrawable(int resId) {
        // Resolves the id to a Drawable and goes through the Drawable overload, so the button-tint
        // handling there also runs for resource ids.
        this.setButtonDrawable(MiscUtils.getDrawable(this.getContext(), resId));
    }

}
