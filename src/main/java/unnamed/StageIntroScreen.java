/*
 * Shows a stage's introduction and then a character choice, as two pages selected by activeIndex.
 * initialize captures the current scene, reads which characters have cleared the stage, picks the
 * title and loads this stage's icons, then opens page 0. onIndexSet swaps the HUD buttons for the
 * chosen page and onLayout places them. onPointerDown turns taps into a page change, a difficulty
 * set on the scene plus needsReset, a hint line, or a back request that onUpdate acts on later by
 * destroying the screen and setting the scene's phase to 0. Page 0 is drawn by drawStageDetails,
 * which chooses a layout per stageIndex and reads "usage" strings keyed by stageIndex + 1.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class StageIntroScreen extends ViewNode {

	/**
	 * Zero-based stage number, or -1 for the edited stage. It must be set before initialize runs,
	 * and string keys add one to it, so stage 8 reads "usage9_0".
	 */
	public int stageIndex;
	/**
	 * Assigned only in initialize from Game.currentScene. Every other method dereferences it, so
	 * initialize has to run before any drawing, layout or input.
	 */
	public StageScene9 game;
	/**
	 * Title drawn at the top of page 0. It is split on newlines, so a two-line title is allowed.
	 */
	public String stageText;
	/**
	 * Drawn in the highlight color on page 1 only while non-null. It is set by a tap on
	 * lockedButton and cleared by the next tap on page 1.
	 */
	public String hintText;
	/**
	 * Created anew each time page 0 is entered. backButton is also kept and reused on page 1,
	 * where it returns to page 0 instead of leaving.
	 */
	public HudButton startButton;
	public HudButton backButton;
	/**
	 * Created anew each time page 1 is entered. Easy, normal and hard map to difficulty 0, 1 and 2
	 * in onPointerDown.
	 */
	public HudButton easyButton;
	public HudButton normalButton;
	public HudButton hardButton;
	/**
	 * One flag per difficulty 0 to 2, taken from isStageCleared. For the edited stage all three
	 * stay false. On page 1 each true flag puts horseWingIcon over that button.
	 */
	public boolean[] characterUnlocked;
	/**
	 * Per-stage images, or null for stages that initialize does not list. The drawStageDetails
	 * branches that index this array rely on initialize having filled it for the same stageIndex.
	 */
	public Image[] icons;
	/**
	 * Placeholder labelled "? ? ?" that takes the hard button's place until the hard character is
	 * unlocked.
	 */
	public HudButton lockedButton;
	/**
	 * Loaded once, on the first entry to page 1, and scaled to fit inside a button's height.
	 */
	public Image horseWingIcon;
	/**
	 * Filled only when stageIndex is -1. It supplies the title and the clear condition in place of
	 * string keys.
	 */
	public StageData editedStageInfo;
	/**
	 * Set by a back tap on page 0 and consumed in onUpdate. The teardown therefore happens during
	 * update and not inside pointer handling.
	 */
	public boolean backRequested;
	
	/**
	 * Releases the icon images.
	 */
	@Override
	public final void onRestart() {
		if (icons != null) {
			// Only initialize fills this array again. Drawing page 0 for a stage with icons needs
			// initialize to run first after this.
			icons = null;
		}
	}
	
	@Override
	public final void destroy() {
		// The buttons were added to the scene's entity list, so each one is detached here before
		// the node itself is destroyed.
		game.removeEntity(startButton);
		game.removeEntity(backButton);
		game.removeEntity(easyButton);
		game.removeEntity(normalButton);
		game.removeEntity(hardButton);
		game.removeEntity(lockedButton);
		super.destroy();
	}

	@Override
	public final boolean onPointerDown(double x, double y, int id) {
		// Page 0. Start opens the character page and back only raises a flag. Taps that miss every
		// button still return true, so each touch is consumed.
		if (activeIndex == 0) {
			if (startButton.hitTest(x, y, true, false)) {
				setIndex(1);
				return true;
			} else if (backButton.hitTest(x, y, true, false)) {
				backRequested = true;
				return true;
			}
		} else if (activeIndex == 1) {
			// Cleared before any hit test, so the hint disappears on the next tap unless that tap
			// lands on lockedButton again.
			hintText = null;
			// hardButton and lockedButton share a center (see onLayout). onIndexSet adds only one
			// of them to the scene and disables the other.
			if (normalButton.hitTest(x, y, true, false)) {
				// The difficulty goes to the scene and needsReset is raised. This screen itself
				// does not advance past the choice.
				game.setDifficulty(1);
				needsReset = true;
				return true;
			} else if (easyButton.hitTest(x, y, true, false)) {
				game.setDifficulty(0);
				needsReset = true;
				return true;
			} else if (hardButton.hitTest(x, y, true, false)) {
				game.setDifficulty(2);
				needsReset = true;
				return true;
			} else if (lockedButton.hitTest(x, y, true, false)) {
				// Stage 5 uses a different hint key for unlocking the hard character. All other
				// stages use the normal-clear hint.
				if (game.getStage() == 5)
					hintText = Game.strings.get("hint_clear_high_score");
				else
					hintText = Game.messages.get("hint_clear_normal");
				return true;
			} else if (backButton.hitTest(x, y, true, false)) {
				// On page 1, back returns to the stage details rather than leaving the screen.
				setIndex(0);
				return true;
			}
		}
		return true;
	}
	
	@Override
	public final void initialize() {
		// Captured before anything else, because the rest of initialize and every later callback
		// read scene state through it.
		game = Game.currentScene;
		
		// -1 is the edited stage
		if (stageIndex == -1)
			editedStageInfo = game.getEditedStageMapInfo();
		
		// Java initializes all three flags to false. They are only read from the save when the
		// stage is a real one (index >= 0).
		characterUnlocked = new boolean[3];
		if (stageIndex >= 0) {
			characterUnlocked[0] = game.isStageCleared(stageIndex, 0);
			characterUnlocked[1] = game.isStageCleared(stageIndex, 1);
			characterUnlocked[2] = game.isStageCleared(stageIndex, 2);
		}
		
		// For example, stageIndex 0 reads key "stage1", while the edited stage uses its own title.
		if (stageIndex >= 0) 
			stageText = Game.strings.get("stage" + (stageIndex + 1));
		else 
			stageText = editedStageInfo.stageTitle;

		// Icons are chosen per stage. Stages not listed leave icons null, and their
		// drawStageDetails branch must not touch it.
		if (stageIndex == 0) {
			icons = new Image[2];
			icons[0] = new Image(R.raw.intro_icon_0127);
			icons[1] = new Image(R.raw.intro_icon_0128);
		} else if (stageIndex == 1) {
			icons = new Image[1];
			icons[0] = new Image(R.raw.intro_icon_012a);
		} else if (stageIndex == 5) {
			icons = new Image[2];
			icons[0] = new Image(R.raw.intro_icon_0128);
			icons[1] = new Image(R.raw.intro_icon_0094);
			// Shrink to a third of its size
			icons[1].setSize(icons[1].getWidth() / 3, icons[1].getHeight() / 3);
		} else if (stageIndex == 6) {
			icons = new Image[1];
			icons[0] = new Image(R.raw.intro_icon_012e);
		} else if (stageIndex == 8) {
			// The order of these five images matches the caption keys "usage9_icon0" to
			// "usage9_icon4" read in drawStageDetails.
			icons = new Image[5];
			icons[0] = new Image(R.raw.driving_jump_button);
			icons[0].setSize(48, 48);			
			icons[1] = new Image(R.raw.driving_fuel_button);
			icons[1].setSize(48, 48);
			icons[2] = new Image(R.raw.driving_brake_button);
			icons[2].setSize(48, 48);			
			icons[3] = new Image(R.raw.driving_pause_button);
			icons[3].setSize(48, 48);
			icons[4] = new Image(R.raw.driving_restart_button);
			icons[4].setSize(48, 48);
		} else if (stageIndex == 15) {
			icons = new Image[4];
			icons[0] = new Image(R.raw.shooter_fire_button);
			icons[0].setSize(48, 48);
			icons[1] = new Image(R.raw.shooter_walk_button);
			icons[1].setSize(48, 48);
			icons[2] = new Image(R.raw.shooter_button3);
			icons[2].setSize(48, 48);
			icons[3] = new Image(R.raw.shooter_button4);
			icons[3].setSize(48, 48);
		} else if (stageIndex == 16) {
			icons = new Image[5];
			icons[0] = new Image(R.raw.stage9_attack_button);
			icons[0].setSize(48, 48);
			icons[1] = new Image(R.raw.stage9_bash_button);
			icons[1].setSize(48, 48);
			icons[2] = new Image(R.raw.stage9_nerau_button);
			icons[2].setSize(48, 48);
			icons[3] = new Image(R.raw.stage9_roar_button);
			icons[3].setSize(48, 48);
			icons[4] = new Image(R.raw.stage9_retreat_button);
			icons[4].setSize(48, 48);
		} else if (stageIndex == 21) {
			icons = new Image[1];
			icons[0] = new Image(R.raw.intro_icon_0129);
		} else if (stageIndex == 26) {
			icons = new Image[4];
			icons[0] = new Image(R.raw.bonus_z_button);
			icons[0].setSize(48, 48);
			icons[1] = new Image(R.raw.bonus_x_button);
			icons[1].setSize(48, 48);
			icons[2] = new Image(R.raw.bonus_c_button);
			icons[2].setSize(48, 48);
			icons[3] = new Image(R.raw.bonus_v_button);
			icons[3].setSize(48, 48);
		} else if (stageIndex == 30) {
			icons = new Image[2];
			// These icons come through TextUtil.loadIcon at 48 by 48, the same size as the frames
			// drawStageDetails draws around them.
			icons[0] = TextUtil.loadIcon("to_big_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("corp_attack_icon.png", 48, 48);
		} else if (stageIndex == 33) {
			icons = new Image[4];
			icons[0] = TextUtil.loadIcon("arrow_up_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("arrow_down_icon.png", 48, 48);
			icons[2] = TextUtil.loadIcon("arrow_shoot_icon.png", 48, 48);
			icons[3] = TextUtil.loadIcon("arrow_cancel_icon.png", 48, 48);
		} else if (stageIndex == 38) {
			icons = new Image[3];
			icons[0] = TextUtil.loadIcon("cannon_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("bomb_icon.png", 48, 48);
			icons[2] = TextUtil.loadIcon("heidan_icon.png", 48, 48);
		} else if (stageIndex == 41) {
			icons = new Image[1];
			// Loaded without resizing. drawStageDetails centers this image using its own width.
			icons[0] = new Image("usage42_0.png");
		} else if (stageIndex == 42) {
			icons = new Image[2];
			icons[0] = TextUtil.loadIcon("gun_charge_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("gun_guard_icon.png", 48, 48);
		} else if (stageIndex == 44) {
			icons = new Image[2];
			icons[0] = TextUtil.loadIcon("ice_punch_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("spear_icon.png", 48, 48);
		} else if (stageIndex == 45) {
			icons = new Image[2];
			icons[0] = TextUtil.loadIcon("boulder_throw_ahead_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("hint_icon.png", 48, 48);
		} else if (stageIndex == 48) {
			icons = new Image[1];
			icons[0] = new Image("usage49_0.png");
		} else if (stageIndex == 51) {
			icons = new Image[5];
			icons[0] = TextUtil.loadIcon("corp_free_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("corp_dodge_icon.png", 48, 48);
			icons[2] = TextUtil.loadIcon("corp_follow_icon.png", 48, 48);
			icons[3] = TextUtil.loadIcon("corp_attack_icon.png", 48, 48);
			icons[4] = TextUtil.loadIcon("spear_icon.png", 48, 48);
		} else if (stageIndex == 56) {
			icons = new Image[1];
			icons[0] = new Image("salute.png");
		} else if (stageIndex == 65) {
			icons = new Image[4];
			icons[0] = TextUtil.loadIcon("hammer_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("bowgun_icon.png", 48, 48);
			icons[2] = TextUtil.loadIcon("toge_icon.png", 48, 48);
			icons[3] = TextUtil.loadIcon("ootoge_icon.png", 48, 48);
		} else if (stageIndex == 66) {
			icons = new Image[1];
			icons[0] = new Image("usage67_0.png");
		} else if (stageIndex == 71) {
			icons = new Image[3];
			icons[0] = TextUtil.loadIcon("go_up_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("go_down_icon.png", 48, 48);
			icons[2] = TextUtil.loadIcon("avoid_icon.png", 48, 48);
		} else if (stageIndex == 74) {
			icons = new Image[3];
			icons[0] = TextUtil.loadIcon("meat_upper_guard_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("toge_icon.png", 48, 48);
			icons[2] = TextUtil.loadIcon("avoid_icon.png", 48, 48);
		} else if (stageIndex == 75) {
			// Row 0 of the tile sheet, cut in 96 by 96 cells, is taken as the icon list and then
			// shrunk to 48 by 48. The icon count depends on the sheet, and stage 75's layout
			// depends on that count.
			icons = ResourceCache.getInstance().loadTilesByName("item76.png", 96, 96)[0];
			for (int i = icons.length - 1; i >= 0; --i)
				icons[i].setSize(48, 48);
		} else if (stageIndex == 79) {
			icons = new Image[3];
			icons[0] = TextUtil.loadIcon("corp_follow_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("corp_attack_icon.png", 48, 48);
			icons[2] = TextUtil.loadIcon("corp_dodge_icon.png", 48, 48);
		} else if (stageIndex == 80) {
			icons = new Image[3];
			icons[0] = TextUtil.loadIcon("swim_up_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("swim_down_icon.png", 48, 48);
			icons[2] = TextUtil.loadIcon("swim_jump_icon.png", 48, 48);
		} else if (stageIndex == 85) {
			icons = new Image[4];
			icons[0] = TextUtil.loadIcon("corp_free_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("corp_dodge_icon.png", 48, 48);
			icons[2] = TextUtil.loadIcon("corp_follow_icon.png", 48, 48);
			icons[3] = TextUtil.loadIcon("spear_icon.png", 48, 48);
			
		} else if (stageIndex == 88) {
			icons = new Image[4];
			icons[0] = TextUtil.loadIcon("chase_roar_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("bridge_icon.png", 48, 48);
			icons[2] = TextUtil.loadIcon("steps_icon.png", 48, 48);
			icons[3] = TextUtil.loadIcon("boulder_throw_ahead_icon.png", 48, 48);
		} else if (stageIndex == 93) {
			icons = new Image[2];
			icons[0] = TextUtil.loadIcon("eat_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("eat_finish_icon.png", 48, 48);
		} else if (stageIndex == 104) {
			icons = new Image[3];
			icons[0] = TextUtil.loadIcon("small_attack_icon.png", 48, 48);
			icons[1] = TextUtil.loadIcon("big_attack_icon.png", 48, 48);
			icons[2] = TextUtil.loadIcon("guard_button.png", 48, 48);
		}
		
		// Done last so that page 0's buttons are built and laid out with the title and icons
		// already in place.
		setIndex(0);
	}
	
	@Override
	public final void draw(Canvas2 g) {
		int w = game.getDrawWidth();
		int h = game.getDrawHeight();
		
		// Page 0 is drawn entirely by drawStageDetails. Page 1 draws its heading, the markers for
		// cleared characters and the footer here, and the buttons themselves are scene entities.
		switch (activeIndex) {
		case 0:
			drawStageDetails(g);
			break;
		case 1:
			g.setColor(Color2.BACKGROUND);
			g.fillRect(0, 0, w + 1, h + 1);
			
			g.setColor(Color2.TEXT);
			Helpers.setTextStyle(g.paint, 32, Typeface.SERIF, Typeface.BOLD);
			g.drawCenteredText(Game.strings.get("choose_character"), w / 2, h / 6);
			
			// Each marker is drawn at the button's x and y, so a wing appears on every character
			// that has already cleared this stage.
			if (characterUnlocked[0])
				g.drawImage(horseWingIcon, easyButton.x, easyButton.y);
			if (characterUnlocked[1])
				g.drawImage(horseWingIcon, normalButton.x, normalButton.y);
			if (characterUnlocked[2])
				g.drawImage(horseWingIcon, hardButton.x, hardButton.y);
			
			Helpers.setTextStyle(g.paint, 16, Typeface.SERIF, Typeface.NORMAL);
			// The hint sits 30 pixels above the fixed footer line, which is drawn at h - 20.
			if (hintText != null) {
				g.setColor(Color2.HIGHLIGHT);
				g.drawCenteredText(hintText, w / 2, h - 50);
			}
			g.setColor(Color2.TEXT);
			g.drawCenteredText(Game.messages.get("condition_register_score"), w / 2, h - 20);
			break;
		}
	}
	
	@Override
	public final void onUpdate() {
		// The flag is cleared first so the teardown runs once. Then the scene's phase is set to 0
		// after this node's buttons are gone.
		if (backRequested) {
			backRequested = false;
			destroy();
			game.setPhase(0);
		}
	}

	@Override
	public final void onIndexSet(int index) {
		Strings strings = Game.strings;
		Strings messages = Game.messages;
		// Page 0. backButton is null only on the first entry. On a return from page 1, easyButton
		// is non-null and all the page-1 buttons are removed before fresh start and back buttons
		// are made.
		if (index == 0) {
			if (backButton != null) {
				game.removeEntity(backButton);
				if (easyButton != null) {
					game.removeEntity(easyButton);
					game.removeEntity(normalButton);
					game.removeEntity(hardButton);
					game.removeEntity(lockedButton);
				}
			}
			startButton = new HudButton(Game.messages.get("start"));
			backButton = new HudButton(Game.messages.get("back"));
			
			// Both buttons get the same padding, and matchWidths equalizes them. This lets
			// onLayout use startButton's width to place backButton too.
			startButton.paddingX = backButton.paddingX = 24;
			startButton.paddingY = backButton.paddingY = 10;
			LabelBox.matchWidths(startButton, backButton);
			
			game.addEntity(startButton);
			game.addEntity(backButton);
		} else if (index == 1) {
			// startButton leaves the scene on page 1. backButton stays and is moved by onLayout.
			game.removeEntity(startButton);
			// Each label is the character name, a space, and the mode name passed through
			// UiUtils.wrapInBrackets. matchWidths then gives all four buttons one width.
			easyButton = new HudButton(strings.get("character_easy") + " " + UiUtils.wrapInBrackets(0, messages.get("easy_mode")));
			normalButton = new HudButton(strings.get("character_normal") + " " + UiUtils.wrapInBrackets(0, messages.get("normal_mode")));
			hardButton = new HudButton(strings.get("character_hard") + " " + UiUtils.wrapInBrackets(0, messages.get("hard_mode")));
			lockedButton = new HudButton("? ? ?");
			LabelBox.matchWidths(easyButton, normalButton, hardButton, lockedButton);
			
			game.addEntity(easyButton);
			game.addEntity(normalButton);
			int stage = game.getStage();
			// The hard character is available on the edited stage or once the stage has been cleared
			if (stage == -1 || game.getBoolean("stage" + (stage + 1) + game.stageInfo.clearTag, false)) {
				lockedButton.setEnabled(false);
				game.addEntity(hardButton);
			} else {
				hardButton.setEnabled(false);
				game.addEntity(lockedButton);
			}
			
			// The scale fits the wing 8 pixels shorter than a button. For a 48-pixel button and an
			// 80-pixel image, scale = 40 / 80 = 0.5, giving a 40-pixel-tall icon whose width is
			// halved too.
			if (horseWingIcon == null) {
				horseWingIcon = new Image("horse_wing.png");
				double scale = (double) (easyButton.getHeight() - 8) / horseWingIcon.getHeight();
				horseWingIcon.setSize((int) (horseWingIcon.getWidth() * scale), (int) (scale * horseWingIcon.getHeight()));
				horseWingIcon.alpha = 120;
			}
		}
		
		// Play sound
		game.queueSound("dosu");
	}
	
	@Override
	public final void onLayout() {
		int w = game.getDrawWidth();
		int h = game.getDrawHeight();
		int paddingX = 10;
		int paddingY = 10;

		// The null checks let layout run before this page's buttons have been created.
		if (activeIndex == 0) {
			if (startButton != null) {
				int labelWidth = startButton.getWidth();
				int labelHeight = startButton.getHeight();
				startButton.setCenter(
						TextUtil.computeOffset(labelWidth, 2, w, paddingX), 
						TextUtil.computeOffset(labelHeight, 2, h, paddingY));
				// backButton sits left of the right edge by one and a half label widths plus 30.
				// With w = 800 and a 120-pixel label, its center x = 800 - 180 - 30 = 590.
				backButton.setCenter(
						w - labelWidth * 3 / 2 - 30, 
						TextUtil.computeOffset(labelHeight, 2, h, paddingY));
			}
		} else if (activeIndex == 1) {
			if (easyButton != null) {
				// The buttons are stacked at 2/6, 3/6 and 4/6 of the height. With h = 480 they sit
				// at 160, 240 and 320, and hard and locked both sit at 320.
				easyButton.setCenter(w / 2, h * 2 / 6);
				normalButton.setCenter(w / 2, h * 3 / 6);
				hardButton.setCenter(w / 2, h * 4 / 6);
				lockedButton.setCenter(w / 2, h * 4 / 6);
				// On page 1, back moves to the bottom-right corner, inset 10 pixels from each
				// edge.
				backButton.setCenter(w - backButton.getWidth() / 2 - paddingX, 
						h - backButton.getHeight() / 2 - paddingY);
			}
		}
	}

	@Override
	public final void setIndex(int index) {
		// layout runs right after the index changes, so the buttons of the new page are placed
		// before the next draw.
		super.setIndex(index);
		
		layout();
	}
	
	/**
	 * Draws information about this stage.
	 * 
	 * @param g The graphics context
	 */
	public final void drawStageDetails(Canvas2 g) {
		// Every branch below selects its layout and string keys by this number. Keys use
		// stageIndex + 1.
		int stageIndex = this.stageIndex;
		Strings strings = Game.strings;
		int w = game.getDrawWidth();
		int h = game.getDrawHeight();
		int iconSize = 48;
		// Level 0 adds a green easy banner and level 2 adds a hard banner at y = 30. Any other
		// level draws no banner.
		int stageDifficulty = game.getStageInfo().getLevel();
		
		g.setColor(Color2.BACKGROUND);
		g.fillRect(0, 0, w + 1, h + 1);

		g.setColor(Color2.TEXT);
		Helpers.setTextStyle(g.paint, 32, Typeface.SERIF, Typeface.BOLD);
		// Title lines are 38 pixels apart starting at y = 80, so a two-line title draws at 80 and
		// 118.
		String[] lines = stageText.split("\n");
		for (int i = 0; i < lines.length; ++i) 
			g.drawCenteredText(lines[i], w / 2, 80 + i * (32 + 6));
		
		if (stageDifficulty == 0) {
			Helpers.setColorRgb(100, 220, 100, g);
			Helpers.setTextStyle(g.paint, 22, Typeface.SERIF, Typeface.BOLD);
			g.drawCenteredText(strings.get("easy_mission"), w / 2, 30);
		} else if (stageDifficulty == 2) {
			g.setColor(Color2.HARD);
			Helpers.setTextStyle(g.paint, 22, Typeface.SERIF, Typeface.BOLD);
			g.drawCenteredText(strings.get("hard_mission"), w / 2, 30);
		}
		
		g.setColor(Color2.TEXT);
		FontStyle font = new FontStyle(18);
		g.setFont(font);

		// A stage story, when present, replaces the usage text
		if (game.getStageStoryMode() == 1) {
			// The regex matches a literal backslash followed by n, which is turned into a real
			// newline. A missing story gives "" and falls through to the usage layouts.
			String storyText = game.getString2("stage_story" + stageIndex, "").replaceAll("\\\\n", "\n");
			if (!storyText.equals("")) {
				// Lines wrap at 80% of the width, and the block is left-aligned at an x that
				// centers its widest line.
				ObjectList lines2 = UiUtils.wrapTextLines(storyText, MiscUtils.toInt(w * 0.8), font);
				int maxWidth = 0;
				for (int i = lines2.size() - 1; i >= 0; --i) {
					int lineWidth = g.measureText((String) lines2.get(i));
					if (maxWidth < lineWidth)
						maxWidth = lineWidth;
				}
				int x = (w - maxWidth) / 2;
				// The block starts 20 pixels above center per extra line, clamped to 150. For 6
				// lines with h = 480, y = 240 - 100 = 140, which becomes 150.
				int y = h / 2 - (lines2.size() - 1) * 20;
				if (y < 150) y = 150;
				for (int i = 0; i < lines2.size(); ++i) {
					String line = (String) lines2.get(i);
					String[] subLines = line.split("\n");
					int j = 0;
					// Each embedded sub-line advances 18 pixels. After a single-line entry the gap
					// is 22 more, and after a multi-line entry it is 12.
					for (; j < subLines.length; ++j) {
						g.drawText(subLines[j], x, y);
						y += 18;
					}
					if (subLines.length == 1)
						y += 22;
					else
						y += 12;
				}
				
				// Returning here skips the usage layouts entirely.
				return;
			}
		}

		// For the edited stage only the clear condition is shown. A condition other than 0, 1 or 2
		// leaves message null.
		if (stageIndex == -1) {
			Helpers.setTextStyle(g.paint, 20, Typeface.SERIF, Typeface.BOLD);
			g.drawCenteredText(strings.get("clear_condition"), w / 2, 
					h / 2 - 20);
			g.setFont(font);
			String message = null;
			switch (editedStageInfo.getClearCondition()) {
			case 0:
				message = strings.get("clear_condition_wipe_out");
				break;
			case 1:
				message = strings.get("clear_condition_defeat_boss");
				break;
			case 2:
				// Built from the stage's defeat count, the "clear_condition_defeat_more_than_n"
				// template and the "$n" marker.
				message = TextUtil.formatTemplate("", editedStageInfo.getClearConditionDefeatCount(), 
						strings.get("clear_condition_defeat_more_than_n"), "$n");
				break;
			}
			g.drawCenteredText(message, w / 2, h / 2 + 20);
		} else if (stageIndex == 0) {
			// Stage 0 uses fixed offsets from the center. The second message is right-aligned to
			// end at w/2 + 180 by subtracting its measured width.
			g.drawIcon(icons[0], w / 2 - 410, h / 5);
			
			String message = strings.get("usage1_0");
			g.drawText(message, w / 2 - 220, h / 3 + 50);
			
			g.drawIcon(icons[1], w / 2 + 200, h / 3 + 55);
			message = strings.get("usage1_1");
			g.drawText(message, w / 2 + 180 - g.measureText(message), h / 3 + 120);
			
			message = strings.get("usage1_2");
			g.drawCenteredText(message, w / 2, h / 3 + 220);
			
		} else if (stageIndex == 1) {
			String message = strings.get("usage2_0");
			g.drawText(message, w / 2 - 220, h / 3 + 30);
			
			g.drawIcon(icons[0], w / 2 + 200, h / 3 + 20);
			message = strings.get("usage2_1");
			g.drawText(message, w / 2 + 180 - g.measureText(message), h / 3 + 90);
			
			message = strings.get("usage2_2");
			g.drawCenteredText(message, w / 2, h / 3 + 180);
			
			message = strings.get("usage2_3");
			g.drawCenteredText(message, w / 2, h / 3 + 230);
			
		} else if (stageIndex == 5) {
			String message = strings.get("usage6_0");
			g.drawText(message, w / 2 - 170, h / 3 + 50);
			
			g.drawIcon(icons[0], w / 2 - 350, h / 3);
			message = strings.get("usage6_1");
			g.drawText(message, w / 2 - 170, h / 3 + 120);
			
			g.drawIcon(icons[1], w / 2 + 200, h / 3 + 170);
			message = strings.get("usage6_2");
			g.drawText(message, TextUtil.textX(g, message, w / 2 + 200, 20), h / 3 + 220);
			
		} else if (stageIndex == 6) {
			String message = strings.get("usage7_0");
			String message2 = strings.get("usage7_1");
			String message3 = strings.get("usage7_2");
			
			// x is the smaller of the centered start and w/2 - 300. With w = 800, a 100-pixel icon
			// and a 300-pixel message2, textWidth = 450 and x = 175, which becomes 100.
			int textWidth = icons[0].getWidth() + 50 + g.measureText(message2);
			int x = w / 2 - textWidth / 2;
			if (w / 2 - 300 < x)
				x = w / 2 - 300;
			
			g.drawIcon(icons[0], x, h / 2);
			
			g.drawText(message, x + 140, h / 3 + 50);
			g.drawText(message2, x + 200, h / 3 + 120);
			g.drawCenteredText(message3, w / 2, h / 3 + 180);
			
		} else if (stageIndex == 8 || stageIndex == 16) {
			// Stages 8 and 16 show two headers, then five captioned icons in a three-column grid,
			// then a footer.
			String message = strings.get("usage" + (stageIndex + 1) + "_0");
			g.drawCenteredText(message, w / 2, h / 6 + 70);

			message = strings.get("usage" + (stageIndex + 1) + "_1");
			g.drawCenteredText(message, w / 2, h / 6 + 110);
			
			Helpers.setTextStyle(g.paint, 14, Typeface.SERIF, Typeface.NORMAL);
			String[] messages = new String[5];
			int width = 0;
			for (int i = 0; i < 5; ++i) {
				messages[i] = strings.get("usage" + (stageIndex + 1) + "_icon" + i);
				
				int width2;
				// Only the first line of a multi-line caption counts. Caption 4 is left out of the
				// column width because i < 4 guards the maximum.
				if (messages[i].indexOf("\n") == -1)
					width2 = g.measureText(messages[i]);
				else
					width2 = g.measureText(messages[i].split("\n")[0]);
				if (i < 4 && width < width2)
					width = width2;
			}
			// The column width is the widest caption plus the 48-pixel icon and 30 of spacing.
			// startX centers two full columns plus the third icon and the width of caption 2.
			width += iconSize + 30;
			int width2 = g.measureText(messages[2]);
			int startX = w / 2 - (width * 2 + iconSize + 8 + width2) / 2;
			int y = h / 6 + 150;
			for (int i = 0; i < 5; ++i) {
				int x = TextUtil.gridPosition(i, 3, width, startX);
				// i / 3 gives the row, so icons 0 to 2 fill row 0 and icons 3 and 4 fill row 1, 60
				// pixels lower.
				int y2 = MiscUtils.toInt(i / 3) * (iconSize + 12) + y;
				
				g.setColor(Color2.HIGHLIGHT);
				g.fillRect(x + 2, y2 + 2, iconSize - 2, iconSize - 2);
				g.drawRoundedRect(x, y2, iconSize, iconSize, 4);
				
				g.drawIcon(icons[i], x, y2);
				
				g.setColor(Color2.TEXT);
				String[] subMessages = messages[i].split("\n");
				for (int j = 0; j < subMessages.length; ++j) {
					// Captions are bottom-aligned. The last line sits at y2 + 44, and each earlier
					// line sits 16 pixels higher.
					g.drawText(subMessages[j], x + iconSize + 8, y2 + iconSize - 4 - (subMessages.length - j - 1) * 16);
				}
			}
			
			g.setColor(Color2.TEXT);
			Paint paint = g.paint;
			paint.setTextSize(18);
			paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
			g.drawCenteredText(strings.get("usage" + (stageIndex + 1) + "_2"), w / 2, ScreenMath.partOf(h, 3, 5, 90));
			
		} else if (stageIndex == 10) {
			String message = strings.get("usage11_0");
			g.drawCenteredText(message, w / 2, h / 2 - 30);
			
			message = strings.get(!DeviceUtil.isMobile() ? "usage11_1_mobile" : "usage11_1");
			g.drawCenteredText(message, w / 2, h / 2 + 50);
			
		} else if (stageIndex == 15 || stageIndex == 26 || stageIndex == 33 ||
				stageIndex == 51 || stageIndex == 85) {
			// Grid layout with two columns, or three for stage 51. The icon count sets how many
			// "_icon" captions are read.
			String message = strings.get("usage" + (stageIndex + 1) + "_0");
			g.drawCenteredText(message, w / 2, h / 6 + 70);

			message = strings.get("usage" + (stageIndex + 1) + "_1");
			g.drawCenteredText(message, w / 2, h / 6 + 110);
			
			int n = icons.length;
			
			Helpers.setTextStyle(g.paint, 14, Typeface.SERIF, Typeface.NORMAL);
			String[] messages = new String[n];
			int maxWidth = 0;
			for (int i = 0; i < n; ++i) {
				messages[i] = strings.get("usage" + (stageIndex + 1) + "_icon" + i);
				int width = g.measureText(messages[i]);
				if (maxWidth < width)
					maxWidth = width;
			}
			int partCount = 2;
			if (stageIndex == 51)
				partCount = 3;
			int itemWidth = maxWidth + iconSize + 30;
			// startX centers partCount columns, each measured with 50 pixels of spacing, while
			// itemWidth steps them by 30. The grid is therefore slightly wider than centered on
			// both sides.
			int startX = w / 2 - MiscUtils.toInt((maxWidth + iconSize + 50) * partCount / 2.0);
			int y = h / 6 + 150;
			for (int i = 0; i < n; ++i) {
				int x = TextUtil.gridPosition(i, partCount, itemWidth, startX);
				int y2 = MiscUtils.toInt(i / partCount) * (iconSize + 12) + y;
				
				g.setColor(Color2.HIGHLIGHT);
				g.fillRect(x + 2, y2 + 2, iconSize - 2, iconSize - 2);
				g.drawRoundedRect(x, y2, iconSize, iconSize, 4);
				
				g.drawIcon(icons[i], x, y2);
				
				g.setColor(Color2.TEXT);
				g.drawText(messages[i], x + iconSize + 8, y2 + iconSize - 4);
			}
			
			g.setColor(Color2.TEXT);
			Paint paint = g.paint;
			paint.setTextSize(18);
			paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
			// The footer starts 20 pixels below the last row. With 5 icons and 3 columns there are
			// (4 / 3) + 1 = 2 rows, so y3 = y + 140, and the two footer keys "_2" and "_3" follow
			// 40 pixels apart.
			int y3 = (MiscUtils.toInt((n - 1) / partCount) + 1) * (iconSize + 12) + y + 20;
			for (int i = 0; i < 2; ++i) {
				g.drawCenteredText(strings.get("usage" + (stageIndex + 1) + "_" + (i + 2)), w / 2, y3);
				y3 += 40;
			}
			
		} else if (stageIndex == 21 || stageIndex == 41 || stageIndex == 48 || stageIndex == 66) {
			// Counts the keys "usage<n>_0", "_1" and so on and measures their widest line. The
			// first empty key triggers drawing and ends the loop, so the table needs an empty
			// entry after the last message.
			int n = 0;
			int maxWidth = 0;
			for (int i = 0; ; ++i) {
				String message = strings.get("usage" + (stageIndex + 1) + "_" + i);
				if (message.equals("")) {
					// The icon column and the text are centered together. x2 is where text starts,
					// and the image is anchored at x plus half its width.
					int x = (w - (50 + icons[0].getWidth() + maxWidth)) / 2;
					int x2 = x + icons[0].getWidth() + 50;
					g.drawImage(icons[0], x2 - 50 - icons[0].getWidth() / 2, h / 2);
					// Text starts 30 pixels above center per extra message. Lines advance 28
					// pixels, plus 32 after a one-line message or 22 after a multi-line one.
					int y = h / 2 - (n - 1) * 30;
					for (int j = 0; j < n; ++j) {
						message = strings.get("usage" + (stageIndex + 1) + "_" + j);
						String[] subMessages = message.split("\n");
						for (int k = 0; k < subMessages.length; ++k) {
							g.drawText(subMessages[k], x2, y);
							y += 28;
						}
						if (subMessages.length == 1)
							y += 32;
						else 
							y += 22;
					}
					break;
				} else {
					++n;
					int width = 0;
					String[] subMessages = message.split("\n");
					for (int j = subMessages.length - 1; j >= 0; --j) {
						int width2 = g.measureText(subMessages[j]);
						if (width < width2)
							width = width2;
					}
					if (maxWidth < width)
						maxWidth = width;
				}
			}
		} else if (stageIndex == 30 || stageIndex == 71 || stageIndex == 79 || 
				stageIndex == 80 || stageIndex == 88) {
			// Two-column grid for these stages. Header "_1" may span several lines, each 24 pixels
			// lower.
			String message = strings.get("usage" + (stageIndex + 1) + "_0");
			g.drawCenteredText(message, w / 2, h / 6 + 70);
			
			String[] messages = strings.get("usage" + (stageIndex + 1) + "_1").split("\n");
			for (int i = 0; i < messages.length; ++i) {
				g.drawCenteredText(messages[i], w / 2, h / 6 + 110 + i * 24);
			}
			
			Helpers.setTextStyle(g.paint, 14, Typeface.SERIF, Typeface.NORMAL);
			int n = icons.length;
			String[] messages2 = new String[n];
			int width = 0;
			for (int i = 0; i < n; ++i) {
				messages2[i] = strings.get("usage" + (stageIndex + 1) + "_icon" + i);
				int width2 = g.measureText(messages2[i]);
				if (width < width2)
					width = width2;
			}
			width += iconSize + 30;
			// Placing startX at w/2 - width + 20 puts the two columns on either side of the center
			// line.
			int startX = w / 2 - width + 20;
			for (int i = 0; i < n; ++i) {
				int x = TextUtil.gridPosition(i, 2, width, startX);
				int y2 = MiscUtils.toInt(i / 2) * (iconSize + 12) + h / 6 + 150;
				
				g.setColor(Color2.HIGHLIGHT);
				g.fillRect(x + 2, y2 + 2, iconSize - 2, iconSize - 2);
				g.drawRoundedRect(x, y2, iconSize, iconSize, 4);
				
				g.drawIcon(icons[i], x, y2);
				
				g.setColor(Color2.TEXT);
				g.drawText(messages2[i], x + iconSize + 8, y2 + iconSize - 4);
			}
			
			// The closing text is optional. An empty "_2" draws nothing.
			String message3 = strings.get("usage" + (stageIndex + 1) + "_2");
			if (!message3.equals("")) {
				g.setColor(Color2.TEXT);
				Helpers.setTextStyle(g.paint, 18, Typeface.SERIF, Typeface.NORMAL);
				String[] messages3 = message3.split("\n");
				for (int i = 0; i < messages3.length; ++i) {
					g.drawCenteredText(messages3[i], w / 2, i * 24 + ScreenMath.partOf(h, 3, 5, 90));
				}
			}
			
		} else if (stageIndex == 38) {
			// Stage 38 uses one centered column of icons. Multi-line captions are bottom-aligned
			// with 20 pixels per line.
			String message = strings.get("usage" + (stageIndex + 1) + "_0");
			g.drawCenteredText(message, w / 2, h / 6 + 70);
			
			Helpers.setTextStyle(g.paint, 14, Typeface.SERIF, Typeface.NORMAL);
			int width = 0;
			for (int i = icons.length - 1; i >= 0; --i) {
				String[] subMessages2 = strings.get("usage" + (stageIndex + 1) + "_icon" + i).split("\n");
				for (int j = 0; j < subMessages2.length; ++j) {
					int width2 = g.measureText(subMessages2[j]);
					if (width < width2)
						width = width2;
				}
			}
			// The column is centered as a unit of the icon, the 18-pixel gap and the widest
			// caption line, plus 14 pixels of spare width.
			width += iconSize + 32;
			int x = (w - width) / 2;
			int y2 = h / 6 + 110;
			for (int i = 0; i < icons.length; ++i) {
				int y3 = i * (iconSize + 12) + y2;
				g.setColor(Color2.HIGHLIGHT);
				g.fillRect(x + 2, y3 + 2, iconSize - 2, iconSize - 2);
				g.drawRoundedRect(x, y3, iconSize, iconSize, 4);
				g.drawIcon(icons[i], x, y3);
				
				g.setColor(Color2.TEXT);
				String[] subMessages2 = strings.get("usage" + (stageIndex + 1) + "_icon" + i).split("\n");
				for (int j = 0; j < subMessages2.length; ++j) {
					g.drawText(subMessages2[j], x + iconSize + 18, y3 + iconSize - 4 - (subMessages2.length - 1 - j) * 20);
				}
			}

			g.setColor(Color2.TEXT);
			Paint paint = g.paint;
			paint.setTextSize(18);
			paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
			String[] messages = strings.get("usage" + (stageIndex + 1) + "_1").split("\n");
			for (int i = 0; i < messages.length; ++i) {
				g.drawCenteredText(messages[i], w / 2, i * 28 + ScreenMath.partOf(h, 3, 5, 110));
			}
		} else if (stageIndex == 42 || stageIndex == 45) {
			// Two header messages are stacked. y grows by 28 per line plus 4 per message, and the
			// icon column starts 80 pixels below where the headers began.
			int y = 0;
			for (int i = 0; i < 2; ++i) {
				String[] subMessages2 = strings.get("usage" + (stageIndex + 1) + "_" + i).split("\n");
				for (int j = 0; j < subMessages2.length; ++j) {
					g.drawCenteredText(subMessages2[j], w / 2, 
							h / 6 + 70 + y + j * 28);
				}
				y += subMessages2.length * 28 + 4;
			}

			Helpers.setTextStyle(g.paint, 14, Typeface.SERIF, Typeface.NORMAL);
			int width = 0;
			for (int i = icons.length - 1; i >= 0; --i) {
				String[] subMessages2 = strings.get("usage" + (stageIndex + 1) + 
						"_icon" + i).split("\n");
				for (int j = 0; j < subMessages2.length; ++j) {
					int width2 = g.measureText(subMessages2[j]);
					if (width < width2)
						width = width2;
				}
			}
			width += iconSize + 32;
			int x = (w - width) / 2;
			int y2 = h / 6 + y + 80;
			for (int i = 0; i < icons.length; ++i) {
				int y3 = i * (iconSize + 12) + y2;
				g.setColor(Color2.HIGHLIGHT);
				g.fillRect(x + 2, y3 + 2, iconSize - 2, iconSize - 2);
				g.drawRoundedRect(x, y3, iconSize, iconSize, 4);
				g.drawIcon(icons[i], x, y3);
				
				g.setColor(Color2.TEXT);
				String[] subMessages2 = strings.get("usage" + (stageIndex + 1) + 
						"_icon" + i).split("\n");
				for (int j = 0; j < subMessages2.length; ++j) {
					g.drawText(subMessages2[j], x + iconSize + 18, y3 + iconSize - 4 - (subMessages2.length - 1 - j) * 20);
				}
			}

			g.setColor(Color2.TEXT);
			Paint paint = g.paint;
			paint.setTextSize(18);
			paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
			String[] messages = strings.get("usage" + (stageIndex + 1) + "_2").split("\n");
			for (int i = 0; i < messages.length; ++i) {
				// The closing lines sit 73 pixels per icon below the column's top. That leaves a
				// 13-pixel margin beyond the 60-pixel row pitch.
				g.drawCenteredText(messages[i], w / 2, i * 28 + (icons.length * 73 + y2));
			}
		
		} else if (stageIndex == 44) {
			// Same column layout as stage 38, followed by two closing messages.
			String message = strings.get("usage" + (stageIndex + 1) + "_0");
			g.drawCenteredText(message, w / 2, h / 6 + 70);
			
			Helpers.setTextStyle(g.paint, 14, Typeface.SERIF, Typeface.NORMAL);
			int width = 0;
			for (int i = icons.length - 1; i >= 0; --i) {
				String[] subMessages2 = strings.get("usage" + (stageIndex + 1) + "_icon" + i).split("\n");
				for (int j = 0; j < subMessages2.length; ++j) {
					int width2 = g.measureText(subMessages2[j]);
					if (width < width2)
						width = width2;
				}
			}
			width += iconSize + 32;
			int x = (w - width) / 2;
			int y2 = h / 6 + 120;
			for (int i = 0; i < icons.length; ++i) {
				int y3 = i * (iconSize + 12) + y2;
				g.setColor(Color2.HIGHLIGHT);
				g.fillRect(x + 2, y3 + 2, iconSize - 2, iconSize - 2);
				g.drawRoundedRect(x, y3, iconSize, iconSize, 4);
				g.drawIcon(icons[i], x, y3);
				
				g.setColor(Color2.TEXT);
				String[] subMessages2 = strings.get("usage" + (stageIndex + 1) + "_icon" + i).split("\n");
				for (int j = 0; j < subMessages2.length; ++j) {
					g.drawText(subMessages2[j], x + iconSize + 18, y3 + iconSize - 4 - (subMessages2.length - 1 - j) * 20);
				}
			}

			g.setColor(Color2.TEXT);
			Helpers.setTextStyle(g.paint, 18, Typeface.SERIF, Typeface.NORMAL);
			for (int i = 1; i <= 2; ++i) {
				String[] messages = strings.get("usage" + (stageIndex + 1) + "_" + i).split("\n");
				for (int j = 0; j < messages.length; ++j) {
					// Closing message i starts 42 pixels below the previous one, and the first
					// starts 75 pixels per icon below the column's top.
					g.drawCenteredText(messages[j], w / 2, j * 28 + ((i - 1) * 42 + (icons.length * 75 + y2)));
				}
			}
		} else if (stageIndex == 56) {
			// The same image is drawn twice, the second time flipped, each beside its own message.
			// x centers the image and the widest text together.
			String message = strings.get("usage57_0");
			g.drawCenteredText(message, w / 2, h / 6 + 70);
			
			String message2 = strings.get("usage57_1");
			String message3 = strings.get("usage57_2");
			String[] lines3 = message3.split("\n");
		
			int width = g.measureText(message2);
			for (int i = lines3.length - 1; i >= 0; --i) {
				int width2 = g.measureText(lines3[i]);
				if (width < width2)
					width = width2;
			}
			int iconWidth = icons[0].getWidth();
			width += iconWidth + 20;
			int x = (w - width) / 2;
			
			g.drawIcon(icons[0], x, h / 6 + 120);
			g.drawText(message2, x + iconWidth + 20, h / 6 + 165);
			
			g.drawImageFlipped(icons[0], x, h / 6 + 230, true, false);
			// The block is shifted up by 15 pixels per extra line while the lines are spaced 20
			// apart. For 3 lines it starts 30 pixels above h/6 + 275.
			int y = h / 6 + 275 - (lines3.length - 1) * 30 / 2;
			for (int i = lines3.length - 1; i >= 0; --i) {
				g.drawText(lines3[i], x + iconWidth + 20, i * 20 + y);
			}
			
		} else if (stageIndex == 65) {
			// Stage 65 has a multi-line header, a two-column grid of four icons and a footer
			// placed through ScreenMath.partOf.
			String[] messages = strings.get("usage" + (stageIndex + 1) + "_0").split("\n");
			for (int i = 0; i < messages.length; ++i) {
				g.drawCenteredText(messages[i], w / 2, h / 6 + 70 + i * 28);
			}
			
			Helpers.setTextStyle(g.paint, 14, Typeface.SERIF, Typeface.NORMAL);
			String[] messages2 = new String[icons.length];
			int width = 0;
			for (int i = 0; i < icons.length; ++i) {
				messages2[i] = strings.get("usage" + (stageIndex + 1) + "_icon" + i);
				int width2 = g.measureText(messages2[i]);
				if (width < width2)
					width = width2;
			}
			width += iconSize + 30;
			
			int x = w / 2 - width + 20;
			int y2 = h / 6 + 130;
			for (int i = 0; i < icons.length; ++i) {
				int xi = TextUtil.gridPosition(i, 2, width, x);
				int yi = MiscUtils.toInt(i / 2) * (iconSize + 12) + y2;
				
				g.setColor(Color2.HIGHLIGHT);
				g.fillRect(xi + 2, yi + 2, iconSize - 2, iconSize - 2);
				g.drawRoundedRect(xi, yi, iconSize, iconSize, 4);
				g.drawIcon(icons[i], xi, yi);
				
				g.setColor(Color2.TEXT);
				g.drawText(messages2[i], xi + iconSize + 8, yi + iconSize - 4);
			}

			g.setColor(Color2.TEXT);
			Paint paint = g.paint;
			paint.setTextSize(18);
			paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
			messages = strings.get("usage" + (stageIndex + 1) + "_1").split("\n");
			for (int i = 0; i < messages.length; ++i) {
				g.drawCenteredText(messages[i], w / 2, i * 28 + ScreenMath.partOf(h, 3, 5, 70));
			}
		} else if (stageIndex == 74) {
			// Three header messages run down from h/6 + 70 at 28 pixels per line. The grid then
			// starts at whatever y they end on.
			int y = h / 6 + 70;
			for (int i = 0; i < 3; ++i) {
				String[] subMessages2 = strings.get("usage" + (stageIndex + 1) + "_" + i).split("\n");
				for (int j = 0; j < subMessages2.length; ++j) {
					g.drawCenteredText(subMessages2[j], w / 2, y);
					y += 28;
				}
			}
			
			Helpers.setTextStyle(g.paint, 14, Typeface.SERIF, Typeface.NORMAL);
			String[] messages2 = new String[icons.length];
			int width = 0;
			for (int i = 0; i < icons.length; ++i) {
				messages2[i] = strings.get("usage" + (stageIndex + 1) + "_icon" + i);
				int width2 = g.measureText(messages2[i]);
				if (width < width2)
					width = width2;
			}
			width += iconSize + 30;
			
			int x = w / 2 - width + 20;
			for (int i = 0; i < icons.length; ++i) {
				// i % 2 picks the column, and y advances only after an odd i, so icons fill rows
				// in pairs.
				int xi = x + i % 2 * width;
				g.setColor(Color2.HIGHLIGHT);
				g.fillRect(xi + 2, y + 2, iconSize - 2, iconSize - 2);
				g.drawRoundedRect(xi, y, iconSize, iconSize, 4);
				g.drawIcon(icons[i], xi, y);
				
				g.setColor(Color2.TEXT);
				g.drawText(messages2[i], xi + iconSize + 8, y + iconSize - 4);
				if ((i % 2) == 1) {
					y += iconSize + 12;
				}
			}
		} else if (stageIndex == 75) {
			// Headers are followed by a mixed layout. Items 0 and 1 each show two icons on their
			// own row, and the later items share rows.
			int y = h / 6 + 50;
			for (int i = 0; i < 2; ++i) {
				String[] subMessages2 = strings.get("usage" + (stageIndex + 1) + "_" + i).split("\n");
				for (int j = 0; j < subMessages2.length; ++j) {
					g.drawCenteredText(subMessages2[j], w / 2, y);
					y += 28;
				}
			}
			
			Helpers.setTextStyle(g.paint, 14, Typeface.SERIF, Typeface.NORMAL);
			String[] messages2 = new String[icons.length - 2];
			int width = 0;
			for (int i = 0; i < icons.length - 2; ++i) {
				messages2[i] = strings.get("usage" + (stageIndex + 1) + "_icon" + i);
				// Only items 3 and later set the column width, because items 0 to 2 are placed by
				// other rules.
				if (3 <= i) {
					int width2 = g.measureText(messages2[i]);
					if (width < width2)
						width = width2;
				}
			}
			
			String language = Game.messages.get("lang");
			// French and Spanish captions get 20 extra pixels of column width.
			if (language.equals("fr") || language.equals("es"))
				width += 20;
			width += iconSize + 30;
			
			int x = w / 3 - width + 20;
			int iconIndex = 0;
			// Only icons.length - 2 items are drawn because items 0 and 1 each show two icons.
			// With 8 tiles, items 0 and 1 take four icons and items 2 to 5 take one each, so iconIndex
			// ends at exactly 8.
			for (int i = 0; i < icons.length - 2; ++i) {
				int xi;
				if (i < 2) {
					xi = x;
				} else {
					// Item 2 goes to column 2 and items from 3 on take column (i - 3) % 3. With 6
					// items, row 0 holds item 0, row 1 holds item 1 at column 0 and item 2 at
					// column 2, and row 2 holds items 3 to 5.
					xi = x + width * ((i == 2) ? 2 : ((i - 3) % 3));
				}
				g.setColor(Color2.HIGHLIGHT);
				g.fillRect(xi + 2, y + 2, iconSize - 2, iconSize - 2);
				g.drawRoundedRect(xi, y, iconSize, iconSize, 4);
				g.drawIcon(icons[iconIndex++], xi, y);
				// The first two rows show a pair of icons
				if (i < 2) {
					g.setColor(Color2.HIGHLIGHT);
					g.fillRect(xi + iconSize + 10, y + 2, iconSize - 2, iconSize - 2);
					g.drawRoundedRect(xi + iconSize + 8, y, iconSize, iconSize, 4);
					g.drawIcon(icons[iconIndex++], xi + iconSize + 8, y);
				}
				
				g.setColor(Color2.TEXT);
				// A paired item's caption is shifted right by one more icon width plus the 8-pixel
				// gap.
				g.drawText(messages2[i], xi + iconSize + 8 + ((i < 2) ? (iconSize + 8) : 0), y + iconSize - 4);

				// The rows end after item 0, after item 2, and after i = 5, 8 and so on, which is
				// where the trace in the comment above starts a new row.
				if (i == 0 || i == 2 || (i != 1 && (i - 4) % 3 == 1)) {
					y += iconSize + 12;
				}
			}
		} else if (stageIndex == 93) {
			String message = strings.get("usage" + (stageIndex + 1) + "_0");
			g.drawCenteredText(message, w / 2, h / 6 + 70);
			
			String[] messages = strings.get("usage" + (stageIndex + 1) + "_1").split("\n");
			for (int i = 0; i < messages.length; ++i) {
				g.drawCenteredText(messages[i], w / 2, h / 6 + 110 + i * 24);
			}
			
			Helpers.setTextStyle(g.paint, 14, Typeface.SERIF, Typeface.NORMAL);
			String[] messages2 = new String[icons.length];
			int width = 0;
			for (int i = 0; i < icons.length; ++i) {
				messages2[i] = strings.get("usage" + (stageIndex + 1) + "_icon" + i);
				int width2 = g.measureText(messages2[i]);
				if (width < width2)
					width = width2;
			}
			width += iconSize + 30;
			
			int x = w / 2 - width + 20;
			// The grid and the closing text both move down 22 pixels for each extra line of the
			// "_1" header.
			int y = h / 6 + 150 + (messages.length - 1) * 22;
			for (int i = 0; i < icons.length; ++i) {
				int xi = TextUtil.gridPosition(i, 2, width, x);
				int yi = MiscUtils.toInt(i / 2) * (iconSize + 12) + y;
				
				g.setColor(Color2.HIGHLIGHT);
				g.fillRect(xi + 2, yi + 2, iconSize - 2, iconSize - 2);
				g.drawRoundedRect(xi, yi, iconSize, iconSize, 4);
				g.drawIcon(icons[i], xi, yi);
				
				g.setColor(Color2.TEXT);
				g.drawText(messages2[i], xi + iconSize + 8, yi + iconSize - 4);
			}
			
			String[] messages3 = strings.get("usage" + (stageIndex + 1) + "_2").split("\n");
			g.setColor(Color2.TEXT);
			Helpers.setTextStyle(g.paint, 18, Typeface.SERIF, Typeface.NORMAL);
			for (int i = messages3.length - 1; i >= 0; --i) {
				g.drawCenteredText(messages3[i], w / 2, 
						(messages.length - 1 + i) * 22 + ScreenMath.partOf(h, 3, 5, 30));
			}
		} else if (stageIndex == 104) {
			// Stage 104 uses one centered column. Two closing messages start 70 pixels per icon
			// below the column's top, 42 pixels apart.
			String message = strings.get("usage" + (stageIndex + 1) + "_0");
			g.drawCenteredText(message, w / 2, h / 6 + 50);
			
			Helpers.setTextStyle(g.paint, 14, Typeface.SERIF, Typeface.NORMAL);
			int width = 0;
			for (int i = icons.length - 1; i >= 0; --i) {
				String[] subMessages2 = strings.get("usage" + (stageIndex + 1) + "_icon" + i).split("\n");
				for (int j = 0; j < subMessages2.length; ++j) {
					int width2 = g.measureText(subMessages2[j]);
					if (width < width2)
						width = width2;
				}
			}
			width += iconSize + 32;
			int x = (w - width) / 2;
			int y2 = h / 6 + 90;
			for (int i = 0; i < icons.length; ++i) {
				int y3 = i * (iconSize + 12) + y2;
				g.setColor(Color2.HIGHLIGHT);
				g.fillRect(x + 2, y3 + 2, iconSize - 2, iconSize - 2);
				g.drawRoundedRect(x, y3, iconSize, iconSize, 4);
				g.drawIcon(icons[i], x, y3);
				
				g.setColor(Color2.TEXT);
				String[] subMessages2 = strings.get("usage" + (stageIndex + 1) + "_icon" + i).split("\n");
				for (int j = 0; j < subMessages2.length; ++j) {
					g.drawText(subMessages2[j], x + iconSize + 18, y3 + iconSize - 4 - (subMessages2.length - 1 - j) * 20);
				}
			}

			g.setColor(Color2.TEXT);
			Helpers.setTextStyle(g.paint, 18, Typeface.SERIF, Typeface.NORMAL);
			for (int i = 1; i <= 2; ++i) {
				String[] messages = strings.get("usage" + (stageIndex + 1) + "_" + i).split("\n");
				for (int j = 0; j < messages.length; ++j) {
					g.drawCenteredText(messages[j], w / 2, 
							j * 28 + ((i - 1) * 42 + (icons.length * 70 + y2)));
				}
			}
		} else {
			// Generic case: lines of centered text
			List messageLines = Collections.synchronizedList(new ArrayList());
			for (int i = 0; ; ++i) {
				// Keys are read until the first empty one. A message of "-" becomes a blank entry,
				// which still takes a row and its spacing.
				String message = strings.get("usage" + (stageIndex + 1) + "_" + i);
				if (message.equals("")) {
					break;
				} else {
					if (message.equals("-"))
						message = "";
					messageLines.add(message);
				}
			}
			
			// The text is centered around the middle by starting 30 pixels higher per extra
			// message. Stage 105's last message drops 30 more.
			int y = h / 2 - (messageLines.size() - 1) * 30;
			for (int i = 0; i < messageLines.size(); ++i) {
				Object line = null;
				try {
					line = messageLines.get(i);
				} catch (Exception e) { }
				String[] lines2 = ((String) line).split("\n");
				if (stageIndex == 105 && i == messageLines.size() - 1)
					y += 30;
				for (int j = 0; j < lines2.length; ++j) {
					g.drawCenteredText(lines2[j], w / 2, y);
					// Sub-lines are 26 pixels apart. A one-line entry is then followed by a
					// 30-pixel gap and a multi-line entry by a 20-pixel gap.
					y += 26;
				}
				
				if (lines2.length == 1)
					y += 30;
				else 
					y += 20;
			}
		}
	}
}
