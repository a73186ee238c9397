/*
 * Gives a shield unit reactions that depend on mode. In mode 0, a hit by a qualifying enemy shot
 * copies an animation cycle onto the HeavyEnemy container. It then either plays the barrier sound
 * once or calls setTimer(20) on the container. Mode 1 filters incoming damage by the shot's owner
 * and the container's phase. Other modes do nothing after a collision and take damage normally.
 */
package unnamed;

public final class BarrierHelper extends ShieldUnit {

    public final int mode;
    public Actor2 container;

    public BarrierHelper(int radius, Actor2 container, int mode) {
        super(radius, container);
        this.container = container;

        this.mode = mode;
    }

    @Override
    public void afterCollide(Actor2 other) {

        switch (this.mode) {

            case 0:

                // Mode 0 requires the container to be a HeavyEnemy, or this cast fails.
                HeavyEnemy heavy = (HeavyEnemy) this.container;
                Actor2 shot = other;

                if (shot instanceof Projectile6 || (shot instanceof ShotBase && ((ShotBase) shot).parentShot instanceof BaseEnemy3)) {

                    // The shadow orb uses a cycle of 100 and any other barrier uses 200; the
                    // container is given the same value.
                    this.animCycle = this == heavy.shadowOrb ? 100 : 200;
                    heavy.animCycle = this.animCycle;

                    if (shot.health != 0 || shot instanceof ShotBase) {

                        if (isStunned() && 15 < this.animFrame) {

                            if (barrierTicks == 0) {

                                // While barrierTicks stays nonzero, later stunned hits play no
                                // further sound.
                                barrierTicks = 1;

                                stageScene.playSound("barrier");
                            }

                        } else {
                            heavy.setTimer(20);
                        }
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void takeDamage(int damage, Actor2 source) {

        switch (this.mode) {
            case 1:

                boolean defeatSource;
                Actor2 boss = this.container;

                if (source instanceof Projectile6) {

                    Actor2 owner = ((Projectile6) source).owner;

                    if (owner instanceof ThunderBoss5 && boss.phase == 10) {

                        // The container is pushed away from the owner at speed 23: a barrier left
                        // of the owner makes it face left with vx -23, otherwise vx is 23. The hit
                        // deals no damage.
                        defeatSource = this.drawX < owner.drawX;

                        boss.facingLeft = defeatSource;
                        boss.vx = (defeatSource ? -1 : 1) * 23;

                        StageScene9 arena = this.stageScene;
                        arena.playDoonSound();
                        arena.playSound("barrier");
                        return;
                    }

                    if (owner instanceof GuardEnemy && boss.phase == 12) {
                        return;
                    }
                }

                super.takeDamage(damage, source);
                break;

            default:
                super.takeDamage(damage, source);
                break;
        }
    }
}
