/*
 * Builds a settings panel with three parts: a row of two enemy-spawn buttons, a row of three
 * clear-condition buttons with a defeat-count field, and a scrollable music list with play and
 * stop buttons. initialize creates the controls and list entries, onLayout places them below
 * levelIndex, and draw renders the row captions and the clipped list. Pointer handlers select
 * buttons, start previews, and scroll or pick list entries. isComplete copies stored values from
 * gameSpeed into the controls, and resetState writes them back with the key from getSelectedStage.
 * Hiding or destroying the panel stops the music.
 */
package unnamed;

import android.view.View;

public final class StageSelectScene extends LevelSprite
{
	/**
	 * StageItem entries: index 0 is the no-music entry with key "", followed by one entry per
	 * music key.
	 */
	public ObjectList	menuItems;
	public Button2	spawnFixedButton;
	public Button2	spawnInfiniteButton;
	public Button2	wipeOutButton;
	public Button2	defeatBossButton;
	public Button2	defeatMoreThanButton;
	public OverlayInput	defeatCountField;
	public LabelBox		playButton;
	public LabelBox		pauseButton;
	public int			listX;
	public int			listY;
	public int			listWidth;
	public int			listHeight;
	public int			itemHeight;
	/**
	 * Vertical shift applied to every list entry, kept between the value computed in onDrag and 0.
	 */
	public int			scrollOffset;
	/** Left edge of the controls column: frameLimit plus the widest label plus 30 (set in initialize). */
	public int			contentX;
	/**
	 * Three row captions in the order spawn, clear condition, music; draw reads them by index 0 to
	 * 2.
	 */
	public ObjectList	labels;
	public ProgressIndicator	scrollBar;
	/**
	 * Set by a press inside the list and cleared on release.
	 */
	public boolean		dragging;

	public StageSelectScene(int sceneType, StageData sceneData,
			MapEditorScene controls)
	{
		super(sceneType, sceneData, controls);
	}

