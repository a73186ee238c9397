package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends Dispatcher2 implements Closeable {

    static {
        // touches the key so Dispatcher2 is initialized together with this class
        Dispatcher2.KEY.getClass();
    }
}
