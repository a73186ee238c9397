/*
 * Runs a battle stage built from StageData. The constructor picks battleType, speedScale and the
 * mode-icon list from the player type, and spawnEnemies creates the backgrounds, buildings and
 * enemies, plus the switchable units and their buttons for player type 2. tryCycleMode turns taps
 * into commands or starts a unit switch by setting valueC and compareIndex. onTick then plays the
 * switch over about 31 frames, swapping the controlled actor, easing speedScale and scrollY, and
 * draining cooldown until control is forced back to the body. drawInfo draws gauges from that same
 * state, while computeScore and canSpawn check clear progress against defaultIndex and
 * sizeThreshold.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stage scene configured from StageData. For player type 2 it keeps two parallel lists: button i
 * selects unit i, and one extra final button returns control to the player body. So buttons always
 * holds one more entry than units, and addUnit and addPattern must be called in pairs, in the same
 * order.
 */
public final class BattleStage3 extends BattleStage2 implements UnitStateListener {
      /**
       * Holds LabelBox entries, and the one at selectedIndex is the highlighted one, marked by its
       * enabled flag.
       */
      public ObjectList buttons;
     
      public FontStyle smallFont;
      public Player playerUnit;
   
      public ObjectList units;

      /**
       * The unit a switch starts from; null means the switch starts from the player body.
       */
      public BaseEnemy3 queuedUnit;
      public ArmoredEnemy specialUnit;
      /**
       * selectedIndex is the highlighted button. cooldown counts down while a unit is in control
       * and is capped at cooldownMax. valueC is the switch animation counter, where 0 means idle.
       * compareIndex is the index of the unit in control, or -1 while the player body is in
       * control.
       */
      public int selectedIndex, cooldown, cooldownMax, valueC, compareIndex;
      public final String titleText, clearMessageKey, failureMessageKey;
   
      public ChevronButton prevButton;
      public ChevronButton nextButton;
    
      /**
       * Copied from clearCondition. Value 1 makes the boss's death count as a clear, value 2
       * compares the clear status with sizeThreshold, and getLabel also has a separate case for 0.
       */
      public final int defaultIndex;
    
      /**
       * The enemy flagged isBoss in spawnEnemies; if several are flagged, the last one wins.
       * createPlayer returns it.
       */
      public Actor2 leadUnit;
      public Actor2 selectedUnit;
     
      /**
       * Makes sure canSpawn calls setFpsMode only once, on the first check after the boss dies.
       */
      public boolean initialized;
      /**
       * Set by a tap on energyTexture and cleared by the next onTick, which refills the special
       * unit's ammo.
       */
      public boolean fpsMode;
     
      public Image pointIcon, hitIcon;
      public LabelBox energyTexture, gunGuardIcon;
      
      public final StageData stageConfig;
      /**
       * The unit that receives commands from tryCycleMode and is checked for death in onTick.
       */
      public BaseEnemy3 activeUnit;
      public final int sizeThreshold;

      /**
       * Creates a disabled, so not highlighted, banner button and adds it both to buttons, where
       * its index matches the unit's index in units, and to the scene as an entity.
       */
      public final void addPattern(String firstName, int[][] pointSets) {
    	  LabelBox stageIcon = new TeamBanner(firstName, pointSets);
    	  stageIcon.setEnabled(false);
    	  buttons.add(stageIcon);
    	  addEntity(stageIcon);
      }
      
      /**
       * Prepares a switchable unit: its hit width is set to half its sprite width and its tick
       * count is reset. Its listener is set to this stage, and it stays disabled until it is
       * selected.
       */
      public final void addUnit(BaseEnemy3 puchi, String hogen) {
    	  puchi.addShieldToScreen();
    	  puchi.hitWidth = puchi.width / 2;
    	  puchi.tickCount = 0;
    	  // Only "yoroi", "kemono", "jaw" and "board" keep their solid flag; every other unit is
    	  // made non-solid.
    	  if (!hogen.equals("yoroi") && !hogen.equals("kemono") && !hogen.equals("jaw") && !hogen.equals("board")) {
    		  puchi.solid = false;
    	  }
    	  puchi.attachListener = this;
    	  puchi.enabled = false;
    	  units.add(puchi);
      }
      
