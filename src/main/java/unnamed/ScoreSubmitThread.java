/*
 * Runs a score submission off the UI thread. It shows a busy state, encodes the saved password as
 * encType says, and sends a tab-separated record of name, password, score, detail and an optional
 * impression. The reply becomes a rank or an error code, then a localized message in
 * reservedValue. Last it clears the submitting flag and posts the view updates back through the
 * activity's UI handler.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import android.content.res.Resources;

import jp.ne.valrevex.util.andr_applet.game.ScoreFrameActivity;

public final class ScoreSubmitThread extends Thread {
	public final ScoreFrameActivity activity;

	public ScoreSubmitThread(ScoreFrameActivity activity) {
		super();
	    this.activity = activity;
	}

	@Override
	public void run(){
		// Posts to the UI handler because views can't be touched from this worker thread.
		activity.uiHandler.post(new ActivityViewUpdater(activity, false, 2));
		String name = ScoreFrameActivity.savedName;
		String pass = ScoreFrameActivity.savedPassword;
		Resources res = activity.getApplicationContext().getResources();
		int encType = activity.encType;
		// Type 1 mixes the password with the key: a null password or key gives null, and an empty
		// password stays empty.
		if (encType == 1) {
			String key = activity.encKey;
			if (pass == null || key == null) {
				pass = null;
			} else if (pass.length() == 0) {
				pass = "";
			} else {
				// The table row is picked by the key's first char mod 12, so only rows 0 to 11 are
				// used.
				char ktable[] = CompatUtils2.STRING_TABLE[key.charAt(0) % 12].toCharArray();
				final int S = ktable.length;
				final int K = key.length();
				final int P = pass.length();
				int sum = 0;
				StringBuilder mixed = new StringBuilder();
				for (int i = 0; i < P; i++) {
					char pch = pass.charAt(i);
					char kch = ktable[i % S];
					int idx1 = 0;
					int j = 0;
					// Finds the last index in the key of the table char (j) and of the password
					// char (idx1). Either stays 0 when the char is not in the key.
					for (int idx2 = 0; idx2 < K; idx2++) {
						if (key.charAt(idx2) == kch) {
							j = idx2;
						}
						if (key.charAt(idx2) == pch) {
							idx1 = idx2;
						}
					}
					// E.g. with K = 4, idx1 = 2 and j = 3, this appends key[(2 + 3) % 4] = key[1].
					char ech = key.charAt((idx1 + j) % K);
					mixed.append(ech);
					// 奇数番目の文字は減算、偶数番目の文字は加算する
					if ((i % 2) != 0) {
						sum -= ech;
					} else {
						sum += ech;
					}
				}
				// The alternating sum e0 - e1 + e2 ... is made non-negative so sum % K is a valid
				// key index.
				if (sum < 0) {
					sum = sum * -1;
				}
				// The result is P + 2 chars long: a key char picked by the sum, then the first
				// plain password char, then the mixed chars.
				mixed.insert(0, pass.charAt(0));
				mixed.insert(0, key.charAt(sum % K));
				pass = mixed.toString();
			}
		} else if (encType == 2) {
			// Type 2 expects encKey as two integers joined by a dot, like "a.b", and passes both
			// to modPowEncode.
			if (!pass.equals("")) {
				String[] ik = activity.encKey.split("\\.");
				pass = CompatUtils2.modPowEncode(pass, Integer
						.parseInt(ik[0]), Integer.parseInt(ik[1]));
			}
		}

		// The record has the form argc=name TAB pass TAB score TAB detail.
		StringBuilder postdata = Helpers.newBuilderFive("argc=", name, "\t", pass,
				"\t");
		postdata.append(activity.score);
		postdata.append( "\t");
		postdata.append( activity.detail);

		// 感想対応
		if (activity.impressionEnabled) {
			String impressionText = activity.impressionField.getText().toString();
			if (impressionText.length() != 0) {
				// Adds a tab only when the record doesn't already end in one, so the impression is
				// its own field.
				if (!"\t".equals("" + postdata.charAt(postdata.length() - 1))) {
					postdata = new StringBuilder(postdata + "\t");
				}
				postdata = new StringBuilder(postdata + impressionText);
			}
		}
		
		String result = activity.httpClient.sendText(postdata.toString());
		int score;
		// A null reply maps to code -10, and a reply that is not an integer maps to -3. Both take
		// the error path below.
		if (result == null) {
			score = -10;
		} else {
			score = -3;
			try {
				score = Integer.parseInt(result);
			} catch (Exception ignore) {
			}
		}
		if (score <= 0) {
			activity.reservedValue = HttpClient.getErrorTitle(score);
		} else if (score == 1) {
			activity.reservedValue = res
					.getString(R.string.rank_update_first_message);
		} else if (score < 11) {
			activity.reservedValue = res
					.getString(R.string.rank_update_top_message);
			activity.reservedValue = TextUtil.format("", score, activity.reservedValue, "$rank");

		} else {
			activity.reservedValue = res
					.getString(R.string.rank_update_message);
			activity.reservedValue = TextUtil.format("", score, activity.reservedValue, "$rank");
		}
		// Only for messages containing "are": ranks 2 and 3 get fixed ordinals, and others get a
		// suffix before " place", e.g. 21 becomes "21st place".
		if (activity.reservedValue.indexOf("are") != -1) {
			if (activity.reservedValue.indexOf(" 2 ") != -1) {
				activity.reservedValue = activity.reservedValue.replace("2", "2nd");
			} else if (activity.reservedValue.indexOf(" 3 ") != -1) {
				activity.reservedValue = activity.reservedValue.replace("3", "3rd");
			} else {
				activity.reservedValue = activity.reservedValue.replace(" place", ordinalSuffix(score) + " place");
			}
		}
		// Only a real rank (1 or more) updates the stored rank, the last detail and the last
		// submit time.
		if (0 < score) {
			activity.rank = score;
			ScoreFrameActivity.lastDetail = activity.score
					+ activity.detail;
			ScoreFrameActivity.lastSubmitTime = System.currentTimeMillis();
		}
		activity.uiHandler.post(new ErrorReportRunnable(activity, 17));
		// Cleared before the final UI post, so the refreshed view sees the submission as finished.
		activity.submitting = false;
		activity.uiHandler.post(new ActivityViewUpdater(activity, true, 2));
	}

	/**
	 * Teens ending in 11, 12 or 13 (including 111 and so on) take "th"; otherwise the last digit
	 * decides, e.g. 102 gives "nd" and 103 gives "rd".
	 */
	private static String ordinalSuffix(int n) {
		int mod100 = n % 100;
		if (mod100 >= 11 && mod100 <= 13) {
			return "th";
		}
		switch (n % 10) {
		case 1:
			return "st";
		case 2:
			return "nd";
		case 3:
			return "rd";
		default:
			return "th";
		}
	}
}
