/*
 * Drives an enemy tied to a ThunderBoss6 owner, with two phases. The four-argument constructor
 * sets phase 0: the enemy walks to a point 80 units from the owner's main body, plays its
 * alternate frames, and on the final step damages the owner's main body and moves the owner to the
 * tail point. The five-argument constructor sets phase 1: the enemy waits until it is within speed
 * of targetX/targetY, then falls under gravity. On its first falling tick it damages the owner and
 * launches the owner's camera; after landing it decelerates, and its x is clamped to ±100.
 */
package unnamed;

public final class StateMachineEnemy extends Enemy2 {
	/**
	 * The four-argument constructor fills this from steps; in phase 1 it divides 4.5 to give the
	 * camera scroll speed.
	 */
	public final int side;
	public final ThunderBoss6 owner;
	/**
	 * 0 from the four-argument constructor and 1 from the five-argument one; it selects the
	 * branches in tick and drawBody.
	 */
	public int phase;
	public int stepCount;
	public int targetX;
	public int targetY;
	public int[][][] stateFrames;
	public Object[] alternateFrames;
	/**
	 * Holds a GaugeAnimation in phase 0; drawBody reads it as an Image in phase 1.
	 */
	public Object sprite;

	public StateMachineEnemy(double x, double y, int steps, ThunderBoss6 owner) {
		this(x, 0, y, steps, owner, (byte)0);
		this.phase = 0;
		this.stateFrames = new int[][][] {
			{
				{-7, -5, -12, -5, 0, 0, 0, 6, 10, 3, 9},
				{20, 11, 0, 0, 4, -8, -12, -2, 6, 12, 20}
			},
			{
				{1, 0, -11, -4, 0, 0, 0, 1, 0, -1, 0},
				{20, 12, 3, 1, 3, -9, -13, 2, 9, 12, 20}
			},
			{
				{9, 3, -12, -5, 0, 0, 0, -4, -10, -5, -7},
				{20, 12, 0, 0, 4, -8, -12, 3, -1, 11, 20}
			},
			{
				{0, -1, -11, -4, 0, 0, 0, 1, 0, 0, 1},
				{20, 12, 3, 1, 3, -9, -13, 2, 9, 12, 20}
			},
			{
				{-7, -5, -12, -5, 0, 0, 0, 6, 10, 3, 9},
				{20, 11, 0, 0, 4, -8, -12, -2, 6, 12, 20}
			}
		};
		this.alternateFrames = new int[][][] {
			{
				{-7, -7, -20, -1, 1, -1, -2, 8, -6, 4, 12},
				{20, 11, -6, -6, 4, -6, -10, -3, -6, 13, 20}
			},
			{
				{-7, -7, -11, -1, 1, -1, -2, 9, -4, 4, 12},
				{20, 11, -18, -6, 4, -6, -10, -2, -10, 13, 20},
			}
		};
		// stepCount is a fifth of steps, at least 1, and the rest of steps sets the walk speed.
		// For example, steps 12 gives stepCount 2 and 10 walk steps, while steps 1 gives stepCount
		// 1 and 0 walk steps, which is raised to 1 to avoid dividing by zero.
		this.stepCount = steps / 5;
		if(this.stepCount == 0) this.stepCount = 1;
		steps -= this.stepCount;
		if(steps == 0) steps = 1;
		this.setY(-(this.height / 2));
		this.targetX = owner.mainBody.drawX;
		boolean faceLeft = x < this.targetX;
		this.facingLeft = faceLeft;
		// The walk target is 80 units (5 × 16) from the owner's main body, on the side the enemy
		// starts from. For example, x 0 with the owner at 300 gives a target of 220.
		this.targetX += (faceLeft? -1 : 1) * 5 * 16;
		// vx covers the distance in the remaining steps, and its magnitude, speed, is the arrival
		// tolerance used in tick.
		this.vx = this.targetX - x;
		this.vx /= steps;
		this.speed = MathUtil.abs(this.vx);
		GaugeAnimation tail = new GaugeAnimation(this.pointX(2), this.pointY(2), this.color, this);
		this.sprite = tail;
		tail.setDisabled(true);
		tail.fraction = 0.2;
		tail.fractionStep = 0.0;
		tail.tickStep = 20;
		tail.aimAngle = -1.658062789394613;
		PlayerShip2 tailDisk = (PlayerShip2)tail.frame;
		// Any frame actor on the tail is removed from the global scene before the tail becomes a
		// child of this enemy.
		if(tailDisk != null) Game.scene.removeActor(tailDisk);
		this.addChild(tail);
	}

	@Override
	public final void drawSprite(Canvas2 canvas, int[] offset, int[] frame, double scale) {
		this.drawHitbox(canvas, offset, frame, scale);
	}

