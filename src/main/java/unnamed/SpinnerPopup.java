/*
 * The drop-down list popup for a spinner. It anchors to the spinner, is modal and focusable, and
 * sends item clicks to a listener that holds this popup. setSize resolves the width and offset,
 * shows the popup, and checks the spinner's selected item in the list. On the first show it adds a
 * global layout listener and hands that listener to a dismiss listener. computeWidthAndOffset
 * turns the spinner's dropDownWidth mode and paddings into a content width and a horizontal offset
 * that respect layout direction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public final class SpinnerPopup extends PopupPresenter implements PopupMenuWindow {
	public final SpinnerView anchor;
	public final Rect tempRect;
	public ListPopupAdapter adapter;
	public CharSequence prompt;
	public int dropDownHorizontalOffset;

	public SpinnerPopup(SpinnerView spinner, Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.listPopupWindowStyle);
		this.tempRect = new Rect();
		this.anchor = spinner;
		super.anchorView = spinner;
		super.modal = true;
		this.popup.setFocusable(true);
		super.itemClickListener = new DropdownItemClickListener(this);
	}

	@Override
	public final CharSequence getTitle() {
		return this.prompt;
	}

	@Override
	public final void setTitle(CharSequence title) {
		this.prompt = title;
	}

	@Override
	public final void setHorizontalOffset(int offset) {
		this.dropDownHorizontalOffset = offset;
	}

	@Override
	public final void setSize(int textDirection, int textAlignment) {
		PopupWindow popupWindow = this.popup;
		// The showing state is captured before show, so the listeners are added only when the
		// popup first opens.
		boolean wasShowing;
		if (popupWindow.isShowing()) {
			wasShowing = true;
		} else {
			wasShowing = false;
		}

		this.computeWidthAndOffset();
		// Input method mode 2 is PopupWindow's mode for not needing a keyboard. Choice mode 1
		// below is single choice, which lets the selected row show as checked.
		popupWindow.setInputMethodMode(2);
		this.show();
		ListView2 list = this.listView;
		list.setChoiceMode(1);
		list.setTextDirection(textDirection);
		list.setTextAlignment(textAlignment);
		int position = this.anchor.getSelectedItemPosition();
		ListView2 shownList = this.listView;
		// The selection is synced only if the list exists after show.
		if (popupWindow.isShowing() && shownList != null) {
			shownList.setListSelectionHidden(false);
			shownList.setSelection(position);
			if (shownList.getChoiceMode() != 0) {
				shownList.setItemChecked(position, true);
			}
		}

		if (!wasShowing) {
			ViewTreeObserver observer = this.anchor.getViewTreeObserver();
			if (observer != null) {
				GlobalLayoutTask layoutListener = new GlobalLayoutTask(this, 1);
				observer.addOnGlobalLayoutListener(layoutListener);
				popupWindow.setOnDismissListener(new PopupDismissListener(this, layoutListener));
			}
		}

	}

	@Override
	public final void setAdapter(ListAdapter listAdapter) {
		super.setAdapter(listAdapter);
		this.adapter = (ListPopupAdapter) listAdapter;
	}


	public final void computeWidthAndOffset() {
		PopupWindow popupWindow = this.popup;
		Drawable background = popupWindow.getBackground();
		SpinnerView spinner = this.anchor;
		Rect padding = spinner.paddingRect;
		int offset;
		// The background's padding is read into the spinner's paddingRect. The offset cancels it:
		// the right padding in right-to-left layout (direction 1), otherwise minus the left
		// padding.
		if (background != null) {
			background.getPadding(padding);
			boolean compat = VersionCompat.fallbackEnabled;
			if (spinner.getLayoutDirection() == 1) {
				offset = padding.right;
			} else {
				offset = -padding.left;
			}
		} else {
			padding.right = offset = 0;
			padding.left = offset;
		}

		int paddingLeft = spinner.getPaddingLeft();
		int paddingRight = spinner.getPaddingRight();
		int width = spinner.getWidth();
		int widthMode = spinner.dropDownWidth;
		// A value of -2 means wrap content: the measured width is capped at the screen width minus
		// the background padding, but is at least the spinner's inner width. For example, content
		// 500 on a 400 pixel screen with 10+10 padding gives 380, and a 300 wide spinner with
		// 20/20 padding gives 260, so the result is 380. A value of -1 means match the inner
		// width, and anything else is an explicit pixel width.
		if (widthMode == -2) {
			int contentWidth = spinner.measureContentWidth(this.adapter, popupWindow.getBackground());
			int maxWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels - padding.left - padding.right;
			if (contentWidth > maxWidth) {
				contentWidth = maxWidth;
			}

			this.setContentWidth(Math.max(contentWidth, width - paddingLeft - paddingRight));
		} else if (widthMode == -1) {
			this.setContentWidth(width - paddingLeft - paddingRight);
		} else {
			this.setContentWidth(widthMode);
		}

		boolean compat = VersionCompat.fallbackEnabled;
		int horizontal;
		// In right-to-left layout the popup's right edge is aligned with the spinner's inner right
		// edge, and the offset is subtracted. In left-to-right layout it starts at the inner left
		// edge.
		if (spinner.getLayoutDirection() == 1) {
			horizontal = width - paddingRight - this.dropDownWidth - dropDownHorizontalOffset + offset;
		} else {
			horizontal = paddingLeft + dropDownHorizontalOffset + offset;
		}

		this.horizontalOffset = horizontal;
	}

}
