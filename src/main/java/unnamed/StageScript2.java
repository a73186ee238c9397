/*
 * Scripts two looping stages whose course runs toward negative x. The constructor picks per-stage
 * settings by index, and spawnEnemies lays down wall rows and the first batch of enemies. Once the
 * player passes the course end, onTick shifts the player and the surviving enemies forward and
 * calls the matching spawn method again for the next lap. Both spawn methods share lastStage and
 * lapCount, so bosses and gas items depend on how many laps have run. spawnEnemies must run before
 * onTick or getLabel, since both read player.
 */
package unnamed;

public final class StageScript2 extends BattleStage2 {

	/**
	 * Stage value seen at the previous spawn call; it starts at 0, so on the first lap a gas item
	 * appears only if the stage value already meets the threshold.
	 */
	public int lastStage;
	/**
	 * scrollX4 holds the lowest x the view has reached and is returned by getTimeScale;
	 * scrollSpeed holds the player's y clamped between scrollX and scrollY and is returned by
	 * getSpeed.
	 */
	public double scrollX4,scrollSpeed;
	/**
	 * Number of spawn-section calls so far; it is 0 during the first lap.
	 */
	public int lapCount;
	public Player player;
	public final int stageIndex;

	public StageScript2(final int n) {
		super();
		stageIndex=n;
		// Index 1 gets its own settings here, but every other method treats it like any index
		// other than 0.
		switch(n) {
		case 1:
			battleType=1;
			isGameOver=true;
			canDash=true;
			missCount=4;
			rangeBounds =new int[]{-32000,32000};
			iconOffsetX=-900;
			iconOffsetY=18600;
			scrollX=-1800;
			scrollY=-200;
			clearTag="Cleared";
			title="stage12";
			bannerText=gameContext.getStageName(0,false);
			return;
		case 0:
		default:
			battleType=1;
			
			rangeBounds =new int[]{-38000,5000};
			scrollX=-800;
			
			
			title="stage21";
			clearTag="Cleared";
			
			bannerText=gameContext.getStageName(0,false);
			canDash=true;
			
			
		}
	}

	@Override
	public final void spawnEnemies(final ObjectList enemies,final ObjectList effects,final StageScene9 context) {
		// Index 0 builds its terrain from wall rows spanning x ranges; every other index gets
		// spawnWaves starting at -3600 plus the second section.
		switch(stageIndex) {
		case 0:{
			player=(Player)context.getMine();

			enemies.add(new WallRow(-1000,5000,3));

			enemies.add(new WallRow(-2200,-1000,2));
			
			enemies.add(new WallRow(-3700,-2200,4));

			enemies.add(new WallRow(-5700,-4800,2));
			enemies.add(new WallRow(-6300,-5700,3));
			enemies.add(new WallRow(-8000,-7700,5));

			enemies.add(new WallRow(-11800,-10300,2));

			enemies.add(new WallRow(-15200,-14000,4));
			enemies.add(new WallRow(-16400,-15200,4));
			enemies.add(new WallRow(-17600,-16400,4));
			enemies.add(new WallRow(-18800,-17600,4));
			enemies.add(new WallRow(-20000,-18800,4));
			enemies.add(new WallRow(-20300,-20000,2));

			enemies.add(new WallRow(-24200,-23000,7));

			
			enemies.add(new WallRow(-26800,-26200,3));
			enemies.add(new WallRow(-35000,-27500,3));
			spawnFirstSection();
			setupModeIcons(2,0);

		}return;
		default:{
			player=(Player)context.getMine();
			spawnWaves(enemies,effects,-3600,false);
			spawnSecondSection();
			setupModeIcons(2,0);
		}return;
		}
		
	}

	public void spawnFirstSection() {
		final StageScene9 context=gameContext;
		// Grows by one per lap and caps at 30: lap 0 gives 8, and lap 22 and later give 30.
		final double mainScale=Math.min(lapCount+8,30);
		// lapCount counts calls, so this enemy appears only from the second lap onward.
		if(lapCount>0)context.addEnemy(new BossEnemy13(-3800+Game.random.nextRandomBelow(1000),-1000,false));
		
		context.addEnemy(new RunningEnemy(-4200,-100,false));
		context.addEnemy(new RunningEnemy(-6800,-100,false));
		context.addEnemy(new RunningEnemy(-7200,-100,false));
		
		context.addEnemy(new PatrolBoat(-9500,-100,mainScale));
		
		context.addEnemy(new RunningEnemy(-12800,-100,true));
		context.addEnemy(new EnemyCharacter(-16000,-600));
		context.addEnemy(new EnemyCharacter(-19000,-600));
		
		context.addEnemy(new PatrolBoat(-21000,-100,mainScale));
		
		context.addEnemy(new RunningEnemy(-21500,-100,true));
		context.addEnemy(new EnemyCharacter(-23700,-1600));
		context.addEnemy(new PatrolBoat(-24900,-100,mainScale));
		context.addEnemy(new PatrolBoat(-25100,-100,mainScale));
		context.addEnemy(new RunningEnemy(-25600,-100,false));
		context.addEnemy(new RunningEnemy(-26500,-500,false));
		context.addEnemy(new EnemyCharacter(-28000,-1600));
		context.addEnemy(new RunningEnemy(-30800,-500,false));

		final int stageLevel=context.getStageValue(context.getStage());
		// A gas item appears only when the stage value rose by at least 5 since the previous call,
		// e.g. 3 then 8 adds one, 8 then 12 does not; lastStage is updated either way.
		if(lastStage+5<=stageLevel)context.addEnemy(new GasItem(-2800,-900));
		lastStage=stageLevel;
		++lapCount;

	}

