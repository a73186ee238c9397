/*
 * Adapts a FileOutputStream to OutputStream so writes and flushes pass straight through while
 * close leaves the file open, so whoever holds the FileOutputStream has to close it separately.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// Forwards writes to the file stream but never closes it.
public final class FileSink extends OutputStream {

 public final FileOutputStream stream;
  
  public FileSink(FileOutputStream stream) {
    
    this.stream = stream;
    
  }


  @Override
  public final void close() {}

  
  @Override
  public final void flush() throws IOException {
    this.stream.flush();
  
  }

  
  @Override
  public final void write(byte buf[]) throws IOException {
    // getClass() throws NullPointerException on a null buffer before the stream is touched.
    buf.getClass();
   
    this.stream.write(buf);
  
  }

  
  @Override public final void write(int b) throws IOException {
    this.stream.write(b);

  }

  
  @Override public final void write(byte buf[], int off, int len) throws IOException {
    buf.getClass();
   
    this.stream.write(buf, off, len);
  
  }
  
}
