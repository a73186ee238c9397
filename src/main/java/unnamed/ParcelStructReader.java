/*
 * Reads and writes tagged sections in a Parcel between startPos and endPos, each beginning with an
 * int length and an int tag. skipToTag walks these headers forward from position until it meets
 * the wanted tag. beginSection writes a header with a zero length, and fills in the previous
 * section's length once the next one begins. createChild opens a nested reader at the parcel's
 * current data position, sharing the three maps and indenting the prefix by two spaces.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelStructReader extends StructuredParcel {

  public final Parcel parcel;
  public final SparseIntArray offsets;
  public int openSection;
  public int currentTag;
  public final int endPos;
  public int position;
  public final String prefix;
  public final int startPos;

  @Override
  public final ParcelStructReader createChild() {
    Parcel parcel = this.parcel;
    // The child is bounded by this reader's end if nothing has been read yet, otherwise by
    // position, the end of the last section walked.
    return new ParcelStructReader(parcel, parcel.dataPosition(), position == this.startPos ? this.endPos : position, this.prefix + "  ", this.typeMap, this.nameMap, this.offsetMap);
  }

  @Override
  public final boolean skipToTag(int tag) {
    while (true) {
      if (position < this.endPos) {
        if (this.currentTag != tag) {
          // Tags compare as decimal strings: looking for 9 with current tag 10, "10" sorts before
          // "9", so the walk continues.
          if (String.valueOf(this.currentTag).compareTo(String.valueOf(tag)) > 0) {
            return false;
          }

          this.parcel.setDataPosition(position);
          int i = this.parcel.readInt();
          this.currentTag = this.parcel.readInt();
          // The stored length spans from the section's header to the next one, so adding it to
          // position lands on the next header.
          position += i;
        } else {
          return true;
        }
      } else {
        return this.currentTag == tag;
      }
    }
  }

  @Override
  public final void beginSection(int tag) {
    // Back-patch the length of the previously opened section.
    if (openSection >= 0) {
      int i = this.offsets.get(openSection);
      int j = this.parcel.dataPosition();
      this.parcel.setDataPosition(i);
      // Length = current position minus header offset, so it includes the 8 header bytes.
      this.parcel.writeInt(j - i);
      this.parcel.setDataPosition(j);
    }

    openSection = tag;
    this.offsets.put(tag, this.parcel.dataPosition());
    this.parcel.writeInt(0);
    this.parcel.writeInt(tag);
  }

	public ParcelStructReader(Parcel parcel) {
		this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new o7(0), new o7(0), new o7(0));
	}

	public ParcelStructReader(Parcel parcel, int startPos, int endPos, String s, o7 typeMap, o7 nameMap, o7 offsetMap) {
		super(typeMap, nameMap, offsetMap);
    offsets = new SparseIntArray();
    openSection = -1;
    currentTag = -1;
		this.parcel = parcel;
		this.startPos = startPos;
		this.endPos = endPos;
		position = startPos;
		prefix = s;
	}
}
