/*
 * Tunes the Mine22 fighter by difficulty. The constructor swaps in easy body poses on difficulty 0
 * and hard ones on difficulty 2, then copies the stance pose. On difficulty 2 the overrides ignore
 * far targets while airborne, turn phase 5 into phase 1 and quarter horizontal speed on entering
 * phase 2. Also on difficulty 2, the left-hand hit box is moved to chosen body points. On all
 * difficulties, landing in phase 4 returns to phase 1, and grounded movement is clamped to x
 * within ±2610.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage60;

import jp.ne.valrevex.android.game.emono_hofuru.stage22.Mine22;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Mine60 extends Mine22
{
  private final int[][][] easyPunchBody = {
    {{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}},
    {{1, -4, 6, -4, 1, -10, -14, -16, -5, -2, 2}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}},
    {{18, 7, 6, -4, 0, -10, -14, -15, -6, -10, 1}, {20, 12, -6, -9, 7, 1, 2, 14, 5, 13, 15}},
    {{2, -2, 6, -4, 1, -10, -14, -16, -5, -4, 1}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}},
    {{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}}
  };
  private final int[][][] easyRunBody = {
    {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}},
    {{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0}, {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}},
    {{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}},
    {{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}},
    {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}
  };
  private final int[][][] hardBody = {
    {{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1}, {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}},
    {{-17, -8, -19, -10, 0, 1, 3, 10, 22, 0, 12}, {12, 5, -9, -6, 3, -9, -14, -7, -8, 13, 20}},
    {{1, -2, -13, -6, 0, 5, 9, 15, 27, -1, 0}, {20, 11, -23, -12, 1, -10, -14, -6, -10, 13, 20}},
    {{12, 0, -19, -10, 0, 1, 3, 10, 22, -8, -17}, {20, 13, -9, -6, 3, -9, -14, -7, -8, 5, 12}},
    {{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1}, {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}}
  };
  private final int[][] hardJumpBody = {
    {10, -1, -13, -6, 0, 5, 9, 15, 27, -9, 5},
    {6, 13, -23, -12, 1, -10, -14, -6, -10, 6, 3}
  };
  private final int[][][] hardPunchBody = {
    {{-6, -9, 6, 0, 2, 5, 9, 13, 23, 10, 6}, {20, 8, -27, -16, 5, -4, -8, -3, -10, 13, 20}},
    {{-10, -2, -5, -11, -11, -4, 1, 11, 10, 2, 6}, {20, 13, -22, -12, 5, -4, -7, -9, -21, 10, 20}}
  };
  private final int[][][] hardLowKickBody = {
    {{-7, -6, 14, 3, 0, 4, 8, 20, 19, 9, 8}, {20, 10, -25, -20, 1, -7, -10, -12, -23, 9, 20}},
    {{-17, -13, -37, -26, -3, -18, -22, -5, 4, -1, 8}, {20, 12, 5, 3, 14, 8, 14, 1, 3, 8, 20}}
  };
  private final int[][][] hardJumpFallBody = {
    //プレスパンチ
    {{-19, -15, -10, -3, -1, 5, 0, 7, 11, -9, -12}, {6, -2, -14, -5, 3, -10, -12, -2, -12, -4, 5}},
  };
  private int difficulty;

  public Mine60()
  {
    super();
    setReady();
    mIsDirRight = true;
    // Cached once; every override below branches on it.
    difficulty = mManager.getDifficulty();
    switch	(difficulty)
    {
      case 0:
        mRunBody = easyRunBody;
        // Easy mode reuses the punch poses for both the low kick and the run punch.
        mLowKickBodyXys = easyPunchBody;
        mRunPunchBodyXys = easyPunchBody;
        break;

      case 2:
        // The hard stance is the first frame of the hard run cycle.
        mKamaeBody = hardBody[0];
        mRunBody = hardBody;
        mJumpBodyXys = hardJumpBody;
        mRunPunchBodyXys = hardPunchBody;
        mLowKickBodyXys = hardLowKickBody;
        mJumpFallPunchBodyXys = hardJumpFallBody;
        break;
    }
    // Done after the switch so the chosen stance is shown; difficulty 1 keeps the Mine22 poses.
    copyBody(mKamaeBody);
  }

  @Override
  public void setInput(int key1, int key2, GameObject target)
  {
    if (difficulty == 2)
    {
      // With mSizeW 20, a target more than 60 px away horizontally is passed on as null while
      // airborne.
      if ((target != null && !isGround() && mSizeW * 3 < MathUtil.abs(mX - target.getX())))
      {
        target = null;
      }
    }
    super.setInput(key1, key2, target);
  }

  @Override
  public void setPhase(int phase)
  {
    if ((difficulty == 2) && (phase == 5))
    {
      // Phase 5 never reaches the parent on hard, and the phase-2 check below sees the replaced
      // value.
      phase = 1;
    }
    super.setPhase(phase);
    if ((phase == 2) && (difficulty == 2))
    {
      // Runs after the parent set phase 2, so a speed of 8 becomes 2.
      double speedX = getSpeedX() / 4;
      setSpeedX(speedX);
    }
  }

  @Override
  protected void myMove()
  {
    super.myMove();
    // Checked every frame, so phase 4 ends on the first grounded frame.
    if (isGround() && (mPhase == 4))
    {
      setPhase(1);
    }
    if (difficulty == 0)
    {
      // On easy, while a foot attack's left-foot box is live, the left-hand box has through-attack
      // turned off too.
      if (mIsFootAttack && !mLeftFootBox.isThroughAttack())
      {
        mLeftHandBox.setThroughAttack(false);
      }
    }
  }

  @Override
  public int isAttackBlocks(ObjectList list)
  {
    // The clamp applies only on the ground with mY above -420; otherwise the parent decides.
    if ((isGround()) && (-420 < mY))
    {
      final int MAX = 2610;
      // With mSizeW 40, mX 2595 and speed 2: 2595 + 20 + 2 = 2617 exceeds 2610, so x becomes 2590
      // and -1 is returned without asking the parent.
      if (MAX < mX + mSizeW / 2 + mSpeedX)
      {
        setX(MAX - mSizeW / 2);
        return -1;
      }
      if (mX - mSizeW / 2 + mSpeedX < -MAX)
      {
        setX(-MAX + mSizeW / 2);
        return -1;
      }
    }

    return super.isAttackBlocks(list);
  }

  @Override
  protected void setLeftHandBoxPos()
  {
    // On hard only phase 4 and phase 2 sub-phase 1 move the box; in other phases it stays where it
    // was last placed.
    if (difficulty == 2)
    {
      if (mPhase == 4)
      {
        mLeftHandBox.setXY(getBodyPointX(4), getBodyPointY(4));
      }
      else if ((mPhase == 2) && (mSubPhase == 1))
      {
        if (mIsFootAttack)
        {
          mLeftHandBox.setXY(getBodyPointX(6), getBodyPointY(6));
        }
        else
        {
          mLeftHandBox.setXY(getBodyPointX(3), getBodyPointY(3));
        }
      }
    }
    else
    {
      super.setLeftHandBoxPos();
    }
  }

}
