/*
 * Copies a file to a destination path, first deleting any existing destination. A regular file is
 * streamed byte for byte into the destination, creating parent directories as needed. A directory
 * source only produces an empty directory at the destination, and its contents are not copied.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class FileUtils {
    public static void copyFile(File file, File destinationFile) throws IOException {
        if (!file.exists()) {
            throw new FileBackedStore(file, null, "The source file doesn't exist.");
        } else if (!destinationFile.exists() || destinationFile.delete()) {
            if (!file.isDirectory()) {
                File parent = destinationFile.getParentFile();
                if (parent != null) {
                    // The result of mkdirs is ignored; if the parent still does not exist, the
                    // FileOutputStream constructor below throws.
                    parent.mkdirs();
                }
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(destinationFile);
                    try {
                        // 8192 is the copy buffer size in bytes.
                        kotlin.io.ByteStreamsKt.copyTo(fileInputStream, fileOutputStream, 8192);
                    } catch (Throwable th) {
                        // closeFinally closes the stream but keeps th as the exception that
                        // propagates.
                        kotlin.io.CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                } catch (Throwable th2) {
                    kotlin.io.CloseableKt.closeFinally(fileInputStream, th2);
                    throw th2;
                }
                fileInputStream.close();
            } else if (!destinationFile.mkdirs()) {
                throw new FileReadException(file, destinationFile, "Failed to create target directory.");
            }
        } else {
            throw new FileBackedStore(file, destinationFile, "Tried to overwrite the destination, but failed to delete it.");
        }
    }
}