      public final Actor2 createPlayerUnit() {
         // Builds the actor for the configured player type and applies the player data to it. The
         // actor may also be stored as specialUnit or activeUnit, depending on its class.
         PlayerState _base = this.stageConfig.player;
         int typeIndex = _base.playerType;
         this.selectedUnit = StageData.createPlayerByType(typeIndex);
         
         if (this.selectedUnit != null) {
        	      StageData.applyPlayerData(this.selectedUnit, _base);
        	      if (selectedUnit instanceof ArmoredEnemy) {
        	    	  this.specialUnit = (ArmoredEnemy) selectedUnit;
        	      }
        	      if (selectedUnit instanceof BaseEnemy3) {
        	    	  activeUnit = (BaseEnemy3) selectedUnit;
        	      }
        	      // Only type 2 sets playerUnit, and a non-null playerUnit is what turns on unit
        	      // switching in tryCycleMode, onTick and drawInfo. The cast assumes type 2 yields
        	      // a Player.
        	      if (typeIndex == 2) {
        	    	  playerUnit = (Player) selectedUnit;
        	      }
         }

         return this.selectedUnit;
      }
   
      /**
       * Includes the final main button, so callers that want it hidden must hide it again
       * afterwards.
       */
      public final void setButtonsVisible(boolean enabled) {
         for (int i = buttons.items.size() - 1; i >= 0; --i) {
            LabelBox button = (LabelBox) buttons.get(i);
            button.setVisible(enabled);
         }
      }
   
      public BattleStage3(StageData stageConfig) {
         super();
         this.stageConfig = stageConfig;
         this.defaultIndex = stageConfig.clearCondition;
         this.sizeThreshold = stageConfig.clearConditionDefeatCount;
               
         int enemyMapWidth = stageConfig.mapWidth;
      
         // The horizontal play range runs from 0 to the map width.
         this.rangeBounds = new int[]{0, enemyMapWidth};
        
         PlayerState _base = stageConfig.player;
       
         // Player types 0 and 1 get battleType 1. Type 2 gets battleType 3 with speed slowed to
         // 0.4 and hints shown. Any other type gets battleType 2 at speed 0.4.
         switch (_base.playerType) {
         case 0:
         case 1:
            this.battleType = 1;
            break;
         case 2:
            this.battleType = 3;
            this.speedScale = 0.4D;
            this.showHints = true;
            break;
         default:
            this.battleType = 2;
            this.speedScale = 0.4D;
         }
      
         this.iconOffsetY = (int) _base.x;
         
         this.iconOffsetX = (int) _base.y;
         this.missCount = 1;
         this.scrollX = -1400;
         // canSpawn treats canDash like remaining enemies: while it is true and the clear check
         // has not passed, canSpawn returns false.
         this.canDash = stageConfig.enemySpawn == 1;
         this.titleText = this.gameContext.getUnitCharacterName(_base.playerType);
         this.clearMessageKey = stageConfig.clearMessageKey;

         this.failureMessageKey = stageConfig.gameOverMessageKey;
      
         this.bannerText = this.titleText;
         this.title = stageConfig.bgmKey;
     
         this.hasTimer = true;
         this.isGameOver = true;
          
         // Mode ids are collected in display order and then copied into modeIndexes. For example,
         // player type 2 gives battleType 3, which gives 0 and 4, then 5 if defaultIndex is 1,
         // then 1 and 2, so [0, 4, 5, 1, 2]. Player type 0 with energy 2 and defaultIndex 0 gives
         // [0, 4, 1, 2].
         List<Integer> _buttonsET = Collections.synchronizedList(new ArrayList<>());
         
         if (this.battleType == 1) {
            if (_base.playerType == 2) {
            	_buttonsET.add(6);
            }
            _buttonsET.add(0);
            if (1 < _base.energy) {
            	_buttonsET.add(4);
            }
         } else if (this.battleType == 2) {
        	 _buttonsET.add(4);
         } else if (this.battleType == 3) {
        	 _buttonsET.add(0);
        	 _buttonsET.add(4);
         }

         if (this.defaultIndex == 1) {
        	 _buttonsET.add(5);
         }

         _buttonsET.add(1);
         _buttonsET.add(2);

         this.modeIndexes = new int[_buttonsET.size()];
      
         for (int i = 0; i < _buttonsET.size(); ++i) {
            this.modeIndexes[i] = _buttonsET.get(i);
         }
      }

