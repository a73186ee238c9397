package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import java.lang.reflect.Array;

public final class ShieldedTank extends Player {
    public Image shieldIcon;
    public boolean showShield;
    public int swingTimer;

    @Override
    public final int checkCollision(ObjectList syncList) {
        // -1 means no hit. Any hit clears damage.
        int checkCollision = super.checkCollision(syncList);
        if (checkCollision != -1) {
            this.damage = 0;
        }
        return checkCollision;
    }

    @Override
    public final void updatePhysics(ObjectList syncList) {
        // A timer started at 1 becomes 2 on the next update and resets to 0, so the swing pose
        // lasts one update.
        int i = this.swingTimer;
        if (i > 0) {
            i++;
            this.swingTimer = i;
            if (i == 2) {
                this.swingTimer = 0;
            }
        }
        super.updatePhysics(syncList);
        // Landing or hovering, with zero vertical speed, clears damage. The target is cleared on
        // every update.
        if (this.vy == 0.0d) {
            this.damage = 0;
        }
        this.target = null;
    }

    @Override
    public final void drawBody(Canvas2 canvas2) {
        super.drawBody(canvas2);
        if (this.showShield) {
            Image image = this.shieldIcon;
            // The icon sits right of the body, with its bottom edge at the body's top.
            canvas2.drawImage(image, (this.width / 2) + this.renderX, (this.renderY - (this.height / 2)) - image.getHeight());
        }
    }

    @Override
    public final boolean isHooked() {
        // Same condition that updatePose uses for the hooked poses.
        return this.mode == 1 && this.damage != 0;
    }

    @Override
    public final void reset() {
        super.reset();
        this.facingRight = true;
        this.shieldIcon = new Image(R.drawable.sue_pos_shield);
    }

    @Override
    public final void onCollide(Actor2 actor2, boolean z) {
        // Velocity and damage are restored after super, so a collision never changes them here.
        // Nonzero damage starts the swing and a 60 time rag.
        double d = this.vx;
        double d2 = this.vy;
        int i = this.damage;
        super.onCollide(actor2, z);
        this.vx = d;
        this.vy = d2;
        this.damage = i;
        if (i != 0) {
            this.swingTimer = 1;
            Game.game.setTimeRag(60);
        }
    }

    @Override
    public final void updatePose() {
        int[][] iArr;
        if (this.mode == 1 && this.damage != 0) {
            if (this.airborne) {
                setPose(this.hangPose);
                return;
            }
            if (this.swingTimer > 0) {
                iArr = this.swingPose;
            } else {
                iArr = this.idlePose;
            }
            // Mirrors into a new 2x11 array so the stored poses are not altered. Each source pose
            // needs at least 11 points.
            int[] iArr2 = new int[2];
            iArr2[1] = 11;
            iArr2[0] = 2;
            int[][] iArr3 = (int[][]) Array.newInstance(Integer.TYPE, iArr2);
            // Mirror the pose horizontally.
            for (int i = 10; i >= 0; i--) {
                iArr3[0][i] = -iArr[0][i];
                iArr3[1][i] = iArr[1][i];
            }
            setPose(iArr3);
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
