package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web pages in the device browser for the menu links (ranking, materials, FAQ, privacy
 * policy, support page).
 */
public final class Browser {
  private Browser() {}
  
  /**
   * Starts an ACTION_VIEW intent for url from the game's activity, on the UI thread. Without an
   * activity, or without an app that can show the page, nothing opens.
   */
  public static void openUrl(String url) {
    if (url == null || Game.scene == null)
      return; 
    final Activity activity = Game.scene.getActivity();
    if (activity == null)
      return; 
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    activity.runOnUiThread(new Runnable() {
          public void run() {
            try {
              activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
              e.printStackTrace();
            } 
          }
        });
  }
}
