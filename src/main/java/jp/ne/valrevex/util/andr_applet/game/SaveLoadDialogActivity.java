/*
 * Collects a user id and password for saving or loading, then hands the work to a SaveLoadTask
 * thread. onCreate reads the target class, mode, platform flag, game id and admin URL from the
 * intent, parses a fixed URL into an HttpClient, and builds the form. onClick validates the input
 * with the same rules as the login dialog, stores the credentials through Game.instance, posts a
 * RunnableTask to the UI handler and sets busy before starting the task. While busy is set, only
 * the admin and user page buttons still respond.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import unnamed.Game;
import unnamed.HttpClient;
import unnamed.Navigator;
import unnamed.RunnableTask;
import unnamed.SaveLoadTask;

public class SaveLoadDialogActivity extends Activity implements View.OnClickListener {
    /**
     * 次に遷移するアクティビティのクラス名
     */
    public String targetClassName;

    /** セーブ(true), ロード(false) **/
    public boolean saveMode;

    /** プラットフォーム制限の有無 **/
    public boolean platformLimited;

    public EditText nameField;
    public EditText passwordField;

    public Button submitButton;
    public Button adminButton;
    public Button userPageButton;

    public Button cancelButton;
    public TextView statusView;

    /**
     * Created in onCreate on the UI thread; onClick posts the RunnableTask through it.
     */
    public Handler uiHandler;

    /**
     * Holds the two text fields and the submit and cancel buttons, added at the end of onCreate
     * after the layout is set.
     */
    public ArrayList inputFields;
    public String reservedValue;

    /**
     * Set true just before the task starts; while it is true, cancel and submit presses return at
     * once.
     */
    public boolean busy;

    //以下の引数でこのクラスが起動される。
    public String gameId;
    /**
     * Opened by both the admin and user page buttons, which work even while busy.
     */
    public String adminUserUrl;


    /**
     * Built in onCreate and given a fixed URL there.
     */
    public HttpClient httpClient;

    /**
     * Like the login dialog's version, but it passes no extras to the next activity.
     */
    public final void launchTargetActivity(){
        finish();

        Class cls = null;
        try{
            cls = Class.forName(targetClassName);
        }catch(Exception ex){
        }

        if(cls != null){
            startActivity(new Intent(getApplicationContext(), cls));
        }
    }

    @Override
    public void onClick(View view){
        Resources resources = getApplicationContext().getResources();

        // These buttons are checked before busy, so they still open the page while a save or load
        // is running.
        if(view == adminButton || view == userPageButton){
            Navigator.openUrl(adminUserUrl, this);
            return;
        }

        //ロード中、セーブ中は操作を受け付けない。
        if(busy){
            return;
        }

        // Cancel is refused while busy, so the dialog cannot close in the middle of a task.
        if(view == cancelButton){
            launchTargetActivity();
            return;
        }

        // Uses the same validation chain and 16-character limits as the login dialog; the first
        // failing rule sets statusView and returns.
        String uid = nameField.getText().toString();
        String pass = passwordField.getText().toString();

        if(uid == null || 0 == uid.length()){
            statusView.setText(resources.getString(R.string.dlg_error_empty_id));
            return;
        }
        if(Navigator.hasInvalidChars(uid) || Navigator.hasInvalidChars(pass)){
            statusView.setText(resources.getString(R.string.dlg_error_invalid_chars));
            return;
        }

        if(-1 != uid.indexOf("ttp://") || -1 != uid.indexOf("ttps://")){
            statusView.setText(resources.getString(R.string.dlg_error_url));
            return;
        }

        // Keeps up to 16 characters and flags an id made only of spaces; for example, a
        // 20-character id is cut to 16 here but is then refused by the length check below.
        int len = uid.length();
        StringBuffer sb = new StringBuffer();
        boolean allSpace = true;
        for(int i=0;i<len&& i<16;i++){
            char c = uid.charAt(i);
            if(c != ' '){
                allSpace = false;
            }
            sb.append(c);
        }

        if(allSpace){
            statusView.setText(resources.getString(R.string.dlg_error_blank_id));
            return;
        }

        uid = sb.toString();

        // The length of the id as typed: the copy above keeps at most 16 letters.
        if(16 < len){
            statusView.setText(resources.getString(R.string.dlg_error_id_too_long));
            return;
        }
        if(16 < pass.length()){
            statusView.setText(resources.getString(R.string.dlg_error_password_too_long));
            return;
        }

        // The credentials are stored before the task is started.
        Game.instance.putString("user_id", uid);
        Game.instance.putString("password", Navigator.encodePassword(pass));
        Game.instance.save();

        // Posted to the UI thread before busy is set and the thread starts.
        uiHandler.post(new RunnableTask(17, this, resources));

        busy = true;

        // The task gets the validated id and the raw password, not the encoded form that was
        // stored.
        new SaveLoadTask(this, uid, pass).start();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        uiHandler = new Handler();
        inputFields = new ArrayList();
        Intent intent = getIntent();
        // All launch parameters come from the extras only when the action matches; otherwise
        // saveMode and platformLimited stay false and the strings stay null.
        if("jp.ne.valrevex.SaveLoadDialog".equals(intent.getAction())){
            targetClassName = intent.getStringExtra("activityClass");
            saveMode = intent.getBooleanExtra("isSave", false);
            platformLimited = intent.getBooleanExtra("isPlatformLimited", false);
            gameId = intent.getStringExtra("gameId");
            adminUserUrl = intent.getStringExtra("adminUserUrl");
        }

        httpClient = new HttpClient();
        httpClient.parseUrl("https://sample-games.example/soft/game/common/save_load.php");

        statusView = new TextView(this);
        // The opening message depends on saveMode, which was read from the extras above.
        statusView.setText(saveMode ? R.string.saveload_save_message : R.string.saveload_load_message);
        statusView.setGravity(Gravity.LEFT);
        statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TableLayout table = new TableLayout(this);
        table.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView userLabel = new TextView(this);
        userLabel.setText(R.string.dlg_user_id);
        nameField = new EditText(this);
        {
            String uid = Game.instance.getString("user_id", "");
            nameField.setText(uid);
        }
        nameField.setWidth(500);
        TableRow uidRow = new TableRow(this);
        uidRow.setGravity(Gravity.CENTER_HORIZONTAL);
        uidRow.addView(userLabel);
        uidRow.addView(nameField);
        table.addView(uidRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        {
            TextView passLabel = new TextView(this);
            passLabel.setText(R.string.dlg_password);
            passwordField = new EditText(this);
            {
                String password = Game.instance.getString("password", "");
                password = Navigator.decodePassword(password);
                passwordField.setText(password);
            }
            passwordField.setWidth(500);
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            TableRow passRow = new TableRow(this);
            passRow.setGravity(Gravity.CENTER_HORIZONTAL);
            passRow.addView(passLabel);
            passRow.addView(passwordField);
            table.addView(passRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout panelLayout = new LinearLayout(this);
        panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        submitButton = new Button(this);
        submitButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        submitButton.setText(R.string.dlg_ok);
        submitButton.setOnClickListener(this);
        panelLayout.addView(submitButton);

        adminButton = new Button(this);
        adminButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adminButton.setText(R.string.dlg_register);
        adminButton.setOnClickListener(this);
        panelLayout.addView(adminButton);

        userPageButton = new Button(this);
        userPageButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        userPageButton.setText(R.string.dlg_user_page);
        userPageButton.setOnClickListener(this);
        panelLayout.addView(userPageButton);

        cancelButton = new Button(this);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cancelButton.setText(R.string.dlg_cancel);
        cancelButton.setOnClickListener(this);
        panelLayout.addView(cancelButton);

        LinearLayout base = new LinearLayout(this);
        base.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        base.setGravity(Gravity.CENTER);
        base.setOrientation(LinearLayout.VERTICAL);
        base.addView(statusView);
        base.addView(table);
        base.addView(panelLayout);

        setContentView(base);

        // Added after setContentView in the order name, password, submit, cancel; the admin and
        // user page buttons are left out.
        inputFields.add(nameField);
        inputFields.add(passwordField);

        inputFields.add(submitButton);
        inputFields.add(cancelButton);
    }
}
