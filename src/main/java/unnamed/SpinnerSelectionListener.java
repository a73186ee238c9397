/*
 * Serves two spinner uses, chosen by kind. For kind 0, a real selection shows the selection
 * highlight in the presenter's list again. For any other kind, the task spinner's position is
 * looked up in the handler panel's primary or secondary value table, depending on the handler
 * mode, and that value is applied. The target's type follows kind, so each cast holds only when
 * the constructor receives a matching pair.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	public final int kind;
    /**
     * A PopupPresenter for kind 0, and otherwise an ErrorReportRunnable whose resultTask is a
     * ResultTask.
     */
    public final Object target;

    public SpinnerSelectionListener(Object target, int kind) {
    	this.kind = kind;
        this.target = target;
    }

    private final void onTargetSpinnerSelected(final AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(final AdapterView adapterView, final View view, final int position, final long id) {
    	switch (kind) {
    		case 0:
		        // Position −1 means no item and leaves the list unchanged.
		        if (position != -1) {
		            final ListView2 list = ((PopupPresenter) target).listView;
		            if (list != null) {
		                list.setListSelectionHidden(false);
		            }
		        }
		        return;
	        default: {
		        final ResultTask resultTask = (ResultTask) ((ErrorReportRunnable) target).resultTask;
		        final ChoiceHandler handler = resultTask.choiceHandler;
		        // Without a handler, the selection is ignored.
		        if (handler == null) {
		            return;
		        }
		        final String selectedItem = (String) resultTask.spinner.getSelectedItem();
		        // The position is read back from the task's spinner rather than taken from the
		        // callback, and −1 skips the lookup.
		        final int selectedItemPosition = resultTask.spinner.getSelectedItemPosition();
		        switch (handler.mode) {
		            case 0: {
		                if (selectedItemPosition != -1) {
		                    handler.panel.applyPrimary((Integer) handler.panel.primaryValues.valueAt(selectedItemPosition));
		                }
		                break;
		            }
		            default: {
		                if (selectedItemPosition != -1) {
		                    handler.panel.applySecondary((Integer) handler.panel.secondaryValues.valueAt(selectedItemPosition));
		                }
		                break;
		            }
		        }
		        return;
		    }
      }
    }

    private final void onKindSpinnerSelected(final AdapterView adapterView) {
    }

    @Override
    public final void onNothingSelected(final AdapterView adapterView) {
    	int kind = this.kind;
    }
}
