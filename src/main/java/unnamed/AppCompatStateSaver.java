/*
 * Saves AppCompat state for the wrapped activity by calling, in order, the delegate's a(), the
 * activity's e.b.a with the "androidx:appcompat" key, then the delegate's c().
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public final class AppCompatStateSaver implements LifecycleCallback {
   public final AppCompatActivity activity;

   public AppCompatStateSaver(AppCompatActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void saveAppCompatState() {
      AppCompatActivity activity = this.activity;
      AppCompatDelegate delegate = activity.s();
      delegate.a();
      activity.e.b.a("androidx:appcompat");
      delegate.c();
   }
}