	@Override
	public final void initialize()
	{
		ObjectList menuSetData = menuItems;
		Strings strings = Game.strings;
		Strings menuStrings = Game.menuStrings;
		Color2 COLOR_GRAY = GameConstants.COLOR_GRAY;

		labels.add(strings.get("enemy_spawn"));

		ButtonGroup fixedRow = new ButtonGroup(2);
		spawnFixedButton = new Button2(strings.get("enemy_spawn_fixed"));
		// Button values 0, 1 and 2 match the gameSpeed codes that isComplete and resetState map to
		// these buttons.
		spawnFixedButton.value = "0";
		spawnFixedButton.activeColor = COLOR_GRAY;
		fixedRow.add(spawnFixedButton);
		addDrawable(spawnFixedButton);
		spawnInfiniteButton = new Button2(strings.get("enemy_spawn_infinite"));
		spawnInfiniteButton.value = "1";
		spawnInfiniteButton.activeColor = COLOR_GRAY;
		fixedRow.add(spawnInfiniteButton);
		addDrawable(spawnInfiniteButton);
		// Defaults that hold until isComplete loads the stored settings.
		spawnFixedButton.selected = true;

		labels.add(strings.get("clear_condition"));

		ButtonGroup clearConditionRow = new ButtonGroup(2);
		wipeOutButton = new Button2(strings.get("clear_condition_wipe_out"));
		wipeOutButton.value = "0";
		wipeOutButton.activeColor = COLOR_GRAY;
		clearConditionRow.add(wipeOutButton);
		addDrawable(wipeOutButton);

		defeatBossButton = new Button2(strings.get("clear_condition_defeat_boss"));
		defeatBossButton.value = "1";
		defeatBossButton.activeColor = COLOR_GRAY;
		clearConditionRow.add(defeatBossButton);
		addDrawable(defeatBossButton);

		defeatMoreThanButton = new Button2(strings.get("clear_condition_defeat_more_than"));
		defeatMoreThanButton.value = "2";
		defeatMoreThanButton.activeColor = COLOR_GRAY;
		clearConditionRow.add(defeatMoreThanButton);
		addDrawable(defeatMoreThanButton);
		// Starts at 1; resetState reads it back only when the defeat-more-than button is selected.
		defeatCountField = new OverlayInput();
		defeatCountField.setText("1");
		View fieldView = defeatCountField.view;
		if (fieldView != null)
		{
			fieldView.setBackgroundColor(Color2.BACKGROUND.argb);
		}
		addDrawable(defeatCountField);
		wipeOutButton.selected = true;

		labels.add(menuStrings.get("bgm"));

		Image playForMapEditorButtonImage = new Image(
				"play_for_map_editor_button.png");
		playButton = new LabelBox(playForMapEditorButtonImage);
		addDrawable(playButton);

		Image pauseForMapEditorButtonImage = new Image(
				"pause_for_map_editor_button.png");
		pauseButton = new LabelBox(pauseForMapEditorButtonImage);
		addDrawable(pauseButton);

		Canvas2 graphics = Game.canvas;
		// Captions are measured in the same font that draw uses for them.
		graphics.setFont(GameConstants.DEFAULT_SPACING);
		int maxMessageWidth = 0;
		for (int i = labels.items.size() - 1; i >= 0; i--)
		{
			String message = (String) labels.get(i);
			int width = graphics.measureText(message);
			if (maxMessageWidth < width)
			{
				maxMessageWidth = width;
			}
		}
		contentX = this.frameLimit + maxMessageWidth + 30;

		listWidth = 300;
		itemHeight = 30;
		// Its empty key is also what getSelectedStage returns when nothing is selected.
		menuSetData.add(new StageItem(contentX, listWidth, itemHeight, strings
				.get("bgm_none"), ""));

		// bgmKeys and stageNames are paired by index and hold 29 entries each; the loop runs over
		// bgmKeys.length.
		String[] bgmKeys = new String[] { "stage6", "despair", "stage9",
				"stage10", "stage11", "stage12", "stage13", "stage16",
				"stage18", "stage21", "stage23", "stage24", "stage26",
				"umanage", "stage30", "stage31", "huge", "armor", "stage59",
				"marley", "hammer", "jaw", "kemono", "limited", "shiso",
				"jinarashi", "cart", "falco", "jan" };
		String[] stageNames = new String[] { "stage6_button", "stage8_button",
				"stage9_button", "stage10_button", "stage11_button",
				"stage12_button", "stage13_button", "stage16_button",
				"stage18_button", "stage21_button", "stage23_button",
				"stage24_button", "stage26_button", "stage28_button",
				"stage30_button", "stage31_button", "stage39_button",
				"stage42_button", "stage59_button", "stage63_button",
				"stage66_button", "stage68_button", "stage49_button",
				"stage103_button", "stage104_button", "stage81_button",
				"stage83_button", "stage96_button", "stage102_button" };
		for (int i = 0, count = bgmKeys.length; i < count; ++i)
		{
			menuSetData.add(new StageItem(contentX, listWidth, itemHeight,
					strings.get(stageNames[i]), bgmKeys[i]));
		}

		// Index 1 is the first music track, since index 0 is the no-music entry.
		selectItem(1);
		scrollBar = new ProgressIndicator();
		scrollBar.setVisible(true);
		addDrawable(scrollBar);
	}

	/**
	 * Marks exactly the entry at index as selected and clears the rest. An index of -1 leaves the
	 * list unchanged, and an index outside the list clears every entry.
	 */
	public final void selectItem(int index)
	{
		ObjectList menuItemSetData = menuItems;
		if (index == -1)
			return;
		for (int i = menuItemSetData.items.size() - 1; i >= 0; --i)
		{
			((StageItem) menuItemSetData.get(i)).selected = i == index;
		}
	}

	@Override
	public final void onLayout()
	{
		// Rows sit at levelIndex, +70, +120 and +190, and the list starts 20 below the play button
		// row.
		listX = contentX;
		LayoutItem.layoutHorizontally(listX, this.levelIndex, 20, spawnFixedButton, spawnInfiniteButton);

		defeatCountField.width = 40;
		defeatCountField.height = 32;
		LayoutItem.layoutHorizontally(contentX, this.levelIndex + 70, 20, wipeOutButton, defeatBossButton);

		LayoutItem.layoutHorizontally(contentX, this.levelIndex + 120, 20, defeatMoreThanButton, defeatCountField);

		int offsetY = this.levelIndex + 190;
		listY = playButton.getHeight() + offsetY + 20;
		listHeight = 120;

		LayoutItem.layoutHorizontally(contentX, offsetY, 20, playButton, pauseButton);

		scrollBar.setPosition(listX + listWidth, listY);
		scrollBar.width = 40;
		scrollBar.height = listHeight;

		// For example, 30 entries of height 30 give 900, which becomes the scroll bar's
		// targetValue for a 120-high window.
		int scrollableDistance = menuItems.items.size() * itemHeight;
		scrollBar.markerSize = 40;
		scrollBar.targetValue = scrollableDistance;
		for (int i = 0; i < menuItems.items.size(); i++)
		{
			StageItem item = (StageItem) menuItems.get(i);
			// These are base positions only; scrolling is applied through each item's offsetY in
			// onDrag.
			item.y = itemHeight * i + listY;
		}
	}

