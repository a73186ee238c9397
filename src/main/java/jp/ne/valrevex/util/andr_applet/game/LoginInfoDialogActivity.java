/*
 * Shows a login form built in code, checks the typed user id and password, stores them through
 * Game.instance, and then closes itself and starts the activity whose class name came in the
 * launching intent. onCreate reads that class name only when the intent action matches, fills both
 * fields from the stored values, and wires all three buttons to onClick. onClick either opens the
 * registration page, cancels, or validates and saves. Cancel and success both go through
 * launchTargetActivity, which passes loginSucceeded as the "ok" extra so the next screen can tell
 * the two apart.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import unnamed.Game;
import unnamed.Navigator;

public class LoginInfoDialogActivity extends Activity implements View.OnClickListener {
    /**
     * Fully qualified name of the activity started on leaving; it stays null if the intent action
     * did not match, and then no activity is started.
     */
    public String targetClassName;
    /**
     * Set true only after a valid id and password have been saved; it stays false on cancel, and
     * it is sent to the next activity as the "ok" extra.
     */
    public boolean loginSucceeded;

    public EditText userIdField;
    public EditText passwordField;

    public Button loginButton;
    public Button registerButton;
    public Button cancelButton;
    public TextView messageView;

    /**
     * Finishes this dialog first, then resolves targetClassName by reflection; a null or unknown
     * name makes Class.forName throw, the exception is dropped, and the dialog just closes with no
     * activity started.
     */
    public final void launchTargetActivity(){
        finish();

        Class cls = null;
        try{
            cls = Class.forName(targetClassName);
        }catch(Exception ex){
        }

        if(cls != null){
            Intent intent = new Intent(getApplicationContext(), cls);
            intent.putExtra("ok", loginSucceeded);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view){
        Resources resources = getApplicationContext().getResources();

        // Register does not close the dialog: it opens the registration URL and leaves the form in
        // place so the user can come back and log in.
        if(view == registerButton){
            String url = Game.instance.getRegisterUserUrl();
            Navigator.openUrl(url, this);
            return;
        }
        if(view == cancelButton){
            launchTargetActivity();
            return;
        }

        // The checks run in a fixed order, and each failure shows one message and returns, so only
        // the first failing rule is reported and nothing is saved until all of them pass.
        String uid = userIdField.getText().toString();
        String pass = passwordField.getText().toString();

        if(uid == null || 0 == uid.length()){
            messageView.setText(resources.getString(R.string.dlg_error_empty_id));
            return;
        }
        if(Navigator.hasInvalidChars(uid) || Navigator.hasInvalidChars(pass)){
            messageView.setText(resources.getString(R.string.dlg_error_invalid_chars));
            return;
        }

        if(-1 != uid.indexOf("ttp://") || -1 != uid.indexOf("ttps://")){
            messageView.setText(resources.getString(R.string.dlg_error_url));
            return;
        }

        // Copies at most the first 16 characters while checking whether every copied one is a
        // space; for example "   " is refused as blank while " a" is accepted.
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
            messageView.setText(resources.getString(R.string.dlg_error_blank_id));
            return;
        }

        // uid now holds the truncated copy, but ids over 16 characters are refused just below, so
        // a saved id is always the full typed text.
        uid = sb.toString();

        // The length of the id as typed: the copy above keeps at most 16 letters.
        if(16 < len){
            messageView.setText(resources.getString(R.string.dlg_error_id_too_long));
            return;
        }
        // The password limit is also 16 characters, counted on the raw text; unlike the id, the
        // password has no empty check here.
        if(16 < pass.length()){
            messageView.setText(resources.getString(R.string.dlg_error_password_too_long));
            return;
        }

        // The id is stored as typed, and the password is stored in the form returned by
        // Navigator.encodePassword; onCreate later reads the same keys and decodes the password
        // with Navigator.decodePassword.
        Game.instance.putString("user_id", uid);
        Game.instance.putString("password", Navigator.encodePassword(pass));
        Game.instance.save();

        loginSucceeded = true;
        launchTargetActivity();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Only an intent with this exact action supplies the target class; any other start leaves
        // targetClassName null.
        Intent intent = getIntent();
        if("jp.ne.valrevex.LoginInfoDialog".equals(intent.getAction())){
            targetClassName = intent.getStringExtra("activityClass");
        }

        messageView = new TextView(this);
        messageView.setText(R.string.login_message);
        messageView.setGravity(Gravity.LEFT);
        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TableLayout table = new TableLayout(this);
        table.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView uidLabel = new TextView(this);
        uidLabel.setText(R.string.dlg_user_id);
        userIdField = new EditText(this);
        {
            // Prefills from the keys that onClick saves, defaulting to empty when nothing is
            // stored yet.
            String uid = Game.instance.getString("user_id", "");
            userIdField.setText(uid);
        }
        userIdField.setWidth(500);
        TableRow uidRow = new TableRow(this);
        uidRow.setGravity(Gravity.CENTER_HORIZONTAL);
        uidRow.addView(uidLabel);
        uidRow.addView(userIdField);

        table.addView(uidRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        TextView passLabel = new TextView(this);
        passLabel.setText(R.string.dlg_password);
        passwordField = new EditText(this);
        {
            String password = Game.instance.getString("password", "");
            password = Navigator.decodePassword(password);
            passwordField.setText(password);
        }
        passwordField.setWidth(500);
        // Masks the password characters as they are typed.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        TableRow passRow = new TableRow(this);
        passRow.setGravity(Gravity.CENTER_HORIZONTAL);
        passRow.addView(passLabel);
        passRow.addView(passwordField);

        table.addView(passRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout panelLayout = new LinearLayout(this);
        panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        loginButton = new Button(this);
        loginButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loginButton.setText(R.string.dlg_ok);
        loginButton.setOnClickListener(this);
        panelLayout.addView(loginButton);

        registerButton = new Button(this);
        registerButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        registerButton.setText(R.string.dlg_register);
        registerButton.setOnClickListener(this);
        panelLayout.addView(registerButton);

        cancelButton = new Button(this);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cancelButton.setText(R.string.dlg_cancel);
        cancelButton.setOnClickListener(this);
        panelLayout.addView(cancelButton);

        // Stacks the message, the input table and the button row vertically, centered on the full
        // screen.
        LinearLayout base = new LinearLayout(this);
        base.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        base.setGravity(Gravity.CENTER);
        base.setOrientation(LinearLayout.VERTICAL);
        base.addView(messageView);
        base.addView(table);
        base.addView(panelLayout);

        setContentView(base);
    }
}
