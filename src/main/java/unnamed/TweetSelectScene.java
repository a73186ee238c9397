/*
 * Scene with two scrollable lists of message keys: the left one for clear messages and the right
 * one for game-over messages. Each list has its own box and slider. initialize fills leftList and
 * rightList, which must already exist, and creates the sliders, so it must run before onLayout
 * positions them. A press inside a box starts a drag that scrolls that list; a release within 10
 * px of the press selects the item under it. resetState copies the selections into the stage data,
 * and isComplete copies them back into the lists.
 */
package unnamed;

public final class TweetSelectScene extends LevelSprite{
	/**
	 * Box bounds and per-item height for the left list; leftScroll is its current offset, always
	 * between the lower limit and 0.
	 */
	public int leftX, leftY, leftWidth, leftHeight, leftItemHeight;
	public int leftScroll;
	public int rightX, rightY, rightWidth, rightHeight, rightItemHeight;
	public int rightScroll;
	public ObjectList leftList, rightList;
	/**
	 * At most one of these is set; it is chosen on pointer down and cleared on pointer up.
	 */
	public boolean draggingLeft;
	public boolean draggingRight;
	public ProgressIndicator leftSlider, rightSlider;
	
	public TweetSelectScene(int aLevel, StageData aSceneData, MapEditorScene aEditer){
		super(aLevel, aSceneData, aEditer);
	}

	/**
	 * Marks only the item at aIndex as selected. -1 is ignored, and an index out of range clears
	 * every selection.
	 */
	public void selectLeft(int aIndex){
		if(aIndex == -1){
			return;
		}
		ObjectList left = leftList;
		for(int i = left.items.size() - 1; i >= 0;i--){
			((StageItem)left.get(i)).selected = (i == aIndex);
		}
	}
	public void selectRight(int aIndex){
		if(aIndex == -1){
			return;
		}
		ObjectList right = rightList;
		for(int i = right.items.size() - 1; i >= 0;i--){
			((StageItem)right.get(i)).selected = (i == aIndex);
		}
	}

	/**
	 * Scrolls the list whose drag was started and resets each item's x and offset. Returns true in
	 * every case.
	 */
	@Override
	public boolean onDrag(double aX, double aY){
		ObjectList left = leftList;
		ObjectList right = rightList;
		super.onDrag(aX, aY);
		int x = frameLimit;
		if(draggingLeft){
			// The most negative scroll: content height minus box height. E.g. 54 clear keys at 30
			// px give -(1620 - 120) = -1500.
			int lowerLimit = -(left.items.size() * leftItemHeight - leftHeight);
			// True when the content is shorter than the box, so there is nothing to scroll.
			if(-lowerLimit < 0){
				return true;   // スクロール不要
			}
			// Adds the y movement since the last event, then stores aY so the next event adds only
			// new movement.
			leftScroll += (int)(aY - prevY);  // 今回ドラッグ移動のy座標
			prevY = aY;
			if(leftScroll > 0){   // ボタン集合が上に行くのは禁止
				leftScroll = 0;
			}else if(leftScroll < lowerLimit){  // ボタン集合が下に行くのも禁止
				leftScroll = lowerLimit;
			}
			for(int i = left.items.size() - 1; i >= 0;i--){
				StageItem item = (StageItem)left.get(i);
				item.x = x + 20;
				item.offsetY = leftScroll;
			}
		}else if(draggingRight){
			// Same rule for the right list: its 30 keys give -(900 - 120) = -780.
			int lowerLimit = -(right.items.size() * rightItemHeight - rightHeight);
			if(-lowerLimit < 0){
				return true;   // スクロール不要
			}
			rightScroll += (int)(aY - prevY);  // 今回ドラッグ移動のy座標
			prevY = aY;
			if(rightScroll > 0){   // ボタン集合が上に行くのは禁止
				rightScroll = 0;
			}else if(rightScroll < lowerLimit){  // ボタン集合が下に行くのも禁止
				rightScroll = lowerLimit;
			}
			for(int i = right.items.size() - 1; i >= 0;i--){
				StageItem item = (StageItem)right.get(i);
				item.x = x + 20;
				item.offsetY = rightScroll;
			}
		}

		return true;
	}