	public void spawnSecondSection() {
		final StageScene9 context=gameContext;
		if(lapCount>0){
			final int h=Game.random.nextRandomInRange(-2000,-1000);
			// Same lap rule as the first section, but this boss also gets a random height between
			// -2000 and -1000.
			context.addEnemy(new BossEnemy13(-3800+Game.random.nextRandomBelow(1000),h,false));
			
		}
		PatrolBoat b;
		b=new PatrolBoat(3000,-1000,13,6,true);
		// The enlarged boat gets a 256 by 256 hit box set after construction, before it is added.
		b.isEnlarged=true;
		b.mainBody.hitWidth=256;b.mainBody.hitHeight=256;
		
		context.addEnemy(b);
		
		context.addEnemy(new PatrolBoat(17000,-900));
		context.addEnemy(new PatrolBoat(14000,-1900,8,1.5,false));
		context.addEnemy(new SeaBream(14000,-1700,11,1));
		context.addEnemy(new SeaBream(11000,-300,14,1.2));
		context.addEnemy(new PatrolBoat(13000,-300,-6,1.4,false));
		context.addEnemy(new PatrolBoat(12400,-300,-6,1.8,false));
		
		context.addEnemy(new PatrolFish(10000,-2900,8,1,false));
		context.addEnemy(new PatrolFish(10500,-2900,8,1.2,false));
		context.addEnemy(new SeaBream(7000,-1100,12,1.3));
		context.addEnemy(new SeaBream(7400,-2700,10,1.6));
		context.addEnemy(new PatrolFish(6900,-200,-6,1,true));
		context.addEnemy(new PatrolBoat(1500,-1900,5,1,true));

		context.addEnemy(new EnemyCharacter(0,-1900,1.4,false));
		context.addEnemy(new EnemyCharacter(-2500,-2400,1.5,false));
		context.addEnemy(new EnemyCharacter(-2600,-1000,1,false));
		context.addEnemy(new EnemyCharacter(-4100,-1500,1.2,false));
		context.addEnemy(new EnemyCharacter(-7900,-200,1.4,false));
		

		
		
		context.addEnemy(new PatrolFish(-9700,-3100,8,1.4,true));
		context.addEnemy(new PatrolFish(-9400,-3100,7,1.2,true));
		context.addEnemy(new PatrolFish(-9100,-3100,6,1.1,true));
		
		context.addEnemy(new SeaBream(-15100,-200,-11,1));
		context.addEnemy(new SeaBream(-15100,-1700,12,1.2));
		context.addEnemy(new SeaBream(-15100,-1200,10,1.5));

		context.addEnemy(new EnemyCharacter(-19100,-2100,1.7,false));
		final Enemy2 barrier=new RunningEnemy(-19000,-300,3,false);
		context.addEnemy(barrier);
		barrier.mainBody.hitWidth=barrier.mainBody.hitHeight=256;
		
	
		b=new PatrolBoat(-12600,-1000,14,7.5,true);
		b.isEnlarged=true;
		b.mainBody.hitWidth=256;
		b.mainBody.hitHeight=256;
		context.addEnemy(b);
		context.addEnemy(new RunningEnemy(-28800,-500,false));
		


		final int stageLevel=context.getStageValue(context.getStage());
		// The threshold here is 10 instead of 5, and the gas item spawns far along at x 20000.
		if(lastStage+10<=stageLevel)context.addEnemy(new GasItem(20000,-900));
		lastStage=stageLevel;
		++lapCount;

	}

	@Override
	public final double getTimeScale() {
		switch(stageIndex) {
		case 1:return scrollX4;
		default:return scrollX4;
		}
		
		
	}

	@Override
	public final double getSpeed() {
		switch(stageIndex) {
		case 1:return scrollSpeed;
		default:return scrollSpeed;
		}
		
	}

