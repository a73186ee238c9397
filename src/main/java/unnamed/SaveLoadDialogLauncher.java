/*
 * Starts the save/load dialog activity for the current game and tells it whether to save or load.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class SaveLoadDialogLauncher {
    public final boolean isSave;
    public final String adminUserUrl;

    public SaveLoadDialogLauncher(boolean isSave, String adminUserUrl) {
        this.isSave = isSave;
        this.adminUserUrl = adminUserUrl;
    }

    /**
     * Builds an explicit intent aimed at the dialog activity inside this app's own package. The
     * extras name the app's MainActivity as the activity class and carry the admin URL, the game
     * id, the save flag and a fixed false platform-limit flag.
     */
    public void launch() {
        Activity activity = Game.applet.getActivity();
        Intent intent = new Intent("jp.ne.valrevex.SaveLoadDialog");
        intent.setClassName(activity.getApplicationContext().getPackageName(), "jp.ne.valrevex.util.andr_applet.game.SaveLoadDialogActivity");
        String className = Game.applet.getClass().toString();
        className = className.replace("class ", "");
        int index = className.lastIndexOf(46);
        String activityClass = String.valueOf(activity.getApplicationContext().getPackageName()) + '.' + "MainActivity";
        intent.putExtra("activityClass", activityClass);
        intent.putExtra("adminUserUrl", this.adminUserUrl);
        intent.putExtra("gameId", Game.applet.getAppId());
        intent.putExtra("isSave", this.isSave);
        intent.putExtra("isPlatformLimited", false);
        activity.startActivity(intent);
    }
}
