/*
 * Drives a boss enemy that first plays an entrance sequence and then, once its phase is finished,
 * moves through attack states chosen at random. beforeUpdate runs the entrance sub-steps until
 * phaseDone is set. After that it walks the boss back and forth between the map edges and runs the
 * per-state logic for shooting, summoning or throwing boulders. Each state ends by calling
 * fireVolley, which drops dead entries from entities and picks the next state; it falls back to
 * STATE_ATTACK when too many spawned objects are still alive. onStateEnter sets per-state timers
 * and sounds, setState refuses changes once the player's health is zero, and takeDamage switches a
 * surviving boss to STATE_WANDER.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * エネミーのデータ.
 */
public final class BossEnemy3 extends PhasedEnemy {
  /**
   * State ids: fireVolley picks one of 0 to 3 by weight, and only takeDamage selects 4.
   */
  private static final int STATE_ATTACK = 0;
  private static final int STATE_SHOOT = 1;
  private static final int STATE_CALL = 2;
  private static final int STATE_STONE = 3;
  private static final int STATE_WANDER = 4;

  // ==================================================
  // FIELDS
  // ((((((((((((((((((((((((((((((((((((((((((((((((

  /** setDelta 時に pendingX へ掛ける係数. */
  public double baseSizeFactor;
  /** 発射する弾の速度. */
  public double projectileSpeed;
  /** 召喚の間隔. */
  public int summonCycle;
  /** 存在できる生成物の上限. */
  public int summonThreshold;
  /** 発射回数の上限. */
  public int phaseOneLimit;
  /** 召喚回数の上限. */
  public int phaseTwoLimit;
  /** 発射間隔. */
  public int fireCycle;
  /** 攻撃後、次の行動を選ぶまでの時間. */
  public int fireDelay;
  /** 状態 0 と 3 の継続時間. */
  public int roarFrame;
  /** 移動予定時間.  */
  public int moveDuration;
  /** 移動時間カウンタ.  */
  public int moveTimer;
  /** 移動動作のステップカウンタ. */
  public int stepCount;
  /** 登場演出用のスプライト. */
  public TrailSprite sprite;
  /** 登場演出中に表示する画像. */
  public Image warningSprite;
  /** プレイヤーの参照. */
  public Actor2 player;
  /** 生成した弾と敵のリスト. */
  public ObjectList entities;
  /** 停止中の動作データ. */
  public int[][] idleCurve;
  /** 移動中の動作データ. */
  public int[][][] moveCurve;
  /** 状態 4 に入ったときの動作データ. */
  public int[][] attackCurve;


  public BossEnemy3(double x, double y, int type, boolean forMiniGame) {
    super(x, y, type, forMiniGame);
  }


