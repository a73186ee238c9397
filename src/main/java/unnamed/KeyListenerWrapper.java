/*
 * Wraps another KeyListener and forwards everything, except that delete keys are first offered to
 * ClassMap.handleDeleteKey.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerWrapper implements KeyListener {
    public final KeyListener delegate;

    public KeyListenerWrapper(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int n) {
        delegate.clearMetaKeyState(view, editable, n);
    }

    @Override
    public final int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        // DEL passes false and FORWARD_DEL passes true. For any other key the test is false and
        // the handler is never called.
        if (keyCode != KeyEvent.KEYCODE_DEL ? keyCode != KeyEvent.KEYCODE_FORWARD_DEL ? false : ClassMap.handleDeleteKey(editable, keyEvent, true) : ClassMap.handleDeleteKey(editable, keyEvent, false)) {
            // When the handler takes the key, the meta state is updated as after a normal keypress
            // and the event is consumed without reaching the delegate.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }
        if (delegate.onKeyDown(view, editable, keyCode, keyEvent))
            return true;
        return false;
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int n, KeyEvent keyEvent) {
        return delegate.onKeyUp(view, editable, n, keyEvent);
    }
}
