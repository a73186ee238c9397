/*
 * Asks the user to review the game with three buttons, then moves on to the activity named in the
 * launching intent. The download and close buttons record "request_review_done" through
 * Game.instance, while the later button records nothing. The first download press opens the
 * download URL and keeps the dialog open; a second download press, or either other button, closes
 * the dialog and starts the target activity.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import unnamed.Game;
import unnamed.Navigator;

public class RequestReviewDialogActivity extends Activity implements View.OnClickListener {
    /**
     * Class name of the next activity; it is null unless the intent action matched, and in that
     * case onClick only closes the dialog.
     */
    public String targetClassName;

    public Button downloadButton;
    public Button laterButton;
    public Button closeButton;
    public TextView messageView;

    /** ダウンロードが開始されたか (ボタンの連打判定) **/
    public boolean downloadStarted;

    @Override
    public void onClick(View view){
        getApplicationContext().getResources();

        // The flag is saved on every press of these two buttons, including the second download
        // press.
        if(view == downloadButton || view == closeButton){
            //ダウンロードまたは閉じるボタンのとき、レビュー依頼済みとして保存する。
            Game.instance.saveBoolean("request_review_done", true);
            Game.instance.save();
        }

        if(view == downloadButton){
            // The first press opens the page and returns; the flag then lets the next press fall
            // through to closing instead of opening the page again.
            if(! downloadStarted){
                String url = Game.instance.getDownloadUrl();
                Navigator.openUrl(url, this);

                downloadStarted = true;
                return;
            }
        }

        // Finishes before starting the next activity; a null or unknown class name is swallowed
        // and the dialog simply closes.
        finish();

        Class cls = null;
        try{
            cls = Class.forName(targetClassName);
        }catch(Exception ex){
        }

        if(cls != null){
            Intent intent = new Intent(getApplicationContext(), cls);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Intent intent = getIntent();
        if("jp.ne.valrevex.RequestReviewDialog".equals(intent.getAction())){
            targetClassName = intent.getStringExtra("activityClass");
        }

        messageView = new TextView(this);
        messageView.setText(R.string.review_message);
        messageView.setGravity(Gravity.LEFT);
        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Bottom padding of 50 separates the message from the button row.
        messageView.setPadding(0, 0, 0, 50);

        LinearLayout panelLayout = new LinearLayout(this);
        panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        downloadButton = new Button(this);
        downloadButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        downloadButton.setText(R.string.dlg_ok);
        downloadButton.setOnClickListener(this);
        panelLayout.addView(downloadButton);


        laterButton = new Button(this);
        laterButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        laterButton.setText(R.string.review_later);
        laterButton.setOnClickListener(this);
        panelLayout.addView(laterButton);


        closeButton = new Button(this);
        closeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        closeButton.setText(R.string.review_close);
        closeButton.setOnClickListener(this);
        panelLayout.addView(closeButton);

        LinearLayout base = new LinearLayout(this);
        base.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        base.setGravity(Gravity.CENTER);
        base.setOrientation(LinearLayout.VERTICAL);
        base.addView(messageView);
        base.addView(panelLayout);

        setContentView(base);
    }
}