      @Override
      public final void layoutModeIcons() {
         // The gun icons are placed 20 px from the left and bottom edges, with a 20 px gap between
         // them. They exist only for player type 1.
         super.layoutModeIcons();
         StageScene9 _this = this.gameContext;
         if (energyTexture != null) {
        	 LayoutItem.layoutHorizontally
        	   (20, _this.getBaseDrawHeight() - 20 - gunGuardIcon.getHeight(),
        			  20
        		 , energyTexture, gunGuardIcon);
         }
       
         // The chevrons exist only for player type 2. Every button is placed in the same slot just
         // right of the previous chevron, so which one is seen depends on visibility. The next
         // chevron is placed after that slot, using button 0's width as the slot width.
         if (this.prevButton != null) {
            this.prevButton.setPosition(_this.getBaseDrawWidth() - 160, 20);
      
            int targetX = this.prevButton.getX() +
           		 this.prevButton.getWidth() + 10;
            LabelBox _prevBtn;
         
            for (int i = this.buttons.items.size() - 1; i >= 0; --i) {
                _prevBtn = (LabelBox) this.buttons.get(i);
                _prevBtn.setPosition(targetX, 20);
            }
            
            nextButton.setPosition(
           	 ((LabelBox) this.buttons.get(0)).getWidth()
                + targetX + 10, 20);
         }
      }
      
      @Override
      public final void spawnEnemies(ObjectList _buildings, ObjectList backgroundElements, StageScene9 gc) {
         // Player data is applied only when the current actor is an Actor2, which also skips null.
         // Backgrounds, buildings and enemies are then created in that order from the stage lists.
         Actor2 playerActor = gc.getMine();
         StageData stageConfig = this.stageConfig;
         PlayerState _base = stageConfig.player;
         if (playerActor instanceof Actor2) {
        	 StageData.applyPlayerData(playerActor, _base);
         }
         smallFont = new FontStyle(24);
         StageData _inst = stageConfig;
         ObjectList backgrounds = _inst.backgroundObjects;
         for (int i = 0; i < backgrounds.items.size(); ++i) {
            BgObjectData _setup = (BgObjectData) backgrounds.get(i);
            int _type = _setup.bgObjectType;
            Actor2 _bg = StageData.createBgObject(_setup.posX, _setup.posY, _type);
            StageData.applyBgObjectData(_bg, _setup);
            backgroundElements.add(_bg);
         }
      
         ObjectList _inst2 = stageConfig.buildings;
         for (int i = 0; i < _inst2.items.size(); ++i) {
            BuildingData _setup = (BuildingData) _inst2.get(i);
            int _type = _setup.buildingType;
            BuildingActor _bld = StageData.createBuilding(_setup.x, _setup.y, _type);
            StageData.applyBuildingData(_bld, _setup);
            _buildings.add(_bld);
         }
      
         _inst = stageConfig;
         ObjectList _pos = _inst.enemies;
         for (int i = 0; i < _pos.items.size(); ++i) {
            EnemyData _setup = (EnemyData) _pos.get(i);
            int _type = _setup.enemyType;
            // Enemy creation also receives the player type, so the same enemy entry can depend on
            // which character is played.
            Actor2 _e = StageData.createEnemy(_setup.x, _setup.y, _type, _base.playerType);
            StageData.applyEnemyData(_e, _setup);
            if (_setup.isBoss) {
            	  leadUnit = _e;
            }
          
            gc.onEnemyAdded(_e);
         }
        
         // When enemySpawn is 1, comboCount is left unset and canDash, set in the constructor,
         // holds off spawning instead.
         if (stageConfig.enemySpawn != 1) {
        	 this.comboCount = _pos.items.size();
         }
       
         // Types 0 and 2 get the mode icons and type 1 gets the two gun icons instead. Any other
         // type gets neither, so layoutModeIcons and drawInfo skip those parts.
         if (_base.playerType == 0 || _base.playerType == 2) {
        	 this.setupModeIcons(5, 0);
         } else if (_base.playerType == 1) {
        	 energyTexture = new LabelBox(new Image("gun_charge_icon.png"));
        	 energyTexture.setEnabled(true);
        	 this.addEntity(energyTexture);
        	 gunGuardIcon = new LabelBox(new Image("gun_guard_icon.png"));
        	 gunGuardIcon.setEnabled(true);
        	 this.addEntity(gunGuardIcon);
         }
         
         hitIcon = new Image("hit_icon.png");
     
         pointIcon = new Image("point.png");
      
         if (_base.playerType == 2) {
            // The player body starts in control, with compareIndex set to -1. A unit can stay in
            // control for at most 1000 ticks before onTick forces a return.
            this.compareIndex = -1;
            this.cooldownMax = 1000;
            this.gameContext.setUiStartY(120);
             
            units = new ObjectList();
            this.buttons = new ObjectList();

            // drawInfo uses a BossEnemy7 in control as the cue to draw the attack timer of any
            // attacking ThunderBoss.
            BossEnemy7 puchi = new BossEnemy7();
            puchi.gunMode = true;
            addUnit(puchi, "shingeki");
            addPattern("shingeki", new int[][] {{11,1,-12,-10,0,-2,-5,4,-8,-8,-11},
            	 {20,11,-6,3,5,-5,-8,0,-1,12,20}});

            addUnit(new ThunderLevel(), "megata");
            addPattern("megata", new int[][] {{-19,-11,-11,-6,-1,-3,-3,4,8,4,12},
            	 {-22,-12,5,0,1,-10,-15,-4,6,12,20}});

            addUnit(new StageBoss(), "yoroi");
            addPattern("yoroi", new int[][] {{-13,-9,8,-1,1,-9,-13,-14,-4,3,17},
            	 {20,11,-5,-5,9,3,5,15,8,16,20}});

            addUnit(new SwingingHero(), "big");
            addPattern("big", new int[][] {{-2,-1,-2,-1,0,0,0,2,3,1,2},
            	 {20,12,10,0,4,-11,-15,0,10,11,20}});

            addUnit(new ThrowingBoss(), "kemono");
            addPattern("kemono", new int[][] {{-1,-2,-5,-3,0,-1,-1,3,5,0,3},
            	 {20,12,19,-2,6,-12,-14,-2,19,11,20}});

            addUnit(new BossEnemy(), "jaw");
            addPattern("jaw", new int[][] {{16,7,-17,-16,8,-7,-11,-2,-3,1,9},
            	 {20,16,20,14,10,8,7,14,20,16,20}});

            addUnit(new BossEnemy2(), "board");
            addPattern("board", new int[][] {{10,0,-15,-3,10,-9,-12,-10,-18,5,16},
            	 {20,15,20,17,9,9,8,16,20,15,20}});

            addUnit(new HammerBoss2(), "hammer");
            addPattern("hammer", new int[][] {{-12,-7,-14,-8,0,-5,-8,-8,-13,5,12},
            	 {20,9,9,-2,2,-9,-11,1,10,11,20}});

            addUnit(new ShisoCharacter(), "shiso");
            addPattern("shiso", new int[][] {{5,5,-8,-8,5,-6,-7,0,-2,9,11},
            	 {20,2,20,12,-14,-10,-8,-12,20,1,20}});

            addUnit(new GameScene3(), "muku");
            addPattern("muku", new int[][] {{-5,-6,-18,-11,-5,0,4,10,22,-7,-4},
            	 {20,13,-23,-12,1,-10,-14,-6,-10,11,20}});
          
            // Unit 0 is the default activeUnit before any selection, so onTick's death check
            // always has a unit to read.
            this.activeUnit = ((BaseEnemy3) units.get(0));
            
            // The main button is the last entry and has no unit at its index; tryCycleMode treats
            // the last index as the return to the body.
            LabelBox mainButton = new LabelBox(new Image("to_small_icon.png"));
            mainButton.setEnabled(false);
            mainButton.tag = "main";
            buttons.add(mainButton);
            addEntity(mainButton);
            ((LabelBox) this.buttons.get(0)).setEnabled(true);
            
            this.addEntity(this.prevButton = new ChevronButton(false));
            this.addEntity(this.nextButton = new ChevronButton(true));
         }
      }
      
