package unnamed;

public final class FuelingPlayer extends Bubble2 {
    /**
     * автоматическая заправка
     */
    public int gasTicks;

    @Override
    public final void onCollide(Actor2 other, boolean colliding) {
        // With gasMode nonzero, one fuel is added either on hitting a dead Attacker owned by
        // SeaBoss, or on every 40th counted collision while fuel is below startHealth. gasTicks only
        // advances when the first alternative is false.
        if (damage != 0 && (other instanceof ShieldUnit && ((ShieldUnit) other).owner instanceof SeaBoss &&
                other.health == 0 || ++gasTicks % 40 == 0 && health < startHealth)) {
            health++;
            StageScene9 stage = this.stage;
            int index = stage.getBaseDrawWidth() - 5 - startHealth * 15 / 2;
            stage.addEffect(new Effect2(index, 28, 0));
            stage.playSound("get_gas");
        }

        super.onCollide(other, colliding);
    }

    @Override
    public final boolean canShoot() {
        return !(mode == 2 || boostEnergy == 0);
    }
}