	@Override
	public final int computeScore(final int score,final int kills) {
		switch(stageIndex) {
		case 1:
		default:
			// Score below 15 gives 0, 15 to 29 gives 1, and 30 or more gives 10; e.g. 20 gives 1.
			return score<15?0:(30<=score?10:1);
		
		}
		
	}

	@Override
	public final String getLabel(final int index,final int score) {
		switch(stageIndex) {
		case 1:
		default:
			String label=null;
			// Text is returned only while the player rides a BossEnemy13; in any other case,
			// including an index other than 0 or 1, the result is null.
			if(player.carrier instanceof BossEnemy13) {
				if(index==0){
					label=Game.texts.get("tweet_text8");
				}else if(index==1){
					// $n becomes the score, e.g. 42, and a second text follows on a new line.
					label=Game.texts.get("tweet_text21").replace("$n",""+score)+"\n"+Game.texts.get("tweet_text_megata");
				}
			}
			return label;
			
			
		}
		
	}
	
	@Override
	public final void onTick(final int frames) {
		final double playerX,playerY;
		double tx;
		switch(stageIndex){
		case 0:{
			final Player player=this.player;
			playerX= player.posX;
			playerY= player.posY;
			
			tx=playerX;
			final ObjectList enemies=gameContext.getEnemies();
			// past the end of the course: drop enemies ahead of the view, wrap player and enemies back, spawn the next lap
			if(playerX< -30000){
				// Edge of the view, half the draw width beyond scrollX4.
				final double range=scrollX4+gameContext.getDrawWidth()/2;
				for(int i=enemies.items.size()-1;0<=i;--i){
					final Actor2 a=(Actor2)enemies.get(i);
					// Only Enemy2 actors lying more than their own width past that edge are
					// exploded, body part first; all others are kept and shifted.
					if(a instanceof Enemy2&& range+a.width<a.posX){
						((Enemy2)a).mainBody.explode();
						a.explode();
					}
				}
				
				// Moves the player 31000 forward, e.g. -30010 becomes 990, matching the +31000
				// shift applied to the enemies below so relative positions hold.
				tx=playerX - -30000 +1000;
				player.scrollTo(tx);
				// Resets scrollX4 after the jump; otherwise it would keep the old far-negative
				// minimum and the check below would never follow the player.
				scrollX4=player.vx +tx;
				
				for(int i=enemies.items.size()-1;0<=i;--i){
					final Actor2 a=(Actor2)enemies.get(i);
					a.setPosX( a.posX+31000);
				}
				
				// Spawned after the shift, so new enemies keep their listed coordinates instead of
				// being moved by 31000.
				spawnFirstSection();
				
			}
			
			// scrollX4 only moves toward negative x, tracking the furthest point reached.
			if(tx <= scrollX4)scrollX4=tx;
			final double cameraY=this.scrollY;
			// Clamps playerY into scrollSpeed, with scrollX as the lower bound and scrollY as the
			// upper bound.
			if(cameraY<playerY) {
				scrollSpeed=cameraY;
				return;
			}
			final double cameraX=scrollX;
			if(playerY<cameraX) {
				scrollSpeed=cameraX;
				return;
			}
			scrollSpeed=playerY;
			
		}return;
		default:{
			final Player player=this.player;
			playerX= player.posX;
			playerY= player.posY;
			
			tx=playerX;
			final ObjectList enemies=gameContext.getEnemies();
			// This branch wraps at -26000 and shifts by 52000, matching the second section, whose
			// layout reaches up to x 20000.
			if(playerX< -26000){
				final double range=scrollX4+gameContext.getDrawWidth()/2;
				for(int i=enemies.items.size()-1;0<=i;--i){
					final Actor2 a=(Actor2)enemies.get(i);
					if(a instanceof Enemy2&& range+a.width<a.posX){
						((Enemy2)a).mainBody.explode();
						a.explode();
					}
				}
				
				// Equals playerX+52000, e.g. -26100 becomes 25900; the enemies below are shifted
				// by the same amount.
				tx=playerX -(-26000) + -(-26000);
				player.scrollTo(tx);
				scrollX4=player.vx +tx;
				
				for(int i=enemies.items.size()-1;0<=i;--i){
					final Actor2 a=(Actor2)enemies.get(i);
					a.setPosX( a.posX+52000);
				}
				
				spawnSecondSection();
				
			}
			
			if(tx <= scrollX4)scrollX4=tx;
			final double cameraY=this.scrollY;
			// With index 1's scrollX of -1800 and scrollY of -200, y -100 gives -200 and y -2000
			// gives -1800.
			if(cameraY<playerY) {
				scrollSpeed=cameraY;
				return;
			}
			final double cameraX=scrollX;
			if(playerY<cameraX) {
				scrollSpeed=cameraX;
				return;
			}
			scrollSpeed=playerY;
			
		}return;
			
			
		}
	}

}
