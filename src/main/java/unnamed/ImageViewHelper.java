/*
 * Serves two unrelated roles chosen by constructor: as a completion listener it saves a JSON
 * object into a numbered slot of a save/load scene, and as an ImageView helper it applies source,
 * tint-list and tint-mode attributes and reapplies tinting. The target and owner fields are cast
 * differently by each method, so calling a method meant for the other role throws
 * ClassCastException. In the view role, owner holds a TintInfo that refreshTint uses, and it stays
 * null unless assigned after construction.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONObject;

public final class ImageViewHelper implements CompletionListener {

    /**
     * Holds the JSONObject in the save role and the ImageView in the view role.
     */
    public final Object target;
    /**
     * Holds the scene in the save role; refreshTint reads it as a TintInfo, and a null value skips
     * tinting.
     */
    public Object owner;
    public int index;

    public ImageViewHelper(StageSaveLoadScene scene, int index, JSONObject jsonObject) {
        this.owner = scene;
        this.index = index;
        this.target = jsonObject;
    }

    public ImageViewHelper(ImageView attachedView) {
        this.index = 0;
        this.target = attachedView;
    }

    /**
     * Normalises the view's current drawable and then tints it against the view's drawable state;
     * a view with no drawable is left untouched.
     */
    public void refreshTint() {
        ImageView pathView = (ImageView) this.target;
        Drawable imageDrawable = pathView.getDrawable();

        if (imageDrawable != null) {
            PorterDuffUtils.fixDrawable(imageDrawable);
        }
        if (imageDrawable != null) {
            TintInfo imageTintInfo = (TintInfo) this.owner;
            if (imageTintInfo != null) {
                DrawableResourceManager.tintDrawable(imageDrawable, imageTintInfo, pathView.getDrawableState());
            }
        }
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView targetView = (ImageView) this.target;
        Context ctx = targetView.getContext();
        int[] styleableAttrs = StyleableAttrs.srcAttrs;
        // The obtained attributes must be released, which the finally block does even when a
        // lookup throws.
        ClassMap ta = ClassMap.obtain(ctx, attrs, styleableAttrs, defStyleAttr);
        TypedArray typedArray = (TypedArray) ta.array;

        CompatViewUtils.saveAttributeData(targetView, targetView.getContext(), styleableAttrs, attrs, (TypedArray) ta.array, defStyleAttr);
        try {
            Drawable currentDrawable = targetView.getDrawable();
            Drawable resolvedDrawable = currentDrawable;

            // An image already on the view wins, and the source attribute is read only when the
            // view has none.
            if (currentDrawable == null) {
                // Index 1 holds the source resource; -1 is the sentinel meaning the attribute was
                // not set.
                int drawableResId = typedArray.getResourceId(1, -1);
                if (drawableResId != -1) {
                    Drawable appliedDrawable = MiscUtils.getDrawable(targetView.getContext(), drawableResId);
                    resolvedDrawable = appliedDrawable;
                    if (appliedDrawable != null) {
                        targetView.setImageDrawable(appliedDrawable);
                    }
                }
            }
            if (resolvedDrawable != null) {
                PorterDuffUtils.fixDrawable(resolvedDrawable);
            }
            if (typedArray.hasValue(2)) {
                targetView.setImageTintList(ta.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // A missing or unknown mode value is passed with a null default to the parser.
                int tintMode = typedArray.getInt(3, -1);
                targetView.setImageTintMode(PorterDuffUtils.parseTintMode(tintMode, null));
            }
        } finally {
            ta.recycle();
        }
    }

    @Override
    public void onComplete() {
        StageSaveLoadScene stageSaveLoadScene = (StageSaveLoadScene) this.owner;
        // A successful save re-lays out the scene so the slot shows its new contents.
        if (stageSaveLoadScene.saveStage(this.index, (JSONObject) this.target)) {
            stageSaveLoadScene.onLayout();
        } else {
            // Saving failed: signal it with a sound.
            stageSaveLoadScene.world.queueSound("beep");
        }
    }
}