  /**
   * 更新処理.
   * 状態別の動作定義.
   */
  @Override
  public final void beforeUpdate() {
    // These locals are read once per frame, so a change to fireDelay made during this call only
    // takes effect on the next frame.
    ObjectList entities = this.entities;
    int fireDelay = this.fireDelay;
    final StageScene9 world = this.world;
    if (!phaseDone) {
      // 登場演出中
      {
        final TrailSprite sprite = this.sprite;
        final int age = this.age;
        // Sub-state 0 waits until age passes 60 before switching on the trail sprite.
        if (subState == 0) {
          if (60 < age) {
            sprite.active = true;
            this.setSubState(1);
          }
        }
        else if (subState == 1) {
          // The trail is advanced every frame of sub-state 1; once age passes 80 a thunder cue and
          // stage mode 2 lead into the blinking step.
          sprite.updateTrail();
          if (80 < age) {
            sprite.active = false;
            world.queueSound("thunder");
            world.setStageMode(2);
            this.setSubState(2);
          }
        }
        else if (subState == 2) {
          // 点滅
          if ((age % 12) == 0) {
            this.visible = false;
            sprite.visible = true;
          }
          else if ((age % 12) == 6) {
            this.visible = true;
            sprite.visible = false;
          }
          // Both visibilities are reset here so the boss is not left hidden if the blink ended on
          // a sprite frame; sub-state -1 is used when phases are disabled.
          if (40 < age) {
            // 移動へ
            this.visible = true;
            sprite.visible = false;
            this.setSubState(phasesEnabled ? 10 : -1);
          }
        }
        else if (subState == 10) {
          // Sub-state 10 hands stepping to the superclass until the phase is finished.
          super.updateStep();
        }
      }
      // Returning here skips super.beforeUpdate for the whole entrance.
      return;
    }
    else {
      // フェーズ終了済み
      do {
        // STATE_WANDER has its own timing below and does no walking or edge bouncing.
        if (state == STATE_WANDER) {
          break;
        }
        // moveTimer counts the frames of the current move; with moveDuration 100 a new move is
        // rolled when the counter reaches 101.
        if (this.moveDuration < (++this.moveTimer)) {
          // 移動開始
          this.chooseNextMove();
        }
        else {
          // 移動中
          {
            ++this.stepCount;
            // The walk cycle only advances while moving; a standing boss keeps the idle pose set
            // by chooseNextMove.
            if (this.vx != 0.0D) {
              this.animate(this.moveCurve, this.stepCount, 30, true);
            }
          }
          {
            // 左右端折り返し
            final int[] mapMinMaxXs = world.getMapMinMaxXs();
            final double vx = this.vx;
            if (vx < 0.0D) {
              // 左
              int c = this.drawX;
              int d = this.width / 2;
              // Keeps half the width inside the map: with a left bound of 0 and width 200, a drawX
              // below 100 is clamped to 100 and vx is reversed.
              int toX = mapMinMaxXs[0] + d;
              if (c < toX) {
                // 折り返し
                this.setX(toX);
                this.vx *= -1.0D;
                // Leaves the do-while, so the right-edge check is skipped this frame.
                break;
              }
            }
            if (0.0D < vx) {
              // 右
              int c = mapMinMaxXs[1] - this.width / 2;
              if (c < this.drawX) {
                this.setX(c);
                this.vx *= -1.0D;
              }
            }
          }
        }
      } while (false);
      if (state == STATE_SHOOT) {
        // 弾の発射
        if (subState == 0) {
          int age = this.age;
          final int fireCycle = this.fireCycle;
          // Fires on the last frame of each cycle: with fireCycle 20, shots go out at age 19, 39
          // and 59, and d counts them as 0, 1 and 2.
          if ((age % fireCycle) == (fireCycle - 1)) {
            final int d = age / fireCycle;
            // Reaching the limit only switches the sub-state; the shot for this frame is still
            // built below, so the shot whose d equals phaseOneLimit also fires.
            if (this.phaseOneLimit <= d) {
              this.setSubState(1);
            }
            final double positionX;
            // The shot starts 100 pixels beyond the screen edge on the side the boss faces and
            // travels toward the opposite edge.
            if (this.facingLeft) {
              positionX = world.getScreenLeftX() - 100.0D;
            }
            else {
              positionX = world.getScreenRightX() + 100.0D;
            }
            final double directionX = (this.facingLeft ? 1 : -1) * this.projectileSpeed;
            final double orbScale = this.scale;
            final BossShot2 shot = new BossShot2(positionX, 0.0D, orbScale, 2);
            // Five keyframes, each a pair of 11-value rows of x and y offsets.
            shot.frames = new int[][][] {
              // 1
              new int[][] {
                new int[] {-4, -3, -6, -3,  0, 0, 0,  4,  6,  2,   6},
                new int[] {20, 12,  7,  0,  4, -8,-15,  0,  7, 12,  20}
              },
              // 2
              new int[][] {
                new int[] {-1, -1, -2,  0,  0, 0, 0,  1, -1,  0,  0},
                new int[] {20, 12,  9,  3,  3,-9,-16,  3,  9, 12,  20}
              },
              // 3
              new int[][] {
                new int[] { 6,  2,  6,  4,  0, 0, 0, -3, -6, -3, -4},
                new int[] {20, 12,  7,  0,  4,-8,-15,  0,  7, 12,  20}
              },
              // 4
              new int[][] {
                new int[] { 0,  0, -1,  1,  0, 0, 0,  0, -2, -1, -1},
                new int[] {20, 12,  9,  3,  3,-9,-16,  3,  9, 12,  20}
              },
              // 5
              new int[][] {
                new int[] {-4, -3, -6, -3,  0, 0, 0,  4,  6,  2,   6},
                new int[] {20, 12,  7,  0,  4, -8,-15,  0,  7, 12,  20}
              }
            };
            shot.vx = directionX;
            shot.setBaseSize(20.0D * orbScale);
            shot.detached = true;
            shot.active = false;
            shot.frameIndex = 0;
            final Actor2 body = shot.body;
            // The body is doubled and the hit box grown by half, so a hitWidth of 20 becomes 30.
            body.width *= 2;
            body.height *= 2;
            body.hitWidth = body.hitWidth * 3 / 2;
            body.hitHeight = body.hitHeight * 3 / 2;
            shot.frontGun.explode();
            shot.fillColor = (shot.strokeColor = shot.world.getCharacterColor("jinarashi", null));

            // Added to entities so fireVolley can count it against summonThreshold.
            entities.add(shot);
            world.onEnemyAdded(shot);
          }
        }
        else if (subState == 1) {
          // After the last shot the boss waits until age passes fireDelay before choosing the next
          // state.
          if (fireDelay < this.age) {
            this.fireVolley();
          }
        }
      }
      else if (state == STATE_CALL) {
        // 召喚
        if (subState == 0) {
          int age = this.age;
          final int summonCycle = this.summonCycle;
          // Same cadence as shooting, using summonCycle and phaseTwoLimit instead.
          if ((age % summonCycle) == (summonCycle - 1)) {
            final int d = age / summonCycle;
            if (this.phaseTwoLimit <= d) {
              this.setSubState(1);
            }
            // 召喚する敵の種類をランダムで決める
            final ProxyHolder random = Game.random;
            // rand picks one of four enemy ids; any value other than 0, 1 or 2 falls to the
            // default id.
            final int rand = random.nextRandomBelow(4);
            // The spawn point is offset horizontally by a signed random amount bounded by half the
            // boss width, and raised above the body's drawY by a random amount below 100.
            final double positionX = (this.drawX +
              random.nextRandomSigned(this.width / 2));
            final double positionY = (this.body.drawY - random.nextRandomBelow(100));
            int type = 0;
            // Summons use type 3 when the player is a ThunderBoss4, otherwise type 0.
            if (this.player instanceof ThunderBoss4) {
              type = 3;
            }
            final Actor2 tmp;
            switch (rand) {
            case 0:
              tmp = StageData.createEnemy(positionX, positionY, 113, type);
              break;
            case 1:
              tmp = StageData.createEnemy(positionX, positionY, 114, type);
              break;
            case 2:
              tmp = StageData.createEnemy(positionX, positionY, 108, type);
              break;
            default:
              tmp = StageData.createEnemy(positionX, positionY, 109, type);
              break;
            }
            if (tmp != null) {
              // The cast requires createEnemy to return a PhasedEnemy for these four ids.
              final PhasedEnemy phasedEnemy = (PhasedEnemy) tmp;
              // Summons skip their own entrance, have 1 health so a single hit removes them, and
              // are lifted so their bottom sits at positionY.
              phasedEnemy.finishPhase();
              phasedEnemy.drawEnabled = false;
              phasedEnemy.setPhase(1);
              phasedEnemy.health = 1;
              phasedEnemy.setY(positionY - phasedEnemy.height / 2);
              phasedEnemy.tileCount = 0;
              phasedEnemy.active = false;
              phasedEnemy.strokeColor = (
                phasedEnemy.fillColor = world.getCharacterColor("shiso", GameConstants.COLOR_SHISO));

              entities.add(phasedEnemy);
              world.onEnemyAdded(phasedEnemy);
            }
          }
        }
        else if (subState == 1) {
          // After summoning, the boss waits twice fireDelay before picking the next state.
          if (fireDelay * 2 < this.age) {
            this.fireVolley();
          }
        }
      }
      else if (state == STATE_STONE) {
        // 岩 生成処理
        if (subState == 0) {
          if (50 < this.age) {
            // 岩 生成開始
            this.setSubState(1);
          }
        }
        else if (subState == 1) {
          // One boulder is thrown per animationSpeed frames, on the last frame of each period.
          if ((this.age % this.animationSpeed) == (this.animationSpeed - 1)) {
            final ProxyHolder random = Game.random;
            // The spawn point is offset from body point 6 by half of sizeFactor times attackRange,
            // to the right when facingLeft and to the left otherwise; a quarter of that product is
            // added to Y.
            final double positionX = (this.facingLeft ? 1 : -1) * (this.sizeFactor * this.attackRange / 2.0D) + pointX(6);
            final double positionY = this.sizeFactor * this.attackRange / 2.0D / 2.0D + pointY(6);
            // The aim is the angle to the player, jittered by a signed random number of degrees
            // bounded by 10, converted to radians.
            final double angle = angleToPlayer() + random.nextRandomSigned(10) * (Math.PI / 180.0D);
            final double velocity = (random.nextRandomBelow(50) / 10.0D + 20.0D);
            // Scale example: a roll of 7 gives 0.57, so the boulder is 182 by 171 with a 145 by
            // 136 hit box.
            final double scale = (0.5D + random.nextRandomBelow(10) / 100.0D);
            final WallBullet wall = new WallBullet(positionX, positionY, angle, velocity, 0, 1, this);
            wall.angle = angle;
            wall.ignoreBounds = true;
            wall.drawOffscreen = true;
            wall.detached = true;
            final int width = (int) (320.0D * scale);
            final int height = (int) (300.0D * scale);
            wall.width = width;
            wall.height = height;
            wall.hitWidth = width * 4 / 5;
            wall.hitHeight = height * 4 / 5;
            wall.frames = new Image[4];
            final ColorFilter filter = new ColorFilter(2.0D, 0.8D, 0.4D);
            for (int i = 0; i < wall.frames.length; i++) {
              final Image[] vs = wall.frames;
              // Frame i loads boulder_ with index (i + 3) % 4, so frames 0 to 3 use images 3, 0, 1
              // and 2; the extension is stripped because raw resource ids are looked up by name
              // alone.
              String imageName = "boulder_" + (i + 3) % 4 + ".png";
              if (imageName.contains(".")) {
                imageName = imageName.substring(0, imageName.lastIndexOf("."));
              }
              final Context activity = Game.view.getActivity();
              final int imageId = activity.getResources().getIdentifier(imageName, "raw", activity.getPackageName());
              if (imageId == 0) {
                Game.view.logError(
                    new Exception("Error: SKMImage(): cannot find resId of " + imageName)
                  );
              }
              final Bitmap resource = ResourceCache.getInstance().loadBitmap(imageId, true);
              if (resource == null) {
                Log2.log("null2 " + imageName);
              }
              // Each bitmap goes through the same ColorFilter before being wrapped in an Image
              // scaled like the boulder.
              final Bitmap resource2 = filter.applyFilter(resource);
              final Image image = new Image();
              image.alpha = 255;
              image.bitmap = resource2;
              image.setSize(resource.getWidth(), resource.getHeight());
              vs[i] = image;
              wall.frames[i].setScale(scale);
            }
            wall.burstSound = "wall_broken";

            this.addActor(wall);
            world.queueSound("fire");
          }
          // Boulders keep coming until age passes roarFrame, which is rolled on entering this
          // state.
          if (this.roarFrame < this.age) {
            this.setSubState(2);
          }
        }
        else if (subState == 2) {
          if (fireDelay < this.age) {
            this.fireVolley();
          }
        }
      }
      else if (state == STATE_ATTACK) {
        // STATE_ATTACK only waits roarFrame frames, 50 plus a roll below 100, and then chooses
        // again.
        if (this.roarFrame < this.age) {
          this.fireVolley();
        }
      }
      else if (state == STATE_WANDER) {
        // After a hit the boss stands until age is exactly 60, then rolls a new move and the next
        // state.
        if (this.age == 60) {
          this.chooseNextMove();
          this.fireVolley();
        }
      }
    }
    // Only reached after the entrance; the superclass update runs after the state logic.
    super.beforeUpdate();
  }


