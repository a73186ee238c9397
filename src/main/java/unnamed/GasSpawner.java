/*
 * An armored enemy whose collisions with dead actors can restore one health point and spawn a
 * Pickup, at a rate set by difficulty.
 */
package unnamed;

public final class GasSpawner extends ArmoredEnemy {
    public int spawnTick = 0;
    public int spawnInterval = 20;

    public GasSpawner() {
        int i = Game.currentScene.getDifficulty();
        if (i == 0) {
            spawnInterval = 50;
        } else if (i == 2) {
            spawnInterval = 10;
        }
    }

    @Override
    public final int getMaxBlades() {
        int i = worldDifficulty;
        return i == 0 ? 100 : i == 2 ? 5 : 16;
    }

    @Override
    public final void onCollide(Actor2 other, boolean direct) {
        // Short-circuiting means spawnTick counts only dead colliders other than a ZigzagPlane's
        // ShieldUnit; with interval 20, every 20th such hit heals while health is below
        // startHealth.
        if (other.health == 0 && (other instanceof ShieldUnit && ((ShieldUnit) other).owner instanceof ZigzagPlane || ++spawnTick % spawnInterval == 0 && health < startHealth)) {
            health++;
            StageScene9 stage = this.stage;
            stage.addObject(new Pickup(stage.getBaseDrawWidth() - 5 - startHealth * 15 / 2, 28, 0));
            stage.playSound("get_gas");
        }
    }
}
