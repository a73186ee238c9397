/*
 * Lets the player send a score with a user id, a password and an optional impression text, and
 * offers links to the admin page, the user page, the ranking and an explanation dialog. onCreate
 * reads the score, detail, URLs, key and options from the intent, prefixes a non-null detail,
 * points an HttpClient at the score URL and builds the form. It adds the impression row and the
 * ranking button only when they are enabled or given. onClick handles the link buttons first, then
 * ignores presses while submitting, refuses a repeat of the last detail within 60 seconds,
 * validates the input, keeps the credentials in static fields and starts a ScoreSubmitThread.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import unnamed.Game;
import unnamed.HttpClient;
import unnamed.Navigator;
import unnamed.RunnableTask;
import unnamed.ScoreSubmitThread;

public class ScoreFrameActivity extends Activity implements View.OnClickListener {
    /**
     * 次に遷移するアクティビティのクラス名
     */
    public String targetClassName;

    public EditText nameField;
    public EditText passwordField;

    public Button submitButton;
    public Button explainButton;
    public Button adminButton;
    public Button userPageButton;
    public Button rankingButton;

    public Button closeButton;
    public TextView statusView;

    public Handler uiHandler;

    public EditText impressionField;

    /**
     * Holds the impression field when it is enabled, then the name, password, submit and close
     * items, in that order.
     */
    public ArrayList inputFields;
    public String reservedValue;

    /**
     * Set just before the thread starts; while it is true, close and submit presses are ignored,
     * but the link and explain buttons still work.
     */
    public boolean submitting;

    /** スコア送信時に感想を入力させるかどうか **/
    public boolean impressionEnabled;
    /**
     * Defaults to 50 in onCreate and can be replaced by the "impressionMax" extra; in this file it
     * is used only in the hint text.
     */
    public int impressionMax;

    /** 直前に送信されたスコアの詳細。これと詳細が同じであれば、時間制限をかける。 **/
    public static String lastDetail;
    /**
     * Compared in onClick with System.currentTimeMillis; a gap under 60000 ms together with the
     * same score and detail blocks sending.
     */
    public static long lastSubmitTime;

    public HttpClient httpClient;

    public int score;
    /**
     * After onCreate, detail is either empty or the incoming text with a "v2,A," prefix; onClick
     * compares score + detail, so score 120 with detail "v2,A,x" gives "120v2,A,x".
     */
    public String detail;

    /** 保存されたログインネーム、パスワード **/
    public static String savedName;
    /**
     * These are static, so a later instance prefills its fields with what was last submitted here;
     * unlike the other dialogs, they are not read from Game.instance.
     */
    public static String savedPassword;

    //以下の引数で、このクラスが起動される。
    public String registerScoreUrl;
    public String adminUserUrl;
    public String rankingUrl;
    public String encKey;

    /**
     * Defaults to 1, both before the intent is read and when the extra is absent.
     */
    public int encType;

    /** ランキングページに渡す順位 **/
    public int rank;

    @Override
    public void onClick(View view){
        Resources resources = getApplicationContext().getResources();

        // The link buttons are handled first, so they work even while submitting.
        if(view == adminButton || view == userPageButton){
            Navigator.openUrl(adminUserUrl, this);
            return;
        }

        // Appends rank as a query parameter, using "&" when the URL already has a query; for
        // example "r.php?g=1" with rank 3 becomes "r.php?g=1&rank=3", and "r.php" becomes
        // "r.php?rank=3".
        if(view == rankingButton){
            String url = rankingUrl;
            {
                url = new String(url);
                {
                    if(-1 == url.indexOf("?")){
                        url += "?";
                    }else{
                        url += "&";
                    }
                    url += "rank=" + rank;
                }
            }
            Navigator.openUrl(url, ScoreFrameActivity.this);
            return;
        }

        if(view == explainButton){
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());

            TextView text = new TextView(view.getContext());
            // Fills in the explain text: "$max_name_length" becomes 16, matching the id limit
            // below, and "$invalid_letters" becomes the first 10 entries of
            // Navigator.invalidLetters, with a tab written as "(tab)".
            String expStr = Game.strings.get("explain");
            String maxStr = "16";
            expStr = expStr.replace("$max_name_length", maxStr);
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<10;i++){
                char c = Navigator.invalidLetters[i];
                if(c == '\t'){
                    sb.append("(tab)");
                }else{
                    sb.append(c);
                }
            }
            // Escapes "<" so that Html.fromHtml shows the listed letters literally instead of
            // reading them as the start of a tag.
            expStr = expStr.replace("$invalid_letters", sb.toString().replace("<", "&lt;"));
            text.setText(Html.fromHtml(expStr));

            ScrollView sv = new ScrollView(this);
            sv.addView(text);

            dialogBuilder.setTitle(resources.getString(R.string.score_explain_title));
            dialogBuilder.setView(sv);
            dialogBuilder.setPositiveButton("OK", null);
            dialogBuilder.create().show();
            return;
        }

        // Everything below is blocked while a submission is running.
        if(submitting){
            return;
        }

        // Close ends this screen and starts the target activity; that start is skipped silently if
        // the class name is null or unknown.
        if(view == closeButton){
            finish();

            Class cls = null;
            try{
                cls = Class.forName(targetClassName);
            }catch(Exception ex){
            }

            if(cls != null){
                startActivity(new Intent(getApplicationContext(), cls));
            }
            return;
        }

        //同じスコアと詳細を60秒以内に再送信しようとしたときは、エラーを表示して登録しない。
        long currTime = System.currentTimeMillis();

        // A null lastDetail skips the check; the match uses score + detail, so the same detail
        // with a different score is allowed.
        if(null != lastDetail && lastDetail.equals(score + detail) && currTime - lastSubmitTime < 60000L){
            final String error = HttpClient.getErrorTitle(0);
            statusView.setText(error);
            return;
        }

        String uid = nameField.getText().toString();
        String pass = passwordField.getText().toString();

        // The impression is empty when it is disabled, so the web address test below always passes
        // for it, while the invalid-character check still receives it.
        String impression;
        if(impressionEnabled){
            impression = impressionField.getText().toString();
        }else{
            impression = ""; //感想なし
        }
        // Same order of checks as the other dialogs, with the impression also tested for invalid
        // characters and web addresses.
        if(uid == null || 0 == uid.length()){
            statusView.setText(resources.getString(R.string.dlg_error_empty_id));
            return;
        }
        if(Navigator.hasInvalidChars(uid) || Navigator.hasInvalidChars(pass) || Navigator.hasInvalidChars(impression)){
            statusView.setText(resources.getString(R.string.dlg_error_invalid_chars));
            return;
        }

        if(-1 != uid.indexOf("ttp://") || -1 != uid.indexOf("ttps://") || impression.indexOf("ttp://") != -1 || impression.indexOf("ttps://") != -1){
            statusView.setText(resources.getString(R.string.dlg_error_url));
            return;
        }

        // Copies up to 16 id characters and detects an id made only of spaces; a longer id is
        // refused just below, so the copy never shortens an accepted id.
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

        // len is the typed length; for example, a 17-character id fails here even though the copy
        // above kept 16 characters.
        if(16 < len){
            statusView.setText(resources.getString(R.string.dlg_error_id_too_long));
            return;
        }
        if(16 < pass.length()){
            statusView.setText(resources.getString(R.string.dlg_error_password_too_long));
            return;
        }

        //入力したユーザID、パスワードを保持する
        savedName = uid;
        savedPassword = pass;

        rank = 0;

        // The UI task is posted before submitting is set and the thread starts; the thread
        // receives this whole activity.
        uiHandler.post(new RunnableTask(18, this, resources));

        submitting = true;

        new ScoreSubmitThread(this).start();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        uiHandler = new Handler();
        // Set before the intent is read, so encType is 1 even when the action does not match.
        encType = 1;

        impressionMax = 50; //50文字をデフォルトにする
        inputFields = new ArrayList();
        Intent intent = getIntent();
        // Only this action supplies the parameters; any other start leaves the URLs null and the
        // score at 0.
        if("jp.ne.valrevex.ScoreFrame".equals(intent.getAction())){
            targetClassName = intent.getStringExtra("activityClass");

            registerScoreUrl = intent.getStringExtra("registerScoreUrl");
            adminUserUrl = intent.getStringExtra("adminUserUrl");
            rankingUrl = intent.getStringExtra("rankingUrl");
            encKey = intent.getStringExtra("encKey");

            score = intent.getIntExtra("score", 0);
            detail = intent.getStringExtra("detail");
            encType = intent.getIntExtra("encType", 1);
            impressionEnabled = intent.getBooleanExtra("isImpressionEnabled", false);
            impressionMax = intent.getIntExtra("impressionMax", impressionMax);

            // A missing detail becomes empty with no prefix; a given one gets "v2,A," in front, so
            // "abc" becomes "v2,A,abc".
            if(detail == null){
                detail = "";
            }else{
                detail = "v2" + "," +  "A"  + "," + detail;
            }
        }

        httpClient = new HttpClient();
        // registerScoreUrl comes from the extras, so the client is pointed at whatever URL the
        // caller passed.
        httpClient.parseUrl(registerScoreUrl);

        statusView = new TextView(this);
        statusView.setText(R.string.score_message);
        statusView.setGravity(Gravity.CENTER_HORIZONTAL);
        statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TableLayout table = new TableLayout(this);
        table.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView userLabel = new TextView(this);
        userLabel.setText(R.string.dlg_user_id);
        nameField = new EditText(this);
        // Prefills from the statics, which are null until a submission in this process;
        // TextView.setText shows null as empty.
        nameField.setText(savedName);
        nameField.setWidth(500);
        TableRow uidRow = new TableRow(this);
        uidRow.setGravity(Gravity.CENTER_HORIZONTAL);
        uidRow.addView(userLabel);
        uidRow.addView(nameField);
        table.addView(uidRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        TextView passLabel = new TextView(this);
        passLabel.setText(R.string.dlg_password);
        passwordField = new EditText(this);
        passwordField.setText(savedPassword);
        passwordField.setWidth(500);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        TableRow passRow = new TableRow(this);
        passRow.setGravity(Gravity.CENTER_HORIZONTAL);
        passRow.addView(passLabel);
        passRow.addView(passwordField);
        table.addView(passRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        // The impression row and field exist only when enabled; otherwise impressionField stays
        // null, and onClick reads it only under the same flag.
        if(impressionEnabled){
            TextView impressionLabel = new TextView(this);
            impressionLabel.setText(R.string.score_impression);
            String hint = getApplicationContext().getResources().getString(R.string.score_impression_hint);
            // Puts impressionMax into the hint, so the default of 50 turns "$max" into "50".
            hint = hint.replace("$max", "" + impressionMax);
            impressionField = new EditText(this);
            impressionField.setHint(hint);
            impressionField.setWidth(500);
            impressionField.setHeight(120);
            inputFields.add(impressionField);
            TableRow impLabelRow = new TableRow(this);
            impLabelRow.setGravity(Gravity.CENTER_HORIZONTAL);
            impLabelRow.addView(impressionLabel);
            impLabelRow.addView(impressionField);
            table.addView(impLabelRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }

        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout panelLayout = new LinearLayout(this);
        panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        submitButton = new Button(this);
        submitButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        submitButton.setText(R.string.score_submit);
        submitButton.setOnClickListener(this);
        panelLayout.addView(submitButton);

        explainButton = new Button(this);
        explainButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        explainButton.setText(R.string.score_explain);
        explainButton.setOnClickListener(this);
        panelLayout.addView(explainButton);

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

        // The ranking button exists only when a ranking URL was given; otherwise rankingButton
        // stays null and the comparison in onClick never matches it.
        if(rankingUrl != null){
            rankingButton = new Button(this);
            rankingButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rankingButton.setText(R.string.score_ranking);
            rankingButton.setOnClickListener(this);
            panelLayout.addView(rankingButton);
        }

        closeButton = new Button(this);
        closeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        closeButton.setText(R.string.dlg_cancel);
        closeButton.setOnClickListener(this);
        panelLayout.addView(closeButton);

        LinearLayout base = new LinearLayout(this);
        base.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        base.setGravity(Gravity.CENTER);
        base.setOrientation(LinearLayout.VERTICAL);
        base.addView(statusView);
        base.addView(table);
        base.addView(panelLayout);

        setContentView(base);

        // Added after the impression field, so the positions in the list depend on
        // impressionEnabled.
        inputFields.add(nameField);
        inputFields.add(passwordField);

        inputFields.add(submitButton);
        inputFields.add(closeButton);
    }
}
