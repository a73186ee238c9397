/*
 * Runs a chase stage in which spawnEnemies builds a backdrop, a BoatStage partner, a LevelUpScene
 * player, five ChaseMinion chasers held in obstacles, and a chase button. spawnEnemies must run
 * before onTick, tryCycleMode or findNearestReadyEnemy, because each of them reads those fields.
 * Each onTick drops dead chasers, starts endTimer once none are left, and, on a schedule keyed to
 * frameCount, launches waves of EnemyUnit obstacles from past the right screen edge. A tap either
 * sets the player's pendingAction or adds a DashAction to the scene's mine object. jump counts
 * jumps and periodically retunes the player and partner, and canSpawn reports true once endTimer
 * reaches 80.
 */
package unnamed;

public final class ChaseDashStage extends BattleStage2
{
  /**
   * Set by spawnEnemies; tryCycleMode and jump dereference it, so neither may run before that.
   */
  public LevelUpScene player;
  /**
   * Holds live chasers only; spawnEnemies fills a fresh list here rather than its obstacles
   * argument, and onTick removes each one that is dead.
   */
  public ObjectList obstacles;
  public FramedBox chaseButton;
  /**
   * drawX of the first chaser created, read right after spawnEnemies places it.
   */
  public int startX;

  /**
   * Stays 0 while chasers remain; onTick sets it to 1 when the list empties and then adds one per
   * tick, so it reaches 80 and satisfies canSpawn 79 ticks later.
   */
  public int endTimer;
  /**
   * Frame number of the next obstacle wave; spawnEnemies starts it at 1, and the == comparison in
   * onTick fires a wave only on that exact frame.
   */
  public int nextSpawnAt;
  /**
   * Total calls to jump, which drives the periodic pace change.
   */
  public int jumpCounter;

  /**
   * Only sets inherited stage settings; player, obstacles and chaseButton stay null until
   * spawnEnemies runs.
   */
  public ChaseDashStage()
  {
    modeIndexes = new int[] {6, 3};
    scrollY = -300;
    missCount = 1;
    progressRatio = .5D;
    clearTag = "Cleared";
    isBossPhase = true;
    iconOffsetX = -100;
    iconOffsetY = -50;
    unitTag = "unit";
    rangeBounds = new int[] {-2000, 2000};
    canFire = true;
    battleType = 0;
    title = "umanage";
  }

  @Override
  public final double getSpeed()
  {
    // A fixed value here, where ThrowStage returns its computed cameraTop; with a view height of
    // 900 and a ratio of 1, that formula also gives -400.
    return -400;
  }

  @Override
  public final double getTimeScale()
  {
    // Fixed at 0, where ThrowStage returns its moving cameraX.
    return 0;
  }

  @Override
  public final void layoutModeIcons() {
    // The button is null until spawnEnemies makes it; this x puts its right edge 10 units inside
    // the base draw width, at y 10.
    if(chaseButton != null)
      chaseButton.setPosition(Game.view.getBaseDrawWidth() - chaseButton.getWidth() - 10, 10);
  }

  @Override
  public final boolean canSpawn(int state, int mode) {
    // Equality rather than >=, so this is true only while endTimer is exactly 80; onTick keeps
    // incrementing it past that.
    return endTimer == 80;
  }

  @Override
  public final boolean tryCycleMode(int x, int y, int rawX, int rawY, boolean leftHeld, boolean rightHeld) {
    // The player is hit-tested with the raw coordinates and the button with x and y; a tap on the
    // player whose state is not 0 does nothing, and because of the else it never reaches the
    // button check.
    if(player.containsPoint(rawX, rawY)) {
      if(player.state == 0)
      {
        // Requests an action from the player; spawnEnemies starts pendingAction at -1.
        player.pendingAction = 1;
        return false;
      }
    }
    else if(chaseButton.hitTest(x, y, true, false))
    {
      // Adds the dash to the mine object, plays the sound, then clears the button's focusable
      // flag.
      StageScene9 game = gameContext;
      Actor3 mine = (Actor3)game.getMine();
      DashAction target = new DashAction();
      mine.addEntity(target);
      game.queueSound("appear");
      chaseButton.setFocusable(false);
    }

    // Returns false on every path.
    return false;
  }

