// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.nio.ByteBuffer;

/**
 * One emoji of the metadata repository (emoji2 TypefaceEmojiRasterizer): its index in the
 * repository's metadata list, the repository (HsdpShimHandler: typeface, list, glyph chars), and
 * cached match flags. As a RouteEntry its keys are its codepoints, so the repository's tree can
 * index it by them.
 */
public final class MetadataEntry implements RouteEntry {
    private static final ThreadLocal<MetadataItem> ITEM = new ThreadLocal<>();

    public final HsdpShimHandler repository;
    public final int index;
    /** Match cache: bits 0-1 whether the system font has the glyph, bit 2 set by TextMatcher. */
    public volatile int flags;

    public MetadataEntry(HsdpShimHandler repository, int index) {
        this.repository = repository;
        this.index = index;
    }

    /**
     * This emoji's table in the metadata list (field 6 of the list, a vector of tables). The
     * table object is reused per thread, so it is valid only until the next call on this thread.
     */
    public final MetadataItem getItem() {
        MetadataItem item = ITEM.get();
        if (item == null) {
            item = new MetadataItem();
            ITEM.set(item);
        }
        SpriteOverlay list = (SpriteOverlay) repository.slotA;
        int offset = list.fieldOffset(6);
        if (offset != 0) {
            ByteBuffer buffer = (ByteBuffer) list.buffer;
            int vectorPos = offset + list.tablePos;
            int vectorStart = vectorPos + buffer.getInt(vectorPos) + 4;
            int elementPos = vectorStart + index * 4;
            item.reset(elementPos + buffer.getInt(elementPos), buffer);
        }
        return item;
    }

    /** The codepoint at position i of this emoji's sequence. */
    @Override
    public final int keyAt(int i) {
        MetadataItem item = getItem();
        int offset = item.fieldOffset(16);
        if (offset == 0) {
            return 0;
        }
        ByteBuffer buffer = (ByteBuffer) item.buffer;
        int vectorPos = offset + item.tablePos;
        int vectorStart = vectorPos + buffer.getInt(vectorPos) + 4;
        return buffer.getInt(vectorStart + i * 4);
    }
}