	@Override
	public final void draw(Canvas2 graphics)
	{
		ObjectList items = menuItems;

		graphics.setColor(GameConstants.COLOR_GRAY);
		graphics.setFont(GameConstants.DEFAULT_SPACING);

		String spawnLabel = (String) labels.get(0);
		String wipeOutLabel = (String) labels.get(1);
		String playLabel = (String) labels.get(2);
		// Each caption is drawn at frameLimit plus half its measured width, level with the first
		// control of its row.
		graphics.drawText(spawnLabel, graphics.measureText(spawnLabel) / 2 + this.frameLimit, spawnFixedButton.y);

		graphics.drawText(wipeOutLabel, graphics.measureText(wipeOutLabel) / 2 + this.frameLimit, wipeOutButton.y);

		graphics.drawText(playLabel, graphics.measureText(playLabel) / 2 + this.frameLimit, playButton.y);
		// Entries outside the 120-high window are clipped. The try block lets endClip still run if
		// an entry's draw throws.
		graphics.beginClip(listX, listY, listWidth, listHeight);
		try
		{
			for (int i = items.items.size() - 1; i >= 0; --i)
			{
				StageItem item = (StageItem) items.get(i);
				item.draw(graphics);
			}
		} catch (Exception ex)
		{
		}
		graphics.endClip();
		Easing.applyColorWidth(graphics, GameConstants.COLOR_GRAY, 4);
		graphics.strokeRect(listX, listY, listWidth, listHeight);
		graphics.resetStyle();
	}

	@Override
	public final boolean onDrag(double x, double y)
	{
		ObjectList items = menuItems;
		super.onDrag(x, y);
		if (this.dragging)
		{
			// lowest offset the list may scroll to; positive when the list fits
			int itemGroupHeight = -(items.items.size() * itemHeight - listHeight);
			// Scrolling applies only when the entries are at least as tall as the window. For
			// example, 30 entries give -(900 - 120) = -780, so scrollOffset stays within -780 to
			// 0.
			if (itemGroupHeight <= 0)
			{
				// Moves by the change since the last drag event, then records y so the next delta
				// starts from here.
				int delta = (int) (y - touchY);
				scrollOffset += delta;
				touchY = y;

				if (scrollOffset > 0)
				{
					scrollOffset = 0;
				} else if (scrollOffset < itemGroupHeight)
				{
					scrollOffset = itemGroupHeight;
				}
				for (int i = items.items.size() - 1; i >= 0; --i)
				{
					StageItem item = (StageItem) items.get(i);
					// Every entry gets the same offset, so the list moves as one.
					item.offsetX = 0;
					item.offsetY = scrollOffset;
				}
			}
		}
		return true;
	}

	@Override
	public final boolean onPointerDown(double x, double y, int initialPointerCount)
	{
		// Controls are tested in a fixed order and the first hit wins. The play button restarts
		// the music with the selected key, and the stop button only stops it.
		super.onPointerDown(x, y, initialPointerCount);
		if (spawnFixedButton.handleTouch(x, y, true, false))
		{
			controls.playSelectSound();
			return true;
		} else if (spawnInfiniteButton.handleTouch(x, y, true, false))
		{
			controls.playSelectSound();
			return true;
		} else if (wipeOutButton.handleTouch(x, y, true, false))
		{
			controls.playSelectSound();
			return true;
		} else if (defeatBossButton.handleTouch(x, y, true, false))
		{
			controls.playSelectSound();
			return true;
		} else if (defeatMoreThanButton.handleTouch(x, y, true, false))
		{
			controls.playSelectSound();
			return true;
		} else if (playButton.handleTouch(x, y, true, false))
		{
			Game.bgmPlayer.stop(true);
			Game.bgmPlayer.play(getSelectedStage(), true);
			return true;
		} else if (pauseButton.handleTouch(x, y, true, false))
		{
			Game.bgmPlayer.stop(true);
			return true;
		} else if (listX < x && x < listX + listWidth && listY < y && y < listY + listHeight)
		{
			touchX = x;
			downX = x;
			touchY = y;
			downY = y;
			dragging = true;
			return true;
		}
		return false;
	}

