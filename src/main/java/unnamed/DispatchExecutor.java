/*
 * Executor that routes each task by its fixed mode: 0 to the shared application executor, 1 inline
 * on the calling thread, any other value onto the UI thread.
 */
package unnamed;

import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
  public final int mode;

  public DispatchExecutor(int mode) {
    this.mode = mode;
  }

  @Override
  public final void execute(Runnable r) {
    switch (mode) {
      case 0:
        AppServices.getInstance().executors.executor.execute(r);
        break;
      case 1:
        r.run();
        break;
      default:
        AppLovinSdkUtils.runOnUiThread(r);
        break;
    }
  }
}
