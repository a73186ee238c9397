/*
 * Player variant with a hooked mode: in mode 1 with nonzero damage it reports isHooked and draws a
 * mirrored pose, and damage is cleared on a collision hit or when vertical speed is zero.
 * Collisions keep velocity and damage from before the base handling, and a collision while damage
 * is set starts a short swing and a time rag of 60.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import java.lang.reflect.Array;

public final class ShieldedTank extends Player {
    public Image shieldIcon;
    public boolean showShield;
    public int swingTimer;

    @Override
    public final int checkCollision(ObjectList syncList) {
        int hit = super.checkCollision(syncList);
        if (hit != -1) {
            this.damage = 0;
        }
        return hit;
    }

    @Override
    public final void updatePhysics(ObjectList syncList) {
        // A swingTimer of 1 becomes 0 on the next call, so the swing pose lasts until then.
        int timer = this.swingTimer;
        if (timer > 0) {
            timer++;
            this.swingTimer = timer;
            if (timer == 2) {
                this.swingTimer = 0;
            }
        }
        super.updatePhysics(syncList);
        if (this.vy == 0.0d) {
            this.damage = 0;
        }
        // target is cleared after every physics step.
        this.target = null;
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        if (this.showShield) {
            Image image = this.shieldIcon;
            // The icon's left edge is at the body's right side and its bottom at the body's top.
            canvas.drawImage(image, (this.width / 2) + this.renderX, (this.renderY - (this.height / 2)) - image.getHeight());
        }
    }

    @Override
    public final boolean isHooked() {
        return this.mode == 1 && this.damage != 0;
    }

    @Override
    public final void reset() {
        super.reset();
        this.facingRight = true;
        this.shieldIcon = new Image(R.drawable.sue_pos_shield);
    }

    @Override
    public final void onCollide(Actor2 other, boolean flag) {
        // Saving and restoring around super means the base handler cannot change velocity or
        // damage here.
        double savedVx = this.vx;
        double savedVy = this.vy;
        int savedDamage = this.damage;
        super.onCollide(other, flag);
        this.vx = savedVx;
        this.vy = savedVy;
        this.damage = savedDamage;
        if (savedDamage != 0) {
            this.swingTimer = 1;
            Game.game.setTimeRag(60);
        }
    }

    @Override
    public final void updatePose() {
        int[][] pose;
        if (this.mode == 1 && this.damage != 0) {
            // Airborne takes the hang pose unmirrored.
            if (this.airborne) {
                setPose(this.hangPose);
                return;
            }
            if (this.swingTimer > 0) {
                pose = this.swingPose;
            } else {
                pose = this.idlePose;
            }
            int[] dimensions = new int[2];
            dimensions[1] = 11;
            dimensions[0] = 2;
            // 2 by 11, like every pose here.
            int[][] mirrored = (int[][]) Array.newInstance(Integer.TYPE, dimensions);
            // Mirror the pose horizontally.
            for (int i = 10; i >= 0; i--) {
                mirrored[0][i] = -pose[0][i];
                mirrored[1][i] = pose[1][i];
            }
            setPose(mirrored);
            return;
        }
        super.updatePose();
    }

    @Override
    public final void onInit() {
        super.onInit();
        refresh();
    }
}