  /**
   * 状態に入ったときの処理.
   */
  @Override
  public final void onStateEnter(final int state) {
    if (state == STATE_ATTACK) {
      // Sets how long STATE_ATTACK waits; beforeUpdate reads it.
      this.roarFrame = Game.random.nextRandomBelow(100) + 50;
    }
    else {
      final StageScene9 world = this.world;
      if (state == STATE_SHOOT) {
        {
          world.playDoonSound();
          world.queueSound("roar");
        }
      }
      else if (state == STATE_CALL) {
        {
          world.playDoonSound();
          world.queueSound("roar");
        }
      }
      else if (state == STATE_STONE) {
        {
          // STATE_STONE reuses roarFrame as the point where boulder throwing stops.
          this.roarFrame = Game.random.nextRandomBelow(20) + 30;
          world.playDoonSound();
          world.queueSound("roar");
        }
      }
      else if (state == STATE_WANDER) {
        // Wandering disables all four guns and switches to the attack pose; chooseNextMove at age
        // 60 enables them again if it starts a walk.
        this.lowerGun.disabled = true;
        this.upperGun.disabled = true;
        this.rightGun.disabled = true;
        this.leftGun.disabled = true;
        this.setPose(this.attackCurve);
      }
    }
  }


  @Override
  public final void setValue(final double pendingDx) {
    super.setValue(pendingDx);
    // Must follow super.setValue, because it replaces the pendingX the superclass may have set.
    this.pendingX = (this.baseSizeFactor * pendingDx);
  }


