/*
 * Runs one save or load exchange for SaveLoadDialogActivity off the UI thread. It posts a view
 * update, then builds a tab-separated request from the user id, an encoded password and the
 * URL-encoded settings data, and sends it through the activity's httpClient. The reply decides the
 * outcome. An error puts its title into reservedValue and posts RunnableTask(16) with its message.
 * A save that succeeds launches the target activity, and a load that succeeds stores the reply in
 * Game.store. Every UI change goes through uiHandler, and a closing post restores the view after
 * every reply.
 */
package unnamed;

import java.net.URLEncoder;

import jp.ne.valrevex.util.andr_applet.game.SaveLoadDialogActivity;

public final class SaveLoadTask extends Thread {

    public final SaveLoadDialogActivity activity;
    public final String uid;
    public final String password;

    public SaveLoadTask(SaveLoadDialogActivity skmMessageActivity, String str, String str2) {
        super();
        this.activity = skmMessageActivity;
        this.uid = str;
        this.password = str2;
    }

    @Override
    public final void run() {
        SaveLoadDialogActivity skmMessageActivity = this.activity;
        skmMessageActivity.uiHandler.post(new ActivityViewUpdater(skmMessageActivity, false, 1));
        SaveLoadDialogActivity skmMessageActivity2 = this.activity;
        skmMessageActivity2.getApplicationContext().getResources();
        String hashCodesPowMod = this.password;
        // An empty password is sent as it is. Any other password goes through
        // CompatUtils2.modPowEncode with 17 and 37403.
        if (!hashCodesPowMod.equals("")) {
            hashCodesPowMod = CompatUtils2.modPowEncode(hashCodesPowMod, 17, 37403);
        }
        String vd;
        try {
            // If encoding fails, the error is logged and empty data is sent, so the request still
            // goes out.
            vd = URLEncoder.encode(Game.gameView.getAllSettingDataString(), "UTF-8");
        } catch (Exception e) {
            Game.gameView.logError(e);
            vd = "";
        }
        // Fields are key=value pairs joined by tabs. platform=A is added only when the activity is
        // platform-limited.
        StringBuilder buf = new StringBuilder("com=");
        if (this.activity.saveMode) {
            buf.append("save");
        } else {
            buf.append("load");
        }
        buf.append("\tuid=" + this.uid + "\tpwd=" + hashCodesPowMod);
        buf.append("\tgame_id=" + skmMessageActivity2.gameId);
        buf.append("\tdata=" + vd);
        buf.append("\tvd=null");
        if (this.activity.platformLimited) {
            buf.append("\tplatform=A");
        }
        String retStr;
        String hashMap = buf.toString();
        String data = this.activity.httpClient.sendText(hashMap);
        // A null reply becomes -3, the same code that an empty reply maps to below.
        if (data != null) {
            retStr = data;
        } else {
            retStr = "-3";
        }
        // busy is cleared on this worker thread before the reply is handled.
        this.activity.busy = false;
        boolean ret1 = retStr.equals("");
        SaveLoadDialogActivity skmMessageActivity3 = this.activity;
        if (ret1) {
            // An empty reply is treated as a communication error (-3).
            String message = HttpClient.getErrorMessage(-3);
            skmMessageActivity3.reservedValue = HttpClient.getErrorTitle(-3);
            skmMessageActivity3.uiHandler.post(new RunnableTask(16, this.activity, message));
        } else if (this.activity.saveMode) {
            // "-99" means the save succeeded; anything else is an error code.
            if (!retStr.equals("-99")) {
                int t = parseCode(retStr);
                String message2 = HttpClient.getErrorMessage(t);
                skmMessageActivity3.reservedValue = HttpClient.getErrorTitle(t);
                skmMessageActivity3.uiHandler.post(new RunnableTask(16, this.activity, message2));
            } else {
                skmMessageActivity3.launchTargetActivity();
                skmMessageActivity3.uiHandler.post(new ErrorReportRunnable(this.activity, 16));
            }
        } else if (retStr.indexOf("{") == -1) {
            // A load reply without JSON data is an error code.
            int t2 = parseCode(retStr);
            String message3 = HttpClient.getErrorMessage(t2);
            skmMessageActivity3.reservedValue = HttpClient.getErrorTitle(t2);
            skmMessageActivity3.uiHandler.post(new RunnableTask(16, this.activity, message3));
        } else {
            skmMessageActivity3.launchTargetActivity();
            Game.store.saveString("loadedData", retStr);
            // Committed, so SaveLoadScreen's poll of the settings sees it.
            Game.store.save();
        }
        this.activity.uiHandler.post(new ActivityViewUpdater(this.activity, true, 1));
    }

    /**
     * Example: "-12" gives -12, while a non-numeric reply such as "ok" gives -3.
     */
    private static int parseCode(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -3;
        }
    }

}
