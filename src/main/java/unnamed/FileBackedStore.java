/*
 * FileReadException subclass that passes owner, file and name straight to its superclass.
 */
package unnamed;

import java.io.File;

public final class FileBackedStore extends FileReadException {
   public FileBackedStore(File owner, File file, String name) {
      super(owner, file, name);
   }
}