      @Override
      public final Actor2 createPlayer() {
         return this.leadUnit;
      }

      @Override
      public final int computeScore(int levelClearStatus, int phase) {
         var _this = this;
         if (_this.defaultIndex == 1) {
        	 if (_this.leadUnit != null && _this.leadUnit.health == 0) {
        	        return 11;
        	 }
         }

         return (_this.defaultIndex != 2 || _this.sizeThreshold > levelClearStatus) && phase != levelClearStatus ? 0 : 11;
      }

      @Override
      public final void onCollide(Actor2 source, boolean fasterShot) {
         // Each hit adds 100 ticks of unit control, or 50 at difficulty 2, capped at cooldownMax.
         // For example, 980 plus 100 gives 1000.
         int amount = this.difficulty == 2 ? 50 : 100;
         this.cooldown += amount;

         if (this.cooldownMax < this.cooldown) {
            this.cooldown = this.cooldownMax;
         }
      }

      @Override
      public final String getLabel(int i, int condition) {
         // i == 0 gives the failure text. Otherwise the clear text is returned alone when
         // defaultIndex is 1, or after a result line: the first line of the perfect text for
         // defaultIndex 0, or the good template filled by replaceToken with condition for the "$n"
         // token.
         if (i == 0) {
            return StageScene9.stripPrefixText(failureMessageKey);
         } else {
            String clearMessage = this.clearMessageKey;
            if (defaultIndex == 1) {
            	  return StageScene9.stripPrefixText(clearMessage);
            }
            Strings texts = Game.texts;
            String resultText = defaultIndex == 0
                  ? texts.get("tweet_text37perfect").split("\n")[0]
                  : Geometry.replaceToken("", condition, texts.get("tweet_text37good"), "$n");
            return resultText + "\n" + StageScene9.stripPrefixText(clearMessage);
         }
      }

