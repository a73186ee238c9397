/*
 * Holds a cache header of two int version numbers, a timestamp and a length. It is stored on disk
 * as a 24-byte big-endian record and compared by value.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheHeader {
    public final int major;
    public final int minor;
    public final long timestamp;
    public final long length;

    public CacheHeader(int major, int minor, long timestamp, long length) {
        this.major = major;
        this.minor = minor;
        this.timestamp = timestamp;
        this.length = length;
    }

    /**
     * Reads the four fields in the order write stores them. A file shorter than 24 bytes ends in
     * an EOFException, and the stream is closed either way.
     */
    public static CacheHeader read(File file) throws IOException {
        try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file))) {
            return new CacheHeader(dataInputStream.readInt(), dataInputStream.readInt(), dataInputStream.readLong(), dataInputStream.readLong());
        }
    }

    public final void write(File file) throws IOException {
        // The result of the delete is ignored; FileOutputStream creates or truncates the file in
        // any case.
        file.delete();
        try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file))) {
            dataOutputStream.writeInt(this.major);
            dataOutputStream.writeInt(this.minor);
            dataOutputStream.writeLong(this.timestamp);
            dataOutputStream.writeLong(this.length);
        }
    }

    @Override
    public final boolean equals(Object object) {
        // equals and hashCode use the same four fields, so equal headers hash alike even though
        // the fields are listed in a different order.
        if (this == object) {
            return true;
        }
        if (object != null) {
            if (!(object instanceof CacheHeader)) return false;
            CacheHeader cacheHeader = (CacheHeader)object;
            if (this.minor != cacheHeader.minor) return false;
            if (this.timestamp != cacheHeader.timestamp) return false;
            if (this.major != cacheHeader.major) return false;
            if (this.length != cacheHeader.length) return false;
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.minor, this.timestamp, this.major, this.length);
    }
}
