// Stand-in for androidx.fragment.app.FragmentManager.OpGenerator (AndroidX Fragment, not on Maven Central): a pending
// action that adds the back-stack records it produces to records, and for each whether it is a pop.
package unnamed;

import java.util.ArrayList;

public interface OpGenerator {
    boolean generateOps(ArrayList records, ArrayList isRecordPop);
}