  /**
   * 状態 20 とプレイヤー死亡後は状態を変えない.
   */
  @Override
  public final void setState(int state) {
    // State 20 is never entered through this path, and once the player's health is zero the boss
    // keeps its current state.
    if ((state == 20) || (this.player.health == 0)) {
      return;
    }
    super.setState(state);
  }


  @Override
  public final void drawSprite(final Canvas2 g, final int[] frameData, final int[] sourceAtlas, final double data) {
    // Drawing is delegated to drawHitbox with the same arguments.
    drawHitbox(g, frameData, sourceAtlas, data);
  }


  @Override
  public final void moveRearTurret() {
    // Each gun is placed at the midpoint of two body points, and finishPhase sizes the gun's hit
    // box from the same pair; this gun uses points 10 and 9.
    leftGun.setPosition(
      (pointX(10) + pointX(9)) / 2.0D,
      (pointY(10) + pointY(9)) / 2.0D
    );
  }


  @Override
  public final void moveUpperTurret() {
    upperGun.setPosition(
      (pointX(8) + pointX(7)) / 2.0D,
      (pointY(8) + pointY(7)) / 2.0D
    );
  }


  @Override
  public final void moveRightTurret() {
    rightGun.setPosition(
      (pointX(0) + pointX(1)) / 2.0D,
      (pointY(0) + pointY(1)) / 2.0D
    );
  }