	/**
	 * A press strictly inside a box starts a drag of that list, and the left box is tested first.
	 * The press point is stored both as the drag origin (down) and as the last seen point (prev).
	 */
	@Override
	public boolean onPointerDown(double aX, double aY, int aButton) {
		super.onPointerDown(aX, aY, aButton);
		if( (leftX < aX ) && (aX < (leftX + leftWidth))){
			if( (leftY < aY ) && (aY < (leftY + leftHeight))){
				prevX = aX;downX = aX;
				prevY = aY;downY = aY;
				draggingLeft = true;
				return true;
			}
		}
		if( (rightX < aX ) && (aX < (rightX + rightWidth))){
			if( (rightY < aY ) && (aY < (rightY + rightHeight))){
				prevX = aX;downX = aX;
				prevY = aY;downY = aY;
				draggingRight = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * A drag that ended near its start counts as a tap on an item; a longer drag just ends the
	 * scroll.
	 */
	@Override
	public boolean onPointerUp(double aTouchX, double aTouchY, int aButton){
		ObjectList right = rightList;
		ObjectList left = leftList;

		if(draggingLeft){
			draggingLeft = false;
			double distanceSq = ((aTouchX - downX) * (aTouchX - downX) + (aTouchY - downY) * (aTouchY - downY));
			// Squared distance under 100 means less than 10 px moved, e.g. a 6 by 7 move gives 85.
			if(distanceSq < 100){
				// スクロールはしなかった
				for(int i = left.items.size() - 1; i >= 0; i--){
					StageItem item = (StageItem)left.get(i);
					if(item.contains(aTouchX, aTouchY)){
						selectLeft(i);
						return true;
					}
				}
			}

		}else if(draggingRight){
			draggingRight = false;
			double distanceSq = ((aTouchX - downX) * (aTouchX - downX) + (aTouchY - downY) * (aTouchY - downY));
			if(distanceSq < 100){
				// スクロールはしなかった
				for(int i = right.items.size() - 1; i >= 0; i--){
					StageItem item = (StageItem)right.get(i);
					if(item.contains(aTouchX, aTouchY)){
						selectRight(i);
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Every path returns true, so each key is reported as handled whether or not the pointer is
	 * over a list.
	 */
	@Override
	public boolean onKey(int aKey) {
		if( (leftX < touchX ) && (touchX < (leftX + leftWidth))){
			if( (leftY < touchY ) && (touchY < (leftY + leftHeight))){
				return true;
			}
		}
		if( (rightX < touchX ) && (touchX < (rightX + rightWidth))){
			if( (rightY < touchY ) && (touchY < (rightY + rightHeight))){
				return true;
			}
		}
		return true;
	}

	@Override
	public void initialize() {
		String[] keys;
		StageItem item;
		leftWidth = 600;rightWidth = 600;
		// Both lists use 600-wide boxes with 30-high items; onLayout sets their positions and
		// heights.
		leftItemHeight = 30;rightItemHeight = 30;
		//**************************************
		// クリア時のつぶやき
		//==============================================
		keys = new String[]{"tweet_text1perfect", "tweet_text2perfect", "tweet_text3perfect",
				"tweet_text4perfect", "tweet_text5perfect",  "tweet_text8good",  "tweet_text9perfect",
				"tweet_text18perfect",  "tweet_text21good", "tweet_text22perfect",  "tweet_text23good",
				"tweet_text26good",  "tweet_text27perfect", "tweet_text28good", "tweet_text29perfect",
				"tweet_text33perfect",  "tweet_text34perfect", "tweet_text35perfect",  "tweet_text39perfect",
				"tweet_text42good",  "tweet_text43perfect", "tweet_text48perfect", "tweet_text49good",
				"tweet_text50perfect", "tweet_text53good", "tweet_text55good", "tweet_text56perfect",
				"tweet_text59perfect", "tweet_text60perfect",  "tweet_text63perfect",  "tweet_text66perfect",
				"tweet_text67perfect",  "tweet_text69perfect",  "tweet_text71perfect",  "tweet_text72perfect",
				"tweet_text73perfect",  "tweet_text74perfect",  "tweet_text75perfect", "tweet_text81good",
				"tweet_text82perfect",  "tweet_text84perfect",  "tweet_text85good","tweet_text86perfect",
				 "tweet_text90perfect","tweet_text96good", "tweet_text102good","tweet_text106perfect", "tweet_text110perfect",
				 "tweet_text111perfect", "tweet_text112perfect", "tweet_text115perfect", "tweet_text117perfect",
				 "tweet_text118perfect", "tweet_text119perfect"};
		ObjectList left = leftList;
		// Each item shows the text from world.stripPrefixText for its key and keeps the raw key
		// for saving.
		for(int i = 0; i < keys.length; i++){
			item = new StageItem(phase, leftWidth, leftItemHeight,
					world.stripPrefixText( keys[i]), keys[i]);
			item.x = frameLimit + 20;
			item.offsetY = 0;
			left.add(item);
		}
		// Selects the first key so the list starts with a selection.
		selectLeft(0);
		leftSlider = new ProgressIndicator();
		leftSlider.setVisible(true);
		addDrawable(leftSlider);
		//**************************************
		// ゲームオーバー時のつぶやき
		//==============================================
		keys = new String[]{"tweet_text_poor", "tweet_text_lose", "tweet_text9perfect",
				"tweet_text11good", "tweet_text16_broken",
				"tweet_text17", "tweet_text21good", "tweet_text28good", "tweet_text29good",
				"tweet_text30perfect", "tweet_text32", "tweet_text32perfect", "tweet_text37perfect",
				"tweet_text40good",  "tweet_text41good", "tweet_text47good", "tweet_text49good_easy",
				"tweet_text50perfect",  "tweet_text58good", "tweet_text64perfect", "tweet_text66perfect",
				"tweet_text68perfect", "tweet_text73perfect",  "tweet_text74perfect", "tweet_text75perfect",
				"tweet_text80good", "tweet_text85good", "tweet_text86perfect", "tweet_text88perfect",
				"tweet_text109perfect"};
		ObjectList right = rightList;
		for(int i = 0; i < keys.length; i++){
			item = new StageItem(phase, rightWidth, rightItemHeight,
					world.stripPrefixText( keys[i]), keys[i]);
			item.x = frameLimit + 20;
			item.offsetY = 0;
			right.add(item);
		}
		selectRight(0);
		rightSlider = new ProgressIndicator();
		rightSlider.setVisible(true);
		addDrawable(rightSlider);
	}

	/**
	 * Draws each label 16 px above its box, then the clipped items and a 4-wide gray frame.
	 */
	@Override
	public void draw(Canvas2 g) {
		ObjectList right = rightList;
		ObjectList left = leftList;

		g.setColor(GameConstants.COLOR_GRAY);
		g.setFont(GameConstants.DEFAULT_SPACING);
		g.drawString(Game.strings.get("t_clear_message"), frameLimit , leftY - 16);
		g.drawString(Game.strings.get("t_game_over_message")
					, frameLimit , rightY - 16);
		// The clip keeps scrolled items inside the box; restoreState afterwards undoes the frame's
		// color and width.
		g.clipRect( leftX, leftY, leftWidth, leftHeight);
		try{
			for(int i = left.items.size() - 1; i >= 0; i--){
				((StageItem)left.get(i)).draw(g);
			}
		}catch(Exception e){}
		g.endClip();
		Helpers.applyColorWidth(g, GameConstants.COLOR_GRAY, 4);
		g.drawRect( leftX, leftY, leftWidth, leftHeight);
		g.restoreState();

		g.clipRect( rightX, rightY, rightWidth, rightHeight);
		try{
			for(int i = right.items.size() - 1; i >= 0; i--){
				((StageItem)right.get(i)).draw(g);
			}
		}catch(Exception e){}
		g.endClip();
		Helpers.applyColorWidth(g, GameConstants.COLOR_GRAY, 4);
		g.drawRect( rightX, rightY, rightWidth, rightHeight);
		g.restoreState();
	}

	/**
	 * Puts the left box at y 120 and the right box at y 320, each 120 high, with a 40-wide slider
	 * just right of each box.
	 */
	@Override
	public void onLayout() {
		ObjectList left = leftList;
		ObjectList right = rightList;
		leftX = 20 + frameLimit;
		leftY = 120;
		leftHeight = 120;
		int sliderWidth = 40;
		leftSlider.setPosition(leftX + leftWidth , leftY);
		leftSlider.width = sliderWidth;
		leftSlider.height = leftHeight;
		leftSlider.markerSize = sliderWidth;
		// The slider range is the full content height, e.g. 54 × 30 = 1620 for the left list.
		leftSlider.targetValue = left.items.size() * leftItemHeight;


		// Sets each item's base y; the scroll amount is applied separately through offsetY.
		for(int i = 0 ; i < left.items.size(); i++ ){
			StageItem item = (StageItem)left.get(i);
			item.y = leftY + i * leftItemHeight;
		}
		rightX = 20 + frameLimit;
		rightY = 320;
		rightHeight = 120;
		rightSlider.setPosition(rightX + rightWidth, rightY);
		rightSlider.width = sliderWidth;
		rightSlider.height = rightHeight;
		rightSlider.markerSize = sliderWidth;
		rightSlider.targetValue = right.items.size() * rightItemHeight;
		for(int i = 0; i < right.items.size(); i++){
			StageItem item = (StageItem)right.get(i);
			item.y =  rightY  +  + i * rightItemHeight;
		}
	}

	/**
	 * Saves the selected key of each list into the stage data, or an empty string when nothing is
	 * selected.
	 */
	@Override
	public boolean resetState() {
		ObjectList left = leftList;
		String clearKey = "";
		for (int i = left.items.size() - 1; i >= 0; i--) {
			if (((StageItem) left.get(i)).selected) {
				clearKey = ((StageItem) left
						.get(i)).key;
				break;
			}
		}
		StageData stageData = gameSpeed;
		stageData.clearMessageKey = clearKey;
		ObjectList right = rightList;
		String gameOverKey = "";
		for (int j = right.items.size() - 1; j >= 0; j--) {
			if (((StageItem) right.get(j)).selected) {
				gameOverKey = ((StageItem) right
						.get(j)).key;
				break;
			}
		}
		stageData.gameOverMessageKey = gameOverKey;
		return true;
	}

	/**
	 * Restores the selections from the saved keys, so an item is selected only when its key
	 * matches exactly. Always returns true.
	 */
	@Override
	public boolean isComplete() {
		StageData stageData = gameSpeed;
		String key = stageData.clearMessageKey;
		ObjectList left = leftList;
		int i;
		for( i = left.items.size() - 1; i >= 0; i--){
			StageItem item = (StageItem)left.get(i);
			item.selected = item.key.equals(key);
		}
		key = stageData.gameOverMessageKey;
		ObjectList right = rightList;
		for( i = right.items.size() - 1; i >= 0; i--){
			StageItem item = (StageItem)right.get(i);
			item.selected = item.key.equals(key);
		}
		return true;
	}
}