  public final void jump() {
    // every seventh jump raises the pace of the chaser
    if((jumpCounter++) % 7 == 6)
    {
      // level is raised first, so from level 0 jumpSpeed becomes 20 + 1/2 = 20.5, and at level 2
      // it becomes 21.
      player.jumpSpeed = 20 + ++player.level / 2d;
      player.animFrame = 1;
      Game.view.queueSound("jump");
      BoatStage other = player.partner;
      other.spawnCount++;
      // As spawnCount goes from 0 to 1: fallAccel becomes 1.9, resetX -10.5 and switchFrame 20 - 0
      // = 20; at a count of 2, switchFrame is 19.
      other.fallAccel = (16 + other.spawnCount * 3) * .1D;
      other.resetX = -10 - other.spawnCount / 2D;
      other.switchFrame = 20 - (int)(double)(other.spawnCount / 2);
      // switchFrame drops by one for every two counts and is held at 3, first reached at
      // spawnCount 34.
      if(other.switchFrame < 3)
        other.switchFrame = 3;
    }

    // Runs on every call, not only the seventh.
    gameContext.addStageValue(1);
  }

  @Override
  public final void spawnEnemies(ObjectList obstacles, ObjectList enemies, StageScene9 game)
  {
    Actor3 mine = (Actor3)game.getMine();

    // A fresh list, so chasers from any earlier call are not carried over.
    this.obstacles = new ObjectList();
    int width = 200;
    // The first wave fires when onTick sees frame 1.
    nextSpawnAt = 1;
    Backdrop s2 = new Backdrop(0, 0, 0);
    s2.width = 260;
    s2.height = 780;
    s2.hitWidth = 200;
    // hitHeight is 740, and the shadow offset is its negative.
    s2.hitHeight = s2.height - 40;
    s2.setY(-s2.height / 2);
    s2.shadowOffset = -s2.hitHeight;
    game.addEntity(s2);
    game.addEntity(new WallRow(-1200, -300, 3));
    int leftX = s2.drawX - s2.width / 2;
    // Partner width by difficulty: 600 at 0, 100 at 2, otherwise the 200 set above.
    width = difficulty == 0 ? 600 : difficulty == 2 ? 100 : width;
    // x = backdrop drawX + 130 - 100, which is 30 right of the backdrop's drawX.
    BoatStage bob = new BoatStage(s2.drawX + s2.width / 2 - s2.hitWidth / 2, 0, 0);
    bob.hud = this;
    bob.startHealth = 10000;
    bob.health = 10000;
    bob.leftX = leftX;
    bob.groundY = s2.drawY - s2.height / 2;
    bob.ignoreBounds = true;
    bob.disabled = true;
    bob.hitWidth = width;
    bob.width = width;
    bob.hitHeight = 220;
    bob.height = bob.hitHeight;
    bob.damage = 1;
    bob.animCycle = 1;
    // Works out to the backdrop's drawY + 390 - 740 + 110, which is 240 less; targetY then copies
    // the result.
    bob.setY(s2.drawY + s2.height / 2 - s2.hitHeight + 110);
    bob.targetY = bob.drawY;
    // (16 + 0) * .1 = 1.6, -10 - 0 = -10 and 20 - 0 = 20 are the values jump's formulas give for a
    // spawnCount of 0.
    bob.fallAccel = 1.6D;
    bob.resetX = -10;
    bob.switchFrame = 20;
    // Assigns Game.view to viewScene and takes the enemies list from that same view.
    bob.entities = (bob.viewScene = Game.view).getEnemies();
    // The player starts 40 right of the backdrop's left edge; y is the same line used for
    // bob.groundY.
    double x = leftX + 40;
    double y = s2.drawY - s2.height / 2;
    LevelUpScene player = new LevelUpScene(x, 0, 0);
    // Each pose table is two rows of eleven values.
    player.frameA = new int[][] {
        {
            5, -9, 6, -2, -5, -17, -21, -7, 1, -4, 9
        },
        {
            20, 11, -4, -3, 1, 0, -1, -5, -9, 10, 9
        }
    };
    player.frameB = new int[][] {
        {
            11, -2, 6, -2, -5, -17, -22, -8, 0, -16, -1
        },
        {
            20, 9, -4, -2, 3, 1, 0, -4, -8, 9, 7
        }
    };
    player.frameC = new int[][] {
        {
            -5, -4, -1, -8, 5, 2, 0, 7, -1, 11, 14
        },
        {
            20, 14, 20, 14, 9, 4, 3, 18, 25, 13, 20
        }
    };
    player.frameD = new int[][] {
        {
            -5, -4, -1, -8, 5, 2, 0, 6, -1, 11, 14
        },
        {
            20, 14, 25, 18, 9, 4, 3, 14, 20, 13, 20
        }
    };
    player.idleFrames = new int[][][] {
        new int[][] {
            new int[] {
                -10, -9, -17, -11, 0, 0, -2, 9, 13, 8, 10
            },
            new int[] {
                20, 10, -17, -7, 8, -2, -7, -8, -19, 10, 20
            }
        },
        new int[][] {
            new int[] {
                -10, -9, -20, -14, 0, -3, -5, 10, 18, 8, 10
            },
            new int[] {
                20, 10, -16, -5, 8, -2, -5, -4, -16, 10, 20
            }
        }
    };
    player.damageFrames = new int[][][] {
        new int[][] {
            new int[] {
                -12, -6, 2, -8, 0, 2, -1, -6, 3, 6, 12
            },
            new int[] {
                20, 12, -31, -23, 4, -9, -13, -25, -31, 12, 20
            }
        },
        new int[][] {
            new int[] {
                -12, -10, -18, -13, 0, -7, -11, -12, -17, 3, 12
            },
            new int[] {
                20, 8, 5, -1, 4, -7, -8, 0, 5, 13, 20
            }
        }
    };
    player.partner = bob;
    player.setScale(1.5);
    player.ignoreBounds = true;
    player.pendingAction = -1;
    player.hitWidth = player.height * 6;
    player.hitHeight = player.height * 5;
    // Offsets the player by half its height from that line.
    player.setY(y - player.height / 2);
    player.targetX = (int)x;
    player.jumpSpeed = 20;
    player.color = Game.view.getMainColor();
    this.player = player;
    // bob goes to the mine object, while the player joins the scene through addMember.
    mine.addEntity(bob);
    game.addMember(this.player);
    // Creates five chasers, at homeX -600, -620, -640, -660 and -680.
    for(int i = 0; i < 5; i++) {
      double homeX = -600 - i * 20;
      ChaseMinion ma = new ChaseMinion(homeX, 0, 0);
      ma.shapeA = new int[][] {
          new int[] {
              -3, -7, -12, -6, 1, 0, 3, 10, 7, 6, 3
          },
          new int[] {
              21, 9, -12, -2, 7, -4, -8, -14, -26, 11, 24
          }
      };
      ma.shapeB = new int[][] {
          new int[] {
              5, -9, 6, -2, -5, -17, -21, -7, 1, -4, 9
          },
          new int[] {
              20, 11, -4, -3, 1, 0, -1, -5, -9, 10, 9
          }
      };
      ma.shapeC = new int[][] {
          new int[] {
              11, -2, 6, -2, -5, -17, -22, -8, 0, -16, -1
          },
          new int[] {
              20, 9, -4, -2, 3, 1, 0, -4, -8, 9, 7
          }
      };
      ma.shapeD = new int[][] {
          new int[] {
              -15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18
          },
          new int[] {
              16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16
          }
      };
      ma.setScale(1.3);
      ma.ignoreBounds = true;
      ma.secondaryColor = Color2.ENEMY;
      ma.homeX = (int) homeX;
      ma.setY(-ma.height / 2);
      this.obstacles.add(ma);
      game.onEnemyAdded(ma);
    }
    // Index 0 is the chaser made with i = 0, at homeX -600, since nothing has been removed yet.
    startX = ((ChaseMinion)this.obstacles.get(0)).drawX;
    chaseButton = new FramedBox(new Image("chase_dash_icon.png"));
    chaseButton.setEnabled(true);
    addEntity(chaseButton);
  }