  @Override
  public final void moveLowerTurret() {
    lowerGun.setPosition(
      (pointX(2) + pointX(3)) / 2.0D,
      (pointY(2) + pointY(3)) / 2.0D
    );
  }


  @Override
  public final void takeDamage(final int amount, final Actor2 source) {
    super.takeDamage(amount, source);

    // Only a surviving boss reacts. It faces the way the hitting actor moves horizontally, or the
    // way a PlayerShip2's target moves, and keeps its facing when that motion is zero.
    if (0 < this.health) {
      final Actor2 actor;
      if (source instanceof PlayerShip2) {
        actor = ((PlayerShip2) source).target;
      }
      else {
        actor = source;
      }
      if (actor != null) {
        final double vx = actor.vx;
        if (vx != 0.0D) {
          this.facingLeft = (vx < 0.0D);
        }
      }
      this.vx = 0.0D;
      // Motion restarts from a push of 4 in the facing direction, so facing left gives an accX of
      // -4.
      this.accX = ((this.facingLeft ? -1 : 1) * 4.0D);
      this.setState(STATE_WANDER);
    }
  }


  @Override
  public final void finishPhase() {
    super.finishPhase();

    this.visible = true;
    this.sprite.visible = false;

    // Ends the entrance by rolling a first move and starting in STATE_ATTACK.
    this.chooseNextMove();
    this.setState(STATE_ATTACK);
    final Actor2 body = this.body;
    // The body scales with sizeFactor: at 12 it is 120 square with a 96 square hit box.
    body.width = ((int) (this.sizeFactor * 10.0D));
    body.height = ((int) (10.0D * this.sizeFactor));
    body.hitWidth = ((int) (this.sizeFactor * 8.0D));
    body.hitHeight = ((int) (this.sizeFactor * 8.0D));
    final Actor2 lowerGun = this.lowerGun;
    // Each gun gets a fixed hit width of 30 and a hit height equal to the vertical span between
    // the two points it sits between.
    lowerGun.hitWidth = (30);
    lowerGun.hitHeight = (int) MathUtil.abs(this.pointY(2) - this.pointY(3));
    final Actor2 upperGun = this.upperGun;
    upperGun.hitWidth = (30);
    upperGun.hitHeight = (int) MathUtil.abs(this.pointY(8) - this.pointY(7));
    final Actor2 rightGun = this.rightGun;
    rightGun.hitWidth = 30;
    rightGun.hitHeight = (int) MathUtil.abs(pointY(0) - pointY(1));
    final Actor2 leftGun = this.leftGun;
    leftGun.hitWidth = (30);
    leftGun.hitHeight = (int)  MathUtil.abs(pointY(10) - pointY(9));
  }


