package unnamed;

/**
 * The attack titan of JawStage, partner of the jaw (BossEnemy, the mine) (the older stage82 Shingeki, whose source is absent; rebuilt from what
 * JawStage and BossEnemy, the stage's mine, do with it). It walks towards the mine, then waits
 * (state 1 subState 0) until the camera has zoomed in; in subState 1 its jaw stands open and its
 * nape ({@link #core}, the shield ring, covered by {@link #iceTexture}) can be tapped, and the jaw
 * bites what is inside {@link #hitArea} when the wait runs out. A mine tap inside
 * {@link #grabArea} makes it kneel (subState 2, 3) until it is ready for the mine's leap onto its
 * nape (subState 4, the older isReady()).
 */
public final class AttackTitan extends BaseEnemy3 {
    /** Open-jaw pose held in state 1. */
    public int[][] altPose;
    /** Kneeling frames played after the grab (subState 2). */
    public int[][][] altPoseFrames;
    /** The bite area in front of the head; JawStage sizes it and gives it damage 10000. */
    public final Projectile6 hitArea;
    /** Area around the head a mine tap must hit to make the titan kneel. */
    public final Projectile6 grabArea;
    /** The two leg boxes (JawStage refreshes them once the titan is built). */
    public final Projectile6 frontLayer;
    public final Projectile6 backLayer;
    /** Ice crust drawn over the nape until the titan has been grabbed. */
    public Image iceTexture;
    /** Walk speed in state 0. */
    public final double walkSpeed;
    /** Ticks the jaw stays open in subState 1 before it bites. */
    public int biteDelay = 320;

    public AttackTitan(double x, double y, double walkSpeed) {
        super(x, 8.0);
        this.walkSpeed = walkSpeed;
        setY(y);
        // The nape is the weak point the stage lets the player tap.
        this.core = this.shieldRing;
        this.frontLayer = this.frontLeg;
        this.backLayer = this.rearLeg;
        this.hitArea = new Projectile6((int) (this.unitScale * 12.0), (int) (this.unitScale * 12.0), this);
        this.hitArea.disabled = true;
        addChild(this.hitArea);
        this.grabArea = new Projectile6((int) (this.unitScale * 20.0), (int) (this.unitScale * 20.0), this);
        this.grabArea.disabled = true;
        addChild(this.grabArea);
        this.startHealth = this.health = 1;
    }

    @Override
    public void updateParts(ObjectList mapObjects) {
        super.updateParts(mapObjects);
        if (this.hitArea == null) {
            return;
        }
        // The bite area lies in front of the head (joint 6), the grab area on the head itself.
        int dir = this.facingRight ? 1 : -1;
        this.hitArea.moveTo((int) (jointX(6) + dir * this.unitScale * 10.0), (int) jointY(6));
        this.grabArea.moveTo((int) jointX(6), (int) jointY(6));
    }

    @Override
    public void onTick() {
        Actor2 mine = this.target;
        if (this.health == 0) {
            super.onTick();
            return;
        }
        switch (this.state) {
        case 0:
            // Walks towards the mine until 1500 away, then stands and waits for the camera.
            if (mine != null) {
                this.facingRight = this.drawX < mine.drawX;
                if (Math.abs(mine.drawX - this.drawX) < 1500) {
                    this.vx = 0.0;
                    setState(1);
                    break;
                }
                this.vx = (this.facingRight ? 1 : -1) * this.walkSpeed;
            }
            if (this.poseFrames != null) {
                animate(this.poseFrames, this.age, 8, true);
            }
            break;
        case 1:
            switch (this.subState) {
            case 0:
                if (this.basePose != null) {
                    setPose(this.basePose);
                }
                break;
            case 1:
                // Jaw open: the nape can be hit; the bite closes on whatever is in hitArea.
                if (this.altPose != null) {
                    setPose(this.altPose);
                }
                this.hitArea.disabled = this.age < this.biteDelay;
                if (this.age == this.biteDelay) {
                    this.gameScreen.playSound("hit");
                    this.gameScreen.shakeScreen(1, 10, true);
                }
                if (this.age >= this.biteDelay + 20) {
                    this.hitArea.disabled = true;
                    setSubState(1);
                }
                break;
            case 2:
            case 3:
                // Grabbed: kneels down frame by frame, then waits kneeling for the mine.
                this.hitArea.disabled = true;
                if (this.altPoseFrames != null) {
                    animate(this.altPoseFrames, this.age, 15, false);
                }
                if (this.age >= (this.altPoseFrames == null ? 1 : this.altPoseFrames.length) * 15) {
                    setSubState(this.subState + 1);
                }
                break;
            default:
                // subState 4: ready for the leap; the mine checks this state.
                break;
            }
            break;
        default:
            break;
        }
        // Gravity and ground as in BaseEnemy3, without its default keyframe animation.
        updateShieldPose();
        this.vy += this.speed;
        if (groundClearance() <= 0) {
            this.vy = 0.0;
            setY(-this.height / 2);
        }
        advance();
    }

    /** The older isReady(): kneeling and waiting for the mine's leap. */
    public boolean isReady() {
        return this.state == 1 && this.subState == 4;
    }

    @Override
    public void render(Canvas2 canvas) {
        super.render(canvas);
        Image ice = this.iceTexture;
        if (ice != null && this.health != 0 && (this.state != 1 || this.subState < 2)) {
            canvas.drawImage(ice, this.shieldRing.drawX - ice.getWidth() / 2, this.shieldRing.drawY - ice.getHeight() / 2);
        }
    }
}