  @Override
  public final int computeScore(int combo, int bonus)
  {
    // A combo of 50 or more scores 10 and anything less scores 1; bonus is ignored.
    if(50 <= combo)
      return 10;
    return 1;
  }

  @Override
  public final void onTick(int tick) {
    // Counts only once started, so it stays 0 while chasers live.
    if(endTimer > 0)
      endTimer++;
    ChaseMinion nearest;
    // Walks backwards so that removing an item does not shift the ones still to visit.
    for(int i = obstacles.items.size() - 1; i >= 0; i--)
    {
      nearest = (ChaseMinion)obstacles.get(i);
      if(nearest.isDead())
        obstacles.remove(nearest);
    }

    // Starts the end countdown once; later ticks see endTimer above 0 and skip this.
    if(endTimer == 0 && obstacles.items.size() == 0)
      endTimer = 1;
    int interval;
    int tmp;
    // Before frame 900 each wave has one enemy and a gap of 100; before 1400, two with 90; before
    // 1900, three with 80; after that, a random count and a shorter gap.
    if(frameCount == nextSpawnAt) {
      int auxouno = 90;
      int auxdue = 80;
      ProxyHolder random = Game.random;
      int count;
      if(frameCount < 900)
      {
        count = 1;
        tmp = 100;
        interval = 100;
      }
      else if(frameCount < 1400)
      {
        count = 2;
        tmp = auxouno;
        interval = auxouno;
      }
      else if(frameCount < 1900)
      {
        count = 3;
        tmp = auxdue;
        interval = auxdue;
      }
      else
      {
        // At frame 2400 the bound passed is 2400 / 800 + 2 = 5, so the count grows with time.
        count = 1 + random.nextRandomBelow(frameCount / 800 + 2);
        // Past frame 8000, the base gap tmp drops from 50 to 10, each plus a random part.
        if(8000 < frameCount)
          tmp = 10 + random.nextRandomBelow(20);
        else
          tmp = 50 + random.nextRandomBelow(20);
        interval = 30;
      }
      StageScene9 game = gameContext;
      int frontX = (int)game.getScreenRightX() + 100;
      // Speed is negative and grows with time: -3 at frame 0 and -5 at frame 800, then lowered
      // further by nextRandomBelow(30) / 10.
      double speedBase = -3 - frameCount / 400D;
      for(int i = 0; i < count; i++)
      {
        // Enemies in one wave are 60 apart, starting 100 past the screen's right edge, each with a
        // signed jitter from nextRandomSigned(10).
        double xOffset = i * 60;
        double x = frontX + xOffset + random.nextRandomSigned(10);
        double speed = speedBase - random.nextRandomBelow(30) / 10D;
        EnemyUnit enemy = new EnemyUnit((int)x, 0, 1, 1);
        enemy.hitboxes = new int[][][] {
            new int[][] {
                new int[] {
                    8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11
                },
                new int[] {
                    20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20
                }
            },
            new int[][] {
                new int[] {
                    1, -5, 6, 1, -1, 2, 0, -2, -8, -3, 0
                },
                new int[] {
                    20, 10, 9, 0, 1, -11, -16, 0, 8, 9, 20
                }
            },
            new int[][] {
                new int[] {
                    8, 0, -11, -4, -1, 2, 0, 3, 12, -6, -4
                },
                new int[] {
                    18, 9, 4, 0, 1, -9, -15, 0, 3, 8, 20
                }
            },
            new int[][] {
                new int[] {
                    2, -4, -6, 0, -1, 1, -1, -2, 2, -2, 1
                },
                new int[] {
                    18, 9, 8, 1, -1, -11, -16, 0, 8, 9, 20
                }
            },
            new int[][] {
                new int[] {
                    8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11
                },
                new int[] {
                    20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20
                }
            }
        };

        enemy.hitboxRow = new int[][] {
            new int[] {
                8, -2, -4, -3, -1, -6, -10, -8, -7, -8, -11
            },
            new int[] {
                20, 11, 16, 5, 1, -9, -7, 4, 16, 10, 20
            }
        };

        enemy.altHitboxes = new int[][][] {
            new int[][] {
                new int[] {
                    8, -2, 8, 7, -1, -6, -9, -14, -18, -8, -11
                },
                new int[] {
                    20, 11, 10, 2, 1, -6, -7, 1, 9, 10, 20
                }
            },
            new int[][] {
                new int[] {
                    8, -5, 1, 2, -6, -11, -16, -18, -20, -13, -11
                },
                new int[] {
                    20, 12, 8, -3, 3, -2, -5, 6, 19, 11, 20
                }
            },
            new int[0][0]
        };

        enemy.vx = speed;
        enemy.controller = this;
        enemy.setY(-enemy.height / 2);
        // The three turrets were registered with the world by the Enemy2 constructor; release()
        // takes them out again, so this chaser has none.
        enemy.upperGun.release();
        enemy.lowerGun.release();
        enemy.frontGun.release();
        enemy.ignoreBounds = true;
        // The third alt entry starts empty and is replaced by a reference to the first, so both
        // slots share one array.
        enemy.altHitboxes[2] = enemy.altHitboxes[0];
        // limitX is the truncated speed + 30, held at 3 or more: a speed of -5.7 gives -5 + 30 =
        // 25, while -28.4 gives 2, which is raised to 3.
        if ((enemy.limitX = (int) speed + 30) < 3)
          enemy.limitX = 3;

        game.onEnemyAdded(enemy);
      }
      // The next wave comes at frameCount + tmp + nextRandomBelow(interval); at frame 1, with a
      // random 37, that is 1 + 100 + 37 = 138.
      nextSpawnAt = random.nextRandomBelow(interval) + frameCount + tmp;
    }
  }

  /**
   * Returns the chaser with state 0 and the largest drawX, or null when the list is empty or no
   * chaser has state 0.
   */
  public final ChaseMinion findNearestReadyEnemy() {
    ChaseMinion nearest = null;
    // Sentinel value, so a chaser at drawX -10000 or less is never chosen; among equal drawX the
    // highest index wins, because the scan starts at the end and only a strictly larger x replaces
    // the pick.
    int bestX = -10000;
    if (this.obstacles.items.size() != 0) {
      for (int i = this.obstacles.items.size() - 1; i >= 0; i--) {
        ChaseMinion chaser = (ChaseMinion) this.obstacles.get(i);
        if (chaser.state == 0 && bestX < chaser.drawX) {
          nearest = chaser;
          bestX = chaser.drawX;
        }
      }

      if (bestX != -10000) {
        return nearest;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }
}
