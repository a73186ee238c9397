/*
 * Shows a tweet form and posts its text to Twitter through twitter4j, using OAuth tokens held in
 * static fields shared across instances. onCreate builds the form and then runs a background task.
 * When the activity was opened by the sign-in callback URI, that task swaps the saved request
 * token for an access token. A click on send posts the header plus the typed text on a background
 * thread, then toasts the result and closes. Sign-out clears the stored tokens.
 */
package jp.ne.valrevex.util.twitter;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.OAuthAuthorization;
import twitter4j.auth.RequestToken;

public class TwitterClient extends Activity
				implements View.OnClickListener {

	private Button sendButton, signoutButton, cancelButton;
	/**
	 * These are static, so the keys, header and tokens outlive this activity and are shared by
	 * every instance. The callback launch reads the request token and authorization stored here
	 * before sign-in began.
	 */
	private static String consumerKey, consumerSecret, callbackScheme,
			tweetHeader = "", accessToken, accessTokenSecret;
	private static RequestToken requestToken;
	private static OAuthAuthorization oauthAuthorization;
	private Handler handler;
	/**
	 * Set by the first handled click. Later clicks are ignored, since every path ends the screen
	 * or starts a send.
	 */
	private boolean busy;
	
	/**
	 * Both entries are null before sign-in completes or after sign-out.
	 */
	public static String[] getAccessTokens() {
		return new String[] { accessToken, accessTokenSecret };
	}
	
	@Override
	public void onClick(View view) {
		if (!busy) {
			busy = true;
			if (view == sendButton) {
				// ツイートを書く
				EditText textField = (EditText) findViewById(R.id.tweet_field);
				// The header is added here rather than typed, which is why onCreate lowers the
				// field's length limit by the header's length.
				String tweet = tweetHeader + textField.getText().toString();
				
				// oauthトークンを得る
				String token = accessToken, tokenScret = accessTokenSecret;
				
				// twitter4jインスタンスを用意する
				Twitter twitter = new TwitterFactory().getInstance();
				
				// ツイートとステータス状態処理
				new AsyncTask<String, Void, String>() {
					// ツイートする
					protected String sendTweet(String... params) {
						// res stays null on success. On failure it is "error", extended with
						// "_network" or "_duplicate" so showSendResult can choose a message.
						String res = null, tweet = params[0];
						try {
							// OAuth認証: without a key or a sign-in (null) twitter4j refuses here, a send error
							twitter.setOAuthConsumer(consumerKey, consumerSecret);
							twitter.setOAuthAccessToken(new twitter4j.auth.AccessToken(token, tokenScret));
							// Tweet!
							twitter.updateStatus(tweet);
						} catch (RuntimeException e) {
							res = "error";
						} catch (TwitterException e) {
							res = "error";
							Log.e("valrevex", e.getMessage());
							// Network trouble is tested first, so a network failure is never
							// reported as a duplicate.
							if (e.isCausedByNetworkIssue())
								res += "_network";
							else if (e.getMessage().indexOf("duplicate") != -1)
								res += "_duplicate";
						}
						return res;
					}

					// 送信結果プリント
					protected void showSendResult(String res) {
						// Runs on the UI thread after the send. Every branch shows a toast, then
						// the screen closes.
						if (res == null) 
							Toast.makeText(TwitterClient.this, 
									getResources().getString(R.string.tweet_sent),
									Toast.LENGTH_LONG).show();
						else if (res.equals("error_network"))
							Toast.makeText(TwitterClient.this, 
									getResources()
									.getString(R.string.tweet_network_error),
									Toast.LENGTH_LONG).show();
						else if (res.equals("error_duplicate"))
							Toast.makeText(TwitterClient.this, 
									getResources()
									.getString(R.string.tweet_duplicate_error),
									Toast.LENGTH_LONG).show();
						else
							Toast.makeText(TwitterClient.this, 
									getResources().getString(R.string.tweet_error),
									Toast.LENGTH_LONG).show();
						finish();
					}
					@Override
					protected String doInBackground(String... params) {
						return sendTweet(params);
					}
					@Override
					protected void onPostExecute(String result) {
						showSendResult(result);
					}
				}.execute(tweet);
				// Disabled so the same tweet cannot be queued twice before finish() closes the
				// screen.
				sendButton.setEnabled(false);
				signoutButton.setEnabled(false);
				cancelButton.setEnabled(false);
			} else if (view == signoutButton) {
				// サインアウト
				accessToken = null;
				accessTokenSecret = null;
				// Clearing the static pair signs out every instance, and getAccessTokens now
				// returns nulls.
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(TwitterClient.this, 
								getResources().getString(R.string.tweet_signout),
								Toast.LENGTH_LONG).show();
					}
				});
				finish();
			} else if (view == cancelButton) {
				// キャンセル
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.twitter_client);
		handler = new Handler();
		// ツイートフィールドの用意
		sendButton = (Button) findViewById(R.id.tweet_send_button);
		signoutButton = (Button) findViewById(R.id.tweet_signout_button);
		cancelButton = (Button) findViewById(R.id.tweet_cancel_button);
		sendButton.setOnClickListener(this);
		signoutButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		TextView tView = (TextView) findViewById(R.id.tweet_label);
		tView.setText(tweetHeader);
		tView.setWidth(500);
		EditText eView = (EditText) findViewById(R.id.tweet_field);
		eView.setWidth(500);
		eView.setHeight(200);
		// For example, a 20-character header leaves 120 characters to type, keeping the whole
		// tweet within 140.
		int length = 140 - tweetHeader.length();
		eView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
		// 証明書を得ているか？
		new AsyncTask<Void, Void, String>() {
			// 証明書を得る
			protected String fetchAccessToken(Void... params) {
				String res = null;
				AccessToken atoken = null;
				// Only a launch whose data URI matches the callback does any work. A normal launch
				// leaves res null, so nothing is shown.
				Intent intent = getIntent();
				Uri uri = intent.getData();
				if (uri != null && uri.toString().startsWith(callbackScheme + 
						"callback://jp.ne.valrevex.util.twitter.TwitterClient")) {
					String verifier = uri.getQueryParameter("oauth_verifier");
					// verifierがnullならサインはキャンセル
					if (verifier == null)
						res = "cancel";
					else {
						try {
							// Trades the stored request token and the verifier for an access
							// token. This is a network call, so it runs in doInBackground.
							atoken = oauthAuthorization.getOAuthAccessToken
											(requestToken, verifier);
						} catch (RuntimeException e) {
							res = "error_cert";
						} catch (TwitterException e) {
							res = "error_cert";
							Log.e("valrevex", e.getMessage());
						}
					}
				}
				// Tokens are stored only on a successful exchange. A failure keeps any earlier
				// pair.
				if (atoken != null) {
					accessToken = atoken.getToken();
					accessTokenSecret = atoken.getTokenSecret();
				}
				return res;
			}
				
			// 結果をプリント
			protected void showAuthResult(String res) {
				// A null result, meaning success or no callback, leaves the form open with no
				// message. A "cancel" result closes the screen silently.
				if (res != null) {
					if (res.equals("error_cert")) 
						Toast.makeText(TwitterClient.this, 
								getResources().getString(R.string.tweet_cert_failed),
								Toast.LENGTH_LONG).show();
					else if (res.equals("cancel"))
						finish();
				}
			}
			@Override
			protected String doInBackground(Void... params) {
				return fetchAccessToken(params);
			}
			@Override
			protected void onPostExecute(String result) {
				showAuthResult(result);
			}
		}.execute();
	}

}
