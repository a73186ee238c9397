/*
 * Enemy whose tick chooses attacks while watching a partner. In state 0 it answers the partner's
 * state 1 or 2 with its own attack state 3 or 4 when it has ammo, and otherwise makes a random
 * choice once age reaches nextSpawn. States 3 and 4 return to 0 at nextSpawn, state 8 plays a fall
 * while dropping meat, and the two barrier methods force states 1 and 2.
 */
package unnamed;

public final class SpitterLevel extends ArmedUnit {

  public int nextSpawn;
  
  public int[][][] attackFrames;

  
  public SpitterLevel(double posX, ObjectList ticker) {
    super(posX, ticker);
  }


  @Override
  public final void spawnBarrier() {
    super.spawnBarrier();
    setState(1);
  }



  @Override
  public final void tick() {
   
    if (this.state != 8)
      super.tick();
    
    if (this.state == 0) {
       
      // Reacting needs age below nextSpawn - 5, so a state 0 wait under 5 skips it; e.g. nextSpawn
      // 12 allows ages 0 to 6.
      if (this.age < this.nextSpawn - 5 && this.ammo > 0) {
        switch (this.partner.state) {
          
          case 1: 
           setState(3);
           
           return;
           
          case 2: 
           setState(4);
           
           return;
          
        }
      
      }
    
      if (this.nextSpawn > this.age) 
        return;
        
      if (this.partner.health == 0)
        return;
      
      // A roll of 0 picks state 3 with ammo or 1 without, 1 or 2 picks 4 or 2, 3 to 5 depends on
      // the partner's ammo, and 6 or more picks state 2.
      final int chance = Game.random.nextRandomBelow(10);
      
      if (chance < 1) {
        if (this.ammo > 0) {
          setState(3);
          
          return;
        }
        
        setState(1);
        
        return;
      } 
      
      if (chance < 3) {
        if (this.ammo > 0) {
          setState(4); 
      
          return;
        }
        
        setState(2);
        
        return;
      } 
      
      if (chance < 6) {
        // A negative partner ammo count counts as no charge (ammo starts at 100).
        final double charge = (this.partner.ammo < 0)? 0 : (double) this.partner.ammo / 100.0;
      
        // Only the sign matters: partner ammo of 0 or below gives state 2, while e.g. 50 gives
        // charge 0.5 and state 1.
        if (charge == 0) {
          setState(2);
        
          return;
        }
      
        setState(1);
      
      } else {
        setState(2);
        
      }
    } else
    if (this.state == 1 || this.state == 2) {  
      if (this.subState == 0) {
       
        if (this.ammo > 0)
          switch (this.partner.state) {
            case 1: 
             setState(3);
             
             return;
             
            case 2: 
             setState(4);
          
          } 
      
      }
    } else
    if (this.state == 8) {
      animate(this.fallFrames, this.age, 10, false);
      
      // At age 2 the fall gets vx -6 and vy -5, then vy grows by about 0.3 each tick, with meat
      // dropped every 8 ticks while on screen.
      if (this.age == 2) {
        this.vx = -6.0D;
        this.vy = -5.0D;
      } 
      
      if (this.age > 2) {
        this.vy += 0.30000000000000004D;
        
        if (this.age % 8 == 0 && !isOffScreen()) {
          dropMeat();
          this.game.playSound("throw_up");
        }
      
      } 
    } else
    if ((this.state == 3 || this.state == 4) && 
      this.age == this.nextSpawn) {
      setState(0);
    }
  
  }

  
  
  @Override
  public final void regenerateAmmo() {
    // One ammo is added per even age up to 100, so refilling from 0 takes 200 ages.
    if (this.age % 2 == 0 && this.ammo < 100) {
      int i = this.ammo;
      this.ammo = ++i;
    }
  
  }
  
  
  @Override
  public final void onStateEnter(int state) {
    super.onStateEnter(state);
    
    if (state == 0) {
      // State 0 waits a roll below 20, attacks last 60 plus a roll below 40, and the fall starts
      // from the current pose.
      this.nextSpawn = Game.random.nextRandomBelow(20);
      
    } else
    if (state == 3 || state == 4)
     this.nextSpawn = Game.random.nextRandomBelow(40) + 60;
     
    else
    if (state == 8)
     this.fallFrames[0] = this.pose;
    
  }
 
  
  @Override
  public final void spawnHighBarrier() {
    super.spawnHighBarrier();
    setState(2);
  }
 
 
  
  @Override
  public final void update() {
    animate(this.attackFrames, this.age, 12, false);
    
    // Meat drops every 10 ages in state 8 and every 15 otherwise.
    final int rate = (this.state == 8)? 10 : 15;
    
    if (this.age % rate == 0) {
      dropMeat();
      
      this.game.playSound("throw_up");
    }
  
  }
  
}