	@Override
	public final boolean onPointerUp(double x, double y, int actionMasked)
	{
		ObjectList items = menuItems;
		if (dragging)
		{
			dragging = false;
			double diffX = x - downX;
			double diffY = y - downY;
			double diffDistSq = diffX * diffX + diffY * diffY;
			// A release within 10 units of the press (squared distance under 100) counts as a tap:
			// the entry under it is selected and its music is restarted. Longer drags only scroll.
			if (10 * 10 > diffDistSq)
			{
				int itemIdx = items.items.size() - 1;
				for (; itemIdx >= 0; --itemIdx)
				{
					StageItem item = (StageItem) items.get(itemIdx);
					if (item.contains(x, y))
					{
						selectItem(itemIdx);
						Game.bgmPlayer.stop(true);
						Game.bgmPlayer.play(((StageItem) items.get(itemIdx)).key, true);
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public final boolean onKey(int keyCode)
	{
		// Every key is reported as handled.
		scrollBar.getClass();
		return true;
	}

	@Override
	public final void setVisible(boolean b)
	{
		// Music stops only on the change from visible to hidden.
		if (this.visible && !b)
		{
			Game.bgmPlayer.stop(true);
		}
		super.setVisible(b);
	}

	@Override
	public final boolean isComplete()
	{
		// Loads the stored settings from gameSpeed into the controls and always returns true. A
		// code outside those listed leaves every button of that row unselected, and a bgmKey
		// matching no entry leaves the list with no selection.
		ObjectList items = menuItems;
		int enemySpawn = gameSpeed.enemySpawn;
		spawnFixedButton.selected = enemySpawn == 0;
		spawnInfiniteButton.selected = enemySpawn == 1;
		int clearCondition = gameSpeed.clearCondition;
		wipeOutButton.selected = clearCondition == 0;
		defeatBossButton.selected = clearCondition == 1;
		defeatMoreThanButton.selected = clearCondition == 2;
		int defeatCount = gameSpeed.clearConditionDefeatCount;
		defeatCountField.setText("" + defeatCount);
		String mapSetKey = gameSpeed.bgmKey;
		for (int i = items.items.size() - 1; i >= 0; --i)
		{
			((StageItem) items.get(i)).selected = ((StageItem) items.get(i)).key
					.equals(mapSetKey);
		}
		return true;
	}

	@Override
	public final boolean resetState()
	{
		// Writes the controls back to gameSpeed. If no button in a row is selected, that setting
		// keeps its previous value.
		if (spawnFixedButton.selected)
		{
			gameSpeed.enemySpawn = 0;
		} else if (spawnInfiniteButton.selected)
		{
			gameSpeed.enemySpawn = 1;
		}
		if (wipeOutButton.selected)
		{
			gameSpeed.clearCondition = 0;
		} else if (defeatBossButton.selected)
		{
			gameSpeed.clearCondition = 1;
		} else if (defeatMoreThanButton.selected)
		{
			gameSpeed.clearCondition = 2;
			// The count is taken only when the text parses to a positive integer; input such as 0,
			// -3 or abc keeps the previous count.
			try
			{
				int defeatCount = Integer.parseInt(defeatCountField.inputField
						.getText().toString());
				if (0 < defeatCount)
				{
					gameSpeed.clearConditionDefeatCount = defeatCount;
				}
			} catch (Exception e)
			{
			}
		}
		gameSpeed.bgmKey = getSelectedStage();
		return true;
	}

	/**
	 * Returns the key of the highest-index selected entry, or "" when none is selected, which is
	 * the same key as the no-music entry.
	 */
	public final String getSelectedStage()
	{
		ObjectList items = menuItems;
		for (int i = items.items.size() - 1; i >= 0; --i)
		{
			if (((StageItem) items.get(i)).selected)
			{
				return ((StageItem) items.get(i)).key;
			}
		}
		return "";
	}

	@Override
	public final void destroy()
	{
		// Stops any music preview before the scene is torn down.
		Game.bgmPlayer.stop(true);
		super.destroy();
	}
}
