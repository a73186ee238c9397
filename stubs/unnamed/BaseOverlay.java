// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.nio.ByteBuffer;

/**
 * A table inside a flat binary buffer (the emoji metadata file): the table starts at tablePos,
 * and its field directory (a list of 16-bit offsets) sits at tablePos minus the 32-bit value
 * stored there. A field that is not in the directory reads as offset 0.
 */
public abstract class BaseOverlay {
    public Object buffer;
    public int tablePos;
    public int directoryStart;
    public int directorySize;

    /** Points this table at pos in buf and reads where its field directory is and how long. */
    public void reset(int pos, ByteBuffer buf) {
        this.buffer = buf;
        if (buf != null) {
            this.tablePos = pos;
            this.directoryStart = pos - buf.getInt(pos);
            this.directorySize = buf.getShort(this.directoryStart);
        } else {
            this.tablePos = 0;
            this.directoryStart = 0;
            this.directorySize = 0;
        }
    }

    /**
     * Offset of the field whose directory slot is at byte slot, counted from tablePos; 0 when the
     * field is absent (slots beyond the directory are absent too).
     */
    public int fieldOffset(int slot) {
        if (slot < this.directorySize) {
            return ((ByteBuffer) this.buffer).getShort(this.directoryStart + slot);
        }
        return 0;
    }
}