	@Override
	public final void tick() {
		switch(this.phase) {
			case 0:
				GaugeAnimation tail = (GaugeAnimation)this.sprite;
				if(this.state == 0) {
					this.playFrames(this.stateFrames, this.age, 4, true);
					tail.setPosition(this.pointX(2), this.pointY(2));
					tail.aimAngle = -1.5707963267948966 + (0 < this.vx? 1 : -1) * 5 * 0.017453292519943295;
					int dx = this.targetX - this.drawX;
					ProxyHolder random = MathUtil.random;
					// Arrival means being within one step's speed of targetX; the enemy then snaps
					// to it, stops, applies the owner's throw frames and moves to state 1.
					if((dx < 0? -dx : dx) <= this.speed) {
						this.setX(this.targetX);
						this.vx = 0;
						this.owner.applyOffsets(this.owner.throwFrames);
						this.setState(1);
					}
				} else if(this.state == 1) {
					this.playFrames((int[][][])this.alternateFrames, this.age, this.stepCount, false);
					this.updateAim();
					// This fires once, when age reaches stepCount at the end of the alternate
					// frames.
					if(this.age == this.stepCount) {
						this.owner.facingLeft = this.drawX < this.owner.drawX;
						this.owner.mainBody.takeDamage(1, this);
						Point3 point = tail.getPoint();
						this.owner.setPosition(point.x, point.y);
						this.owner.aimAt(this.side, tail);
					}
				}
			break;
			default:
				if(this.state == 0) {
					if(this.distanceSqTo(this.targetX, this.targetY) < this.speed * this.speed) {
						this.setPosition(this.targetX, this.targetY);
						this.setState(1);
					}
				} else if(this.state == 1) {
					if(this.subState == 0) {
						this.playFrames(this.stateFrames, this.age, this.stepCount, false);
						this.vy += 0.4;
						if(this.age == 1) {
							this.owner.mainBody.takeDamage(1, this);
							PathShot camera = this.owner.camera;
							this.owner.hasPoint = true;
							this.owner.active = false;
							ShieldUnit shield = this.owner.mainBody;
							// The angle is straight up (-π/2), tilted by 3 plus a random amount
							// below 12 degrees; the tilt is positive when the owner faces left.
							shield.setDistance(-1.5707963267948966 + (this.owner.facingLeft? 1 : -1) * (3 + Game.random.nextRandomBelow(12)) * 0.017453292519943295);
							this.owner.updateSprite();
							Actor2 mainBody = this.owner.mainBody;
							camera.setPosition(mainBody.drawX, mainBody.drawY);
							// 4.5 / side, capped at 0.4. Side 5 gives 0.9, capped to 0.4; side 20
							// gives 0.225; side 0 gives Infinity, which the cap turns into 0.4.
							double speed5 = 4.500000000000001 / this.side;
							speed5 = 0.4 < speed5? 0.4 : speed5;
							boolean facingLeft = this.owner.facingLeft;
							camera.scrollSpeed = speed5;
							camera.applyOffsets(camera.idleTable);
							// Launches the camera at speed 8, 10 degrees off vertical, with the
							// opposite sign to the shield tilt above.
							camera.setVelocityPolar(-1.5707963267948966 + ((!facingLeft? 1 : -1) * 10 * 0.017453292519943295), 8.0);
							camera.setState(2);
						}
						// Landing: once drawY reaches the same resting y the constructor used, the
						// enemy snaps there, stops falling and moves to subState 1.
						int top = -(this.height / 2);
						if(top <= this.drawY) {
							this.setY(top);
							this.vy = 0;
							this.applyOffsets((int[][])this.alternateFrames);
							this.setSubState(1);
						}
					} else if(this.subState == 1) {
						// SubState 1 ends when velocity decay reports it is done or when x leaves
						// [-100, 100]; in the second case x is clamped to the edge and vx is
						// zeroed.
						if(this.decayVelocity(0.5)) this.setSubState(2);
						else if(this.drawX < -100) {
							this.setX(-100); this.vx = 0;
							this.setSubState(2);
						} else if(100 < this.drawX) {
							this.setX(100); this.vx = 0;
							this.setSubState(2);
						}
					}
				}
		}
	}

	@Override
	public void drawBody(Canvas2 canvas) {
		switch(this.phase) {
			case 1:
				super.drawBody(canvas);
				// The image is drawn only during the fall, for ages 1 through stepCount - 1.
				if(this.state == 1 && this.subState == 0 && 0 < this.age && this.age < this.stepCount) {
					Image vort = (Image)this.sprite;
					canvas.drawImage(vort, AdsLogUtils.mulDivAdd(this.facingLeft? 1 : -1, this.width, 2, this.renderX), this.renderY, !this.facingLeft, false);
				}
				break;
			default: super.drawBody(canvas);
		}
	}
	
	/**
	 * Aims the tail along the vector from pose index 5 to index 2 (x from row 0, y from row 1),
	 * mirrored when facing left. It then moves the owner to the tail point and turns the owner
	 * toward this enemy.
	 */
	public void updateAim() {
		GaugeAnimation tail = (GaugeAnimation)this.sprite;
		int[] dirStart = this.pose[0];
		int dx = dirStart[2] - dirStart[5];
		dirStart = this.pose[1];
		int dy = dirStart[2] - dirStart[5];
		tail.aimAngle = MathUtil.angleBetween(0, 0, dx, dy);
		if(this.facingLeft) tail.aimAngle = 3.141592653589793 - tail.aimAngle;
		tail.setPosition(this.pointX(2), this.pointY(2));
		tail.applyValue();
		this.owner.facingLeft = this.drawX < this.owner.drawX;
		Point3 point = tail.getPoint();
		this.owner.setPosition(point.x, point.y);
	}
	
	@Override
	public void onInit() {
		// Only phase 0 has a GaugeAnimation to reset.
		if(this.phase == 0) ((GaugeAnimation)this.sprite).reset();
		else return;
	}
	
	public StateMachineEnemy(double x, double amplitude, double y, int side, ThunderBoss6 owner, byte unused) {
		super(x, amplitude, y, 0);
		this.side = side;
		this.owner = owner;
		this.lifespan = 70;
		Actor2 mainBody = this.mainBody;
		mainBody.width *= 2;
		mainBody.height *= 2;
		this.releaseTurrets();
		this.color = this.baseColor = this.world.loadImage("shiso", GameConstants.COLOR_SHISO);
	}
	
	public StateMachineEnemy(double x, double amplitude, double y, int side, ThunderBoss6 owner) {
		this(x, amplitude, y, side, owner, (byte)0);
		this.phase = 1;
	}
}
