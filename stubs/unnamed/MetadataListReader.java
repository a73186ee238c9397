// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the emoji metadata inside an emoji font file (emoji2 MetadataListReader): the OpenType
 * 'meta' table lists an 'Emji' (or old 'emji') entry, whose data is a flat buffer with the
 * metadata list at its root.
 */
public final class MetadataListReader {
    private static final int META_TABLE_NAME = 0x6D657461;      // 'meta'
    private static final int EMJI_TAG = 0x456D6A69;             // 'Emji'
    private static final int EMJI_TAG_DEPRECATED = 0x656D6A69;  // 'emji'

    private MetadataListReader() {
    }

    /** The metadata list of the font in buffer (which is not moved). */
    public static SpriteOverlay read(ByteBuffer fontBuffer) throws IOException {
        ByteBuffer buffer = fontBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        long metadataStart = findMetadataOffset(buffer);
        buffer.position((int) metadataStart);
        ByteBuffer list = buffer.slice();
        list.order(ByteOrder.LITTLE_ENDIAN);
        SpriteOverlay root = new SpriteOverlay();
        root.reset(list.getInt(0), list);
        return root;
    }

    private static long findMetadataOffset(ByteBuffer buffer) throws IOException {
        int start = buffer.position();
        buffer.position(start + 4); // sfnt version
        int numTables = buffer.getShort() & 0xFFFF;
        if (numTables > 100) {
            throw new IOException("Cannot read metadata.");
        }
        buffer.position(buffer.position() + 6); // searchRange, entrySelector, rangeShift
        long metaOffset = -1;
        for (int i = 0; i < numTables; i++) {
            int tag = buffer.getInt();
            buffer.position(buffer.position() + 4); // checksum
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.position(buffer.position() + 4); // length
            if (tag == META_TABLE_NAME) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset != -1) {
            buffer.position((int) (start + metaOffset));
            buffer.position(buffer.position() + 12); // version, flags, reserved
            long mapsCount = buffer.getInt() & 0xFFFFFFFFL;
            for (int i = 0; i < mapsCount; i++) {
                int tag = buffer.getInt();
                long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
                buffer.getInt(); // data length
                if (tag == EMJI_TAG || tag == EMJI_TAG_DEPRECATED) {
                    return start + metaOffset + dataOffset;
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