      @Override
      public final boolean tryCycleMode(int mouseX, int mouseY, int gameX, int gameY,
                                     boolean isPressed, boolean isDragging) {
         if (this.selectedUnit.health == 0) {
            return true;
         } else if (this.valueC > 0) {
            return true;
         } else if (this.playerUnit == null) {
      	   if (this.specialUnit != null) {
      		   if (this.gunGuardIcon == null) {
      			   return false;
      		   }
			     // A drag becomes a press 10 px inside the guard icon, so the press branch below
			     // hit-tests that icon and toggles boosting.
			     if (isDragging) {
			         if (this.gunGuardIcon.enabled) {
			            return tryCycleMode(gunGuardIcon.getX() + 10,
			            		gunGuardIcon.getY() + 10, 0, 0, true, false);
			         }
			         return false;
			     } else if (isPressed) {
			         if (this.gunGuardIcon.hitTest(mouseX, mouseY, true, false)) {
			            this.specialUnit.setBoosting(!this.specialUnit.boosting);
			            return true;
			         }
			        
			         if (this.energyTexture.hitTest(mouseX, mouseY, true, false)) {
			        	 fpsMode = true;
			            return true;
			         }
			     }
      	   }
      	   else if (this.activeUnit != null) {
      		   Actor2 target = this.gameContext.findNearestEnemy(gameX, gameY);
                 if (target instanceof Creature) {
                    // A Creature is replaced by its main body as the target. A ShieldUnit that
                    // blocks ships takes the tap without any command being sent.
                    target = ((Creature) target).mainBody;
                 } else if (target instanceof ShieldUnit &&
                		    ((ShieldUnit) target).blocksShips) {
                    return true;
                 }

                this.activeUnit.onCommand(gameX, gameY, target);
                return true;
      	   }
      	   return super.tryCycleMode(mouseX, mouseY, gameX, gameY, isPressed, isDragging);
         } else if (this.prevButton.hitTest(mouseX, mouseY, true, false)) {
            ((LabelBox) this.buttons.get(this.selectedIndex)).setEnabled(false);
            // Stepping back from 0 wraps to the last index, so with 11 buttons 0 goes to 10, the
            // main button.
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
            	  this.selectedIndex = this.buttons.items.size() - 1;
            }

            ((LabelBox) this.buttons.get(this.selectedIndex)).setEnabled(true);
            this.gameContext.queueSound("dosu");
            return true;
         } else if (this.nextButton.hitTest(mouseX, mouseY, true, false)) {
            ((LabelBox) this.buttons.get(this.selectedIndex)).setEnabled(false);
            // Stepping forward from the last index wraps to 0, so 10 goes to 0.
            if (this.buttons.items.size() <= ++this.selectedIndex) {
               this.selectedIndex = 0;
            }

            ((LabelBox) this.buttons.get(this.selectedIndex)).setEnabled(true);
            this.gameContext.queueSound("dosu");
            return true;
         } else if (((LabelBox) this.buttons.get(this.selectedIndex)).hitTest(mouseX, mouseY, true, false)) {
            if (this.playerUnit.health == 0) {
               return true;
            } else {
               // the last button switches back to the main body
               if (this.selectedIndex == this.buttons.items.size() - 1) {
                  // The unit being left becomes the source, so onTick flickers between it and the
                  // body and then gives control to the body.
                  this.queuedUnit = this.activeUnit;
                  this.valueC = 1;
                  this.compareIndex = -1;
                  this.bannerText = this.titleText;
                  this.playerUnit.rideOn(this.activeUnit);
                  this.gameContext.setMoveStopped(true);
                  this.gameContext.queueSound("hofuru");
                  this.setButtonsVisible(false);
                  return true;
               } else {
                  // The new unit attaches to where control is coming from: the body when
                  // compareIndex is -1, otherwise the previously active unit.
                  if (this.compareIndex == -1) {
                     this.queuedUnit = null;
                  } else {
                     this.queuedUnit = this.activeUnit;
                  }

                  this.valueC = 1;
                  this.compareIndex = this.selectedIndex;
                  this.activeUnit = ((BaseEnemy3) this.units.get(this.compareIndex));
                  this.bannerText = this.gameContext.getEnemyKeyName(((LabelBox) this.buttons.get(this.compareIndex))
                                    .tag, false);
                  if (this.queuedUnit == null) {
                  	 this.activeUnit.attachTo(this.playerUnit);
                  } else {
                     this.activeUnit.attachTo(this.queuedUnit);
                  }
                
                  this.activeUnit.startHitFlash();
                  this.gameContext.setMoveStopped(true);
                  this.gameContext.setSubPhase(1);
                  this.gameContext.queueSound("thunder");
                  // All buttons are shown except the one just chosen, so only the other units and
                  // the main button are offered.
                  this.setButtonsVisible(true);
                  ((LabelBox) buttons.get(this.selectedIndex)).setVisible(false);
                  return true;
               }
            }
         } else if (this.compareIndex != -1) {
            // Unlike the body-less branch, a ShieldUnit target here still gets the command.
            Actor2 target2 = this.gameContext.findNearestEnemy(gameX, gameY);
            if (target2 instanceof Creature) {
               target2 = ((Creature) target2).mainBody;
            }
            this.activeUnit.onCommand(gameX, gameY, target2);
            return true;
         } else {
            return false;
         }
      }

      @Override
      public final boolean canSpawn(int score, int levelClearStatus) {
         if (this.battleType == 1
        	 && ((Player) this.gameContext.getMine()).hookRemain == 0.0) {
         } else if (this.defaultIndex == 1 && this.leadUnit != null && this.leadUnit.health == 0) {
            if (!this.initialized) {
               this.initialized = true;
               this.gameContext.setFpsMode(50, true);
            }
         } else if ((this.defaultIndex != 2 || this.sizeThreshold > levelClearStatus)
        		 && (this.canDash || this.gameContext.getKyojinNum() != 0
        		 || this.gameContext.getHeidanEnemyNum() != 0)) {
            return false;
         }

         return true;
      }

      @Override
      public final void onTick(int isTimelimitMode) {
    	  // For the type 1 gun player, a pending tap on the energy icon refills ammo to the
    	  // maximum. Each icon shows only while its shot is available.
    	  if (specialUnit != null) {
    		  if (fpsMode) {
    			  fpsMode = false;
    			  specialUnit.addAmmo(specialUnit.getMaxBlades());
    		  }
    	      energyTexture.setVisible(specialUnit.canShoot2());
    	      gunGuardIcon.setVisible(specialUnit.canShoot());
    	  }
    	  if (playerUnit != null) {
                   // unit switch animation, ends when the counter reaches 33
                   if (this.valueC > 0) {
                      // The counter runs from 2 to 33. At each multiple of 3 the controlled actor
                      // flips: multiples of 6 select the source (queuedUnit, or the body when it
                      // is null), and the others select the destination. So 3 gives the
                      // destination, 6 the source, and so on up to 30 with the source, and 33
                      // settles on the destination.
                      ++this.valueC;
        
                      if (this.valueC != 33) {
                         if (this.valueC % 3 == 0) {
                            if (this.valueC % 6 == 0) {
                               if (this.queuedUnit == null) {
                                  this.gameContext.setMine(this.playerUnit);
                               } else {
                                  this.gameContext.setMine(this.queuedUnit);
                               }
                            } else if (this.compareIndex == -1) {
                               this.gameContext.setMine(this.playerUnit);
                            } else {
                               this.gameContext.setMine(this.activeUnit);
                            }
                         }

                         // Returning to the body raises speedScale by 0.02 a frame up to 1.0,
                         // which takes about 30 frames from 0.4. scrollY rises by 20 a frame up to
                         // -200.
                         if (this.compareIndex == -1) {
                            if (this.speedScale < 1.0D) {
                               this.speedScale += 0.02D;
                               if (this.speedScale > 1.0D) {
                                  this.speedScale = 1.0D;
                               }
                            }

                            if (this.scrollY < -200) {
                               this.scrollY += 20;
                               if (this.scrollY > -200) {
                                  this.scrollY = -200;
                               }
                            }

                            return;
                         }

                         // Switching to a unit lowers speedScale back to 0.4 and moves scrollY
                         // down by 20 a frame toward scrollX, set to -1400 in the constructor.
                         if (this.speedScale > 0.4D) {
                            this.speedScale -= 0.02D;
                            if (this.speedScale < 0.4D) {
                               this.speedScale = 0.4D;
                            }
                         }

                         if (this.scrollX < this.scrollY) {
                            this.scrollY -= 20;
                            if (this.scrollY < this.scrollX) {
                               this.scrollY = this.scrollX;
                            }
                         }

                         return;
                      }

                      this.valueC = 0;
                      if (this.compareIndex == -1) {
                         this.gameContext.setMine(this.playerUnit);
                         // Energy is reset to 0, so the body must refill it to 100 before the unit
                         // buttons show again (except at difficulty 0).
                         this.playerUnit.energy = 0;
                         this.showHints = true;
                         this.setModeIconsVisible(true);
                      } else {
                         this.gameContext.setMine(this.activeUnit);
                         // Only a switch from the body refills cooldown. A switch from one unit to
                         // another keeps the time left.
                         if (this.queuedUnit == null) {
                            this.cooldown = this.cooldownMax;
                         }
                         this.showHints = false;
                         this.setModeIconsVisible(false);
                      }

                      this.gameContext.setMoveStopped(false);
                   }
    	       
            	if (showHints) {
                   // While the body is in control, the unit buttons show only with full energy (or
                   // at difficulty 0), some hook left and a controllable body. The main button
                   // stays hidden, and the method returns before the death check below.
                   setButtonsVisible(
                      (this.playerUnit.energy == 100 || this.difficulty == 0) && this.playerUnit.hookRemain != 0
          		    && this.playerUnit.isControllable());

                   ((LabelBox) this.buttons.get(this.buttons.items.size() - 1)).setVisible(false);
                   return;
                } else if (this.difficulty != 0) {
                   // Control ticks down each frame, but not at difficulty 0. At 0, with both body
                   // and unit alive, the same return as the main button starts.
                   --this.cooldown;
                   if (this.cooldown == 0 && this.playerUnit.health != 0 && this.activeUnit.health != 0) {
                      this.queuedUnit = this.activeUnit;
                      this.valueC = 1;
                      this.compareIndex = -1;
                      this.bannerText = this.titleText;
                      this.playerUnit.rideOn(this.activeUnit);
                      this.gameContext.setMoveStopped(true);
                      this.gameContext.queueSound("hofuru");
                   }
                }

                // A dead unit in control stops the timer and music and hides the buttons; this is
                // reached only while a unit, not the body, is in control.
                if (this.activeUnit.health == 0) {
                   this.gameContext.getTimer().enabled = false;
                   Game.bgmPlayer.stop(true);
                   this.setButtonsVisible(false);
                }
    	  }
      }

      @Override
      public final int drawInfo(Canvas2 canvas, int isTimelimitMode) {
         ObjectList enemies;
         StageScene9 gameData = this.gameContext;
         // For the gun player, nothing is drawn outside phase 2 and the argument is returned
         // unchanged. In phase 2 the blade count is drawn right-aligned to the energy icon, with a
         // boost gauge under the guard icon.
         if (this.specialUnit != null) {
        	   if (gameData.getPhase() != 2) {
        		   return isTimelimitMode;
        	   }
        	   else {
        		   super.drawInfo(canvas, isTimelimitMode);
		         canvas.setFont(smallFont);
		         String text = Geometry.joinText(specialUnit.bladeCount, "x");
		        int _x = energyTexture.getX() + energyTexture.getWidth() - 4 - canvas.stringWidth(text),
		        		_y = energyTexture.getY() - 5;
		         canvas.drawText(text, _x, _y, Color2.primary, Color2.secondary, 2);

              int width2 = gunGuardIcon.getWidth() - 20;
              int x2 = gunGuardIcon.pixelX - width2 / 2;
              int y2 = gunGuardIcon.getY() - 13;
              // The fill is boostEnergy / 80 of the bar width, so 40 fills half. While boosting,
              // the bar blinks every 2 frames below 0.2 and is otherwise warningAlt; when not
              // boosting it uses the normal gauge color.
              double gunGuardPower = specialUnit.boostEnergy / 80D;
              int innerWidth = (int) (width2 * gunGuardPower);
	             if (specialUnit.boosting) {
           	   if (gunGuardPower < 0.2D) {
           		      if (this.frameCount % 4 < 2) {
           		        	  canvas.setColor(Color2.warning);
           		      }
           		      else {
           			  canvas.setColor(Color2.warningAlt);
           		      }
                 }
           	   else {
           		 canvas.setColor(Color2.warningAlt);
           	   }
             } else {
            	 	canvas.setColor(StageScene9.gaugeColor);
             }

              canvas.fillRect(x2, y2, innerWidth, 8);
              canvas.setColor(Color2.frame);
              canvas.drawRect(x2, y2, width2, 8);
             
         	  return isTimelimitMode;
        	   }
           }
           else if (activeUnit instanceof BossEnemy7) {
        	    // Scans from the end for the first attacking ThunderBoss and draws its arc only.
        	    // The sweep is repeatsLeft / burstCount of 360 degrees, so 3 of 6 gives 180. The
        	    // icons swap every 4 frames.
        	    enemies = gameData.getEnemies();
            for (int i = enemies.items.size() - 1; i >= 0; --i) {
            	Actor2 _enemy;
               if ((_enemy = (Actor2) enemies.get(i)) instanceof ThunderBoss) {
            	   ThunderBoss _enemy2 = ((ThunderBoss) _enemy);
            	   if (_enemy2.isAttacking()) {
                   int _start = (int) ((double) _enemy2.repeatsLeft / _enemy2.burstCount * 360D);
                  
                   Helpers.setColorArgb(0xff, 0, 0, 0x96, canvas);
                   int baseDrawWidth = gameData.getBaseDrawWidth();
                 
                   canvas.fillArc(baseDrawWidth - 150, 200, 120, 120, 90, _start);
                   if (this.frameCount % 8 < 4) {
                      canvas.drawImage(this.pointIcon, baseDrawWidth - 100, 245);
                   } else {
                      canvas.drawImage(this.hitIcon, baseDrawWidth - 120, 230);
                      canvas.drawImage(this.pointIcon, baseDrawWidth - 100, 255);
                   }
                   break;
            	   }
               }
            }
           }

           if (this.playerUnit != null) {
         	  LabelBox firstButton = ((LabelBox) this.buttons.get(0));
         	  // The gauge sits above button 0 at 80% of its width. It is filled only when
         	  // difficulty is not 0, and the return value is stored in iconSpacing.
         	  int _width = (int) ((firstButton.getWidth()) * 0.8D);
              int _x = firstButton.pixelX - _width / 2;
              int _y = firstButton.getY() - 13;
              double stock;
              int innerWidth;
                  
         	  if (this.showHints) {
               if (this.playerUnit == null) {
                  return 62;
               }

               // Energy out of 100 sets the fill. When full, the green channel pulses between 128
               // and 255 as |sin| of frameCount * PI / 120, so it repeats every 120 frames.
               stock = this.playerUnit.energy / 100.0D;
               innerWidth = (int) (_width * stock);

              if (stock < 1.0D) {
           	     canvas.setColor(StageScene9.gaugeColor);
              }
              else {
                 double _start = this.frameCount * Math.PI / 120.0D;
                 canvas.setColor(new Color2(0xff, 128 + (int) (127.0D * MathUtil.abs(Math.sin(_start))), 0));
              }
              if (this.difficulty != 0) {
                 canvas.fillRect(_x, _y, innerWidth, 8);
                 canvas.setColor(Color2.frame);
                 canvas.drawRect(_x, _y, _width, 8);
              }

              this.iconSpacing = 74;
              return 74;
         	  }
         	  
         	  // Shows the control time left as a ratio capped at 1, so cooldown 250 of 1000 fills
         	  // a quarter. At or below 0.2 the bar blinks every 3 frames.
         	  stock = Math.min(1.0D, (double) this.cooldown / (double) this.cooldownMax);
    
         	  innerWidth = (int) (_width * stock);
         	  if (0.2D < stock) {
        	     canvas.setColor(StageScene9.gaugeColor);
         	  }
        	  else {
       	            if (this.frameCount % 6 < 3) {
       	               canvas.setColor(Color2.warning);
                    } else {
                       canvas.setColor(Color2.warningAlt);
                    }
              }

              if (this.difficulty != 0) {
                 canvas.fillRect(_x, _y, innerWidth, 8);
                 canvas.setColor(Color2.frame);
                 canvas.drawRect(_x, _y, _width, 8);
              }
              this.iconSpacing = 110;
              
              return 110;
           }
           else {
        	   return super.drawInfo(canvas, isTimelimitMode);
           }
      }
}
