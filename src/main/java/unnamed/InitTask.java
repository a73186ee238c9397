/*
 * A Runnable that hands the stored context, config and callback to the imported He class: task id
 * 0 calls He.g, and any other id calls He.e.
 */
package unnamed;

import android.content.Context;

import com.ironsource.Ae;
import com.ironsource.He;

public final class InitTask implements Runnable {
	public final int taskId;
	public final Context context;
	public final Ae config;
	public final com.ironsource.ye callback;

	public InitTask(Context context, Ae config, com.ironsource.ye callback, int taskId) {
		this.taskId = taskId;
		this.context = context;
		this.config = config;
		this.callback = callback;
	}

	public final void run() {
		switch(taskId) {
			case 0:
				He.g(context, config, callback);
				break;
			default:
				He.e(context, config, callback);
		}
	}
}