  @Override
  public final void drawDefault(final Canvas2 g) {
    if (!this.phaseDone) {
      // 登場演出中の画像表示
      if (subState == 2) {
        // Alpha flickers between two levels every 2 frames and fades with age: age 9 gives 220 - 9
        // = 211, and age 10 gives 110 - 10 = 100; nothing is drawn once it reaches zero.
        final int alpha = (((this.age % 4) < 2) ? 220 : 110) - this.age;
        if (0 < alpha) {
          final Image sprite = this.warningSprite;
          sprite.alpha = (alpha);
          // Drawn 100 pixels above the render point, before drawBase.
          g.drawImageAt(sprite, renderX, renderY - 100);
        }
      }
    }
    this.drawBase(g);
  }


  /**
   * 次の移動を決める.
   */
  public final void chooseNextMove() {
    this.moveTimer = 0;
    final ProxyHolder random = Game.random;
    // The move lasts 80 frames plus a random amount below 160.
    this.moveDuration = (80 + random.nextRandomBelow(160));

    this.vx = 0.0D;
    // On a nonzero roll the boss walks at speed toward the player's drawX; otherwise it stands
    // still.
    if (random.nextRandomBelow(2) > 0) {
      if (this.drawX < this.player.drawX) {
        // 移動開始
        this.vx = (this.speed * (1));
      }
      else {
        this.vx = (this.speed * (-1));
      }
    }
    // Standing resets the walk cycle and applies the idle pose.
    if (this.vx == 0.0D) {
      // 停止時
      this.stepCount = 0;
      // 動作設定
      this.frameIndex = 0;
      this.setPose(this.idleCurve);
    }
    // Guns are disabled while standing and enabled while walking.
    boolean disabled = (this.vx == 0.0D);
    this.lowerGun.disabled = disabled;
    this.upperGun.disabled = disabled;
    this.rightGun.disabled = disabled;
    this.leftGun.disabled = disabled;
  }


  /**
   * 次の行動をランダムに選ぶ.
   */
  public final void fireVolley() {
    final ObjectList entities = this.entities;
    // 倒されたものをリストから除く
    for (int i = entities.items.size() - 1; 0 <= i; i--) {
      final Actor2 que = (Actor2) entities.get(i);
      if (que.health == 0) {
        entities.removeAt(i);
      }
    };
    int n;
    // With more live entities than summonThreshold, n is 0 and the boss is forced into
    // STATE_ATTACK.
    if (this.summonThreshold < entities.items.size()) {
      n = 0;
    }
    else {
      final int[] indices = {STATE_SHOOT, STATE_CALL, STATE_STONE, STATE_ATTACK};
      int[] weights = {30, 25, 25, 20};
      // The weights become cumulative 30, 55, 80 and 100; a roll of 40 picks STATE_CALL, 70 picks
      // STATE_STONE and 90 picks STATE_ATTACK.
      for (int i = 0; i < weights.length; i++) {
        if (0 < i) {
          weights[i] += weights[i - 1];
        }
      }
      int rnd = Game.random.nextRandomBelow(100);
      // n stays 0 if no cumulative bound exceeds the roll.
      n = 0;
      for (int i = 0; i < weights.length; i++) {
        if (rnd < weights[i]) {
          n = indices[i];
          break;
        }
      }
    }
    this.setState(n);
  }
}
