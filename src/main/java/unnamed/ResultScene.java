/*
 * Result screen with two rows of buttons. initialize builds them with language-dependent padding
 * and enables each from the current game's mode, stage and difficulty. onLayout places the primary
 * row and a row of the enabled extras below it. onPointerDown tests the buttons in a fixed order
 * and acts on the first one hit.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;

public final class ResultScene extends ViewNode {
	
	public StageScene9 game;
	public Button2 nextButton;
	public Button2 retryButton;
	public Button2 difficultyButton;
	public Button2 backButton;
	public Button2 recordButton;
	public Button2 sendScoreButton;
	public Button2 shareButton;
	
	@Override
	public final boolean onPointerDown(double x, double y, int pointerId) {
		if (nextButton.hitTest(x, y, true, false)) {
			// Only sets a flag; the game picks it up and loads the next stage on its own schedule.
			game.pendingLoad = true;
			return true;
		}
		if (retryButton.hitTest(x, y, true, false)) {
			// Retry, difficulty and back each hand off through the host object assigned in
			// initialize.
			retryButton.refreshHost();
			return true;
		}
		if (difficultyButton.hitTest(x, y, true, false)) {
			difficultyButton.refreshHost();
			return true;
		}
		if (backButton.hitTest(x, y, true, false)) {
			backButton.refreshHost();
			return true;
		}
		if (recordButton.hitTest(x, y, true, false)) {
			game.setShowPersonalRecord(true);
			return true;
		}
		if (sendScoreButton.hitTest(x, y, true, false)) {
			game.saveStageData();
			return true;
		}
		if (shareButton.hitTest(x, y, true, false)) {
			StageScene9 game = this.game;
			String message = game.getShareString();
			Intent i = new Intent("android.intent.action.SEND");
			i.setType("text/plain");
			String url = Game.messages.get("url");
			// For a message "Score 100" and a url "u", the text becomes "Score 100 u emonohofuru
			// ", each part followed by one space. A null message or an empty url is left out.
			StringBuilder sb = new StringBuilder();
			if (message != null) {
				sb.append(message).append(' ');
			}
			if (url != null && !url.equals("")) {
				sb.append(url).append(' ');
			}
			sb.append("emonohofuru ");
			if (sb.length() != 0) {
				i.putExtra("android.intent.extra.TEXT", sb.toString());
			}
			try {
				// With no app able to handle SEND, a localized error message is shown instead of
				// throwing.
				game.mActivity.startActivity(i);
			} catch (ActivityNotFoundException e) {
				BaseGameView.showMessage("", Game.strings.get("error_start_activity_for_send"));
			}
			return true;
		}
		return false;
	}
	
	@Override
	public final void initialize() {
		game = Game.scene;
		Strings lang = Game.strings;
		FontStyle font = new FontStyle(16, 0);
		nextButton = new Button2(lang.get("next"), font);
		retryButton = new Button2(lang.get("retry"), font);
		difficultyButton = new Button2(lang.get("difficulty"), font);
		// In trial mode the back button is labeled as going back rather than returning to the
		// title.
		backButton = new Button2(lang.get(game.trialMode ? "back" : "to_title"), font);
		recordButton = new Button2(lang.get("record"), font);
		sendScoreButton = new Button2(lang.get("send_score"), font);
		shareButton = new Button2(lang.get("share"), font);
		
		String langCode = Game.strings.get("lang");
		int padding;
		// Padding is 8 for Portuguese and Spanish, 3 for Russian and 14 for any other language;
		// vertical padding is 12 everywhere.
		if (langCode.equals("pt") || langCode.equals("es")) {
			padding = 8;
		} else if (langCode.equals("ru")) {
			padding = 3;
		} else {
			padding = 14;
		}
		
		nextButton.paddingX = padding;
		nextButton.paddingY = 12;
		retryButton.paddingX = padding;
		retryButton.paddingY = 12;
		difficultyButton.paddingX = padding;
		difficultyButton.paddingY = 12;
		backButton.paddingX = padding;
		backButton.paddingY = 12;
		recordButton.paddingX = padding;
		recordButton.paddingY = 12;
		sendScoreButton.paddingX = padding;
		sendScoreButton.paddingY = 12;
		shareButton.paddingX = padding;
		shareButton.paddingY = 12;
		
		nextButton.setEnabled(!game.trialMode);
		retryButton.setEnabled(true);
		backButton.setEnabled(true);
		recordButton.setEnabled(game.stage >= 0);
		// The stage >= 0 test short-circuits before stageValues is indexed, so a negative stage
		// never reaches the array.
		sendScoreButton.setEnabled(game.stage >= 0 && game.difficulty == 1 && game.stageValues[game.stage] != 0 && game.stageInfo.canAct());
		shareButton.setEnabled(true);
		
		if (langCode.equals("ru")) {
			// For Russian, the next button keeps its own width and is left out of the width
			// matching.
			LabelBox.matchWidths(retryButton, difficultyButton, backButton, recordButton, sendScoreButton, shareButton);
		} else {
			LabelBox.matchWidths(nextButton, retryButton, difficultyButton, backButton, recordButton, sendScoreButton, shareButton);
		}
		
		retryButton.host = new ResourceCache(6);
		difficultyButton.host = new FallbackProviderFactory(13);
		backButton.host = new ResourceCache(5);
		addDrawable(nextButton);
		addDrawable(retryButton);
		addDrawable(difficultyButton);
		addDrawable(backButton);
		addDrawable(recordButton);
		addDrawable(sendScoreButton);
		addDrawable(shareButton);
	}
	
	@Override
	public final void onLayout() {
		drawWidth = game.getBaseDrawWidth();
		drawHeight = game.getBaseDrawHeight();
		// For example, a height of 480 gives a centre line at 360, the primary row at 350, and the
		// extras row at 370 plus one button height.
		int centerY = drawHeight * 3 / 4;
		int topY = centerY - 10;
		int bottomY = centerY + 10;
		
		ObjectList items = new ObjectList();
		
		items.add(retryButton);
		// Next appears only when enabled, that is, outside trial mode; retry, difficulty and back
		// are always in the top row.
		if (nextButton.enabled) {
			items.add(nextButton);
		}
		items.add(difficultyButton);
		items.add(backButton);
		LayoutItem.centerVertically(drawWidth / 2, topY, 20, items);
		
		items.clear();
		
		if (recordButton.enabled) {
			items.add(recordButton);
		}
		if (sendScoreButton.enabled) {
			items.add(sendScoreButton);
		}
		if (shareButton.enabled) {
			items.add(shareButton);
		}
		LayoutItem.centerVertically(drawWidth / 2, bottomY + retryButton.getHeight(), 20, items);
	}
}
