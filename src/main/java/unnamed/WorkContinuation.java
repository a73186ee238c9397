package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A representation of a collection of work that needs to be run.
 */
public final class WorkContinuation {

	public static final String TAG = WorkLogger.createTag("WorkContinuationImpl");
	public final ProcessorHolder manager;

	public final List work;
	public final ArrayList names;
	public final ArrayList allNames;
	public boolean enqueued;

	/**
	 * @param processor the owner of this continuation
	 * @param work       The work to enqueue
	 */
	public WorkContinuation(ProcessorHolder processor, List work) {
		this.manager = processor;
		this.work = work;
		// names and allNames both start with the work ids, in list order.
		this.names = new ArrayList(work.size());
		this.allNames = new ArrayList();

		for (int i = 0; i < work.size(); ++i) {
			String id = ((WorkRecord) work.get(i)).workId.toString();
			this.names.add(id);
			this.allNames.add(id);
		}
	}

	/**
	 * Always returns an empty set; getClass() only makes a null continuation throw
	 * NullPointerException.
	 */
	public static HashSet newIdSet(WorkContinuation continuation) {
		HashSet set = new HashSet();
		continuation.getClass();
		return set;
	}
}
