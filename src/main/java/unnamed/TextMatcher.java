/*
 * Object with a kind and a label that serves several interfaces. name returns the label,
 * matchesLabel compares a slice of text with the label, and toString wraps the label in angle
 * brackets for kind 5. zza starts a HandlerThread named by the label and returns a Handler on its
 * looper. onEvent does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.android.gms.internal.playcore_hsdp.zzg;

public final class TextMatcher implements Labeled, Listener2, zzg 
{
    public final int kind;

    /**
     * Text to match; also names the handler thread.
     */
    public String label;
    
    public TextMatcher(String label, int kind)
    {
        this.kind = kind;
        this.label = label;
    }

    @Override
    public final void onEvent(SqliteHandle db)
    {
    }

    @Override
    public final String name()
    {
        return this.label;
    }

    @Override
    public Object self()
    {
        return this;
    }

    @Override
    public final boolean matchesLabel(CharSequence text, int start, int end, MetadataEntry state)
    {
        if (TextUtils.equals(text.subSequence(start, end), this.label))
        {
            // On a match, the low two bits of flags are kept and bit 4 is set, so flags 9 becomes
            // 5. A match returns false and any other slice returns true.
            state.flags = (state.flags & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public final String toString()
    {
        switch (this.kind)
        {
            case 5:
                return '<' + this.label + '>';
            default:
                return super.toString();
        }
    }

    @Override
    public Object zza()
    {
        // Each call starts a new thread with priority 10.
        HandlerThread handlerThread = new HandlerThread(this.label, 10);
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    /**
     * In this constructor label stays null until it is assigned.
     */
    public TextMatcher(int kind)
    {
        this.kind = kind;
    }
}
