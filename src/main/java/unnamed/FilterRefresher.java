/*
 * Holds weak references to a TextView and one of its input filters. On refresh it runs the view's
 * whole text through the shared EmojiCompat processor and replaces the text only when a different
 * object comes back. Nothing happens if either referent has been collected, if the filter is no
 * longer among the view's filters, or if the view is detached from its window.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FilterRefresher extends RefreshCallback {
  public final WeakReference viewRef; public final WeakReference filterRef;
  
  public FilterRefresher(TextView view, TextViewInputFilter filter) {
    this.viewRef = new WeakReference(view);
    this.filterRef = new WeakReference(filter);
  }

  
  // Runs the view's text through the processor again while this filter is still installed.
  @Override
  public final void refresh() {
    TextView textView = (TextView)this.viewRef.get();
    InputFilter inputFilter = (InputFilter)this.filterRef.get();
    
    if (inputFilter == null || textView == null) {
      return;
    }
    
    InputFilter[] inputFilters = textView.getFilters();
    
    if (inputFilters != null) {
      for (int i = 0; i < inputFilters.length; i++) {
        
        // Identity comparison, so only this exact filter instance counts as installed.
        if (inputFilters[i] == inputFilter)
        {
          
          if (!textView.isAttachedToWindow()) {
            return;
          }
          
          CharSequence text = textView.getText();
          EmojiCompat processor = EmojiCompat.get();
          int length = (text == null) ? 0 : text.length();
          CharSequence processed = processor.process(text, 0, length);
          
          // Getting the same object back is treated as no change, so the view is left untouched.
          if (text == processed) {
            return;
          }
          
          // The selection is read from the processed text before setText and written back to it
          // afterwards; Selection reports -1 for a missing end.
          int selectionStart = Selection.getSelectionStart(processed);
          int selectionEnd = Selection.getSelectionEnd(processed);
          textView.setText(processed);
          
          if (processed instanceof Spannable) {
            Spannable spannable = (Spannable)processed;
            
            // With both ends known the range is restored; with a single known end the cursor is
            // collapsed there.
            if (selectionStart >= 0 && selectionEnd >= 0) {
              Selection.setSelection(spannable, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
              Selection.setSelection(spannable, selectionStart);
            } else if (selectionEnd >= 0) {
              Selection.setSelection(spannable, selectionEnd);
            }
          }
          
          return;
        }
      } 
    }
  }
}
