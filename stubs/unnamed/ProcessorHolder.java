// Stand-in for androidx.work.impl.WorkManagerImpl (AndroidX WorkManager; not on Maven Central). The game schedules no
// background work. Called members only: the processor and the schedulers told of cancelled work.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ProcessorHolder {
    public final StateSetter processor = new StateSetter();
    public final List schedulers = new ArrayList();
}
