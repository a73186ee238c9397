/*
 * Drives an enemy that runs at the player, turns to chase after passing, and punches when close.
 * tick works in state 10 with sub-states 0, 1 and 2: sub-state 0 plays the attack cycle and picks
 * chasing or striking, 1 brakes until stopped past age 60 and then reselects the state, and 2
 * brakes after a punch. State 11 waits until the player is right of a nonzero minXOverride. Each
 * tick then keeps the body inside the map walls, with a nonzero minXOverride replacing the left
 * wall. onStateChanged gives state 10 a speed of 29 toward the player and state 11 none.
 */
package unnamed;

public final class ChaseEnemy extends EnemyStage2 {

    public int minXOverride;

    public ChaseEnemy(double a, double b, double c) {
        super(a, b, c, 2);
        //胴体
        world.removeBody(mainBody);
        // The body built by the super constructor is swapped for a disabled BarrierTrigger of 18
        // units that takes over startHealth.
        BarrierTrigger body = new BarrierTrigger((int)(18 * unitSize), this);
        mainBody = body;
        body.disabled = true;
        world.addActor(body);
        mainBody.health = startHealth;
        motionA = new int[][]{
                {-9, -4, -6, -3,  3,  0, -2, 6, 8,  5, 12},
                {20, 10,  8,  2,  4, -8, -12, 0, 5, 12, 20}};
        patternsDown = new int[][][]{
                {{-3, -8, -6, -9,  3,  0, -2, 11, 6,  1,  3},
                 {13,  6,-23,-12,  4, -8,-12, -13,-23, 8, 16}},
                {{-4, -9, -8,-10,  3, -3, -4,  5, 1,  0,  6},
                 {20, 13, -7,  0, 14,  5,  5,  1,-7, 16, 20}}};
        setPath(motionA);
    }

    public final int[][][] attackFrames = {
            {{-3,-11,-12, 1,  0, -7, -9, 4, 13,  4, 14},
             {14, 10,-11,-12, 5, -2, -3,-4,  3, 12, 20}},
            {{ 1, -1,-12, 1,  0, -6, -9, 5, 14, -2,  1},
             {20, 12,-14,-13, 4, -3, -5,-5,  0, 13, 20}},
            {{14,  4,-11, 1,  0, -7, -9, 4, 13,-11, -3},
             {20, 12,-11,-12, 5, -2, -3,-4,  3, 10, 14}},
            {{ 1, -2,-12, 1,  0, -6, -9, 5, 14, -1,  1},
             {20, 11,-14,-13, 4, -3, -5,-5,  0, 12, 20}},
            {{-3,-11,-12, 1,  0, -7, -9, 4, 13,  4, 14},
             {14, 10,-11,-12, 5, -2, -3,-4,  3, 12, 20}}};
    public final int[][] chaseFrames = {//追いかける
            {-14, -6,-11, 2, 2, -4, -6,-3,-12,4,14},
            { 20, 10, -6, 0, 7, -1, -3, 5,  1,15,20}};
    public final int[][] strikeFrames = {//拳を繰り出す
            {-17,-11,-28,-18, 0, -5, -7, 5, 15, 1, 14},
            { 20, 10,  0, -3, 5, -3, -4,-7, -4,14, 20}};
    @Override
    public final void tick() {
        final int move = 10;
        final int back = 11;
        final int wait = 0;
        final int chase = 1;
        final int use = 2;
        super.tick();

        if (entering) return;
        int p = state;
        Actor2 u = mine;

        if (p == back && minXOverride != 0 && minXOverride < u.drawX)
            setState(move);
        else if (p == move)
            if (subState == wait) {
                //追跡
                playAnimation(attackFrames, age, 8, true);
                int tX = u.drawX, l;
                // True when moving right with the player to the left, or moving left with the
                // player to the right, meaning the enemy has passed the player.
                if (0 < vx && tX < drawX || vx < 0 && drawX < tX) {
                    setPath(chaseFrames);//すれ違ったら追いかけ
                    setSubState(chase);
                } else if (((l = tX - this.drawX) < 0 ? -l : l) < 300
                        && TextUtil.topWithMargin(height, 2, drawY, 100) < u.drawY) {
                    setPath(strikeFrames);//指定の高さかつ近距離の時、拳を繰り出す
                    u.setPosition(pointX(2), pointY(2));
                    u.onHit(1, this);
                    // Knocks the player at speed 30 along the enemy's direction of travel, with a
                    // vertical speed of -5 minus a random number of tenths.
                    u.setVelocity((0 < vx ? 1 : -1) * 30, -5 - Game.random.nextRandomBelow(20) / 10d);
                    setSubState(use);
                }
            } else if (subState == chase) {
                //追いかけ一定時間で止って移動に戻る
                decayVelocity(0.2);
                if (vx == 0 && 60 < age)
                    if (minXOverride != 0 && u.drawX< minXOverride)
                        setState(back);
                    else setState(move);
            } else if (subState == use) {
                decayVelocity(0.1);
            }
        int[] r = world.getMapMinMaxXs();//マップxの壁の外に出ないようにしたい
        int min = minXOverride != 0? minXOverride : r[0];
        // With min 100 and width 20, drawX 110 puts the left side at 90, so the enemy is moved to
        // 120; only a walking enemy in sub-state 0 bounces back, others stop.
        if (drawX - width < min) {
            setX(min + width);//壁にくっつけてvxを逆転させる
            vx = state == move && subState == wait? -vx : 0;
        } else if (r[1] < drawX + width) {
            setX(r[1] - width);
            vx = state == move && subState == wait ? -vx : 0;
        }
    }

    @Override
    public final void dampenOnLand(int i) {
        // Landing while alive in state 10, sub-state 0 or 1, cuts horizontal speed to a quarter.
        if (health != 0 && state == 10 && subState < 2)
            vx /= 4;
    }

    @Override
    public final void onStateChanged(int i) {
        final int back = 11;
        final int move = 10;
        if (i == move)
            vx = (drawX < mine.drawX ? 1 : -1) * 29.0;
        else if (i == back)
            vx = 0;
    }

    @Override
    public final int getAttackState() {
        return 10;//攻撃状態をmove:10にする
    }

    @Override
    public final void onReset() {
        super.onReset();
        if (!hitByPlayer && !primaryFlag)
            vx = 0;
        if (secondaryFlag)
            moveStep = 0;
    }
}
