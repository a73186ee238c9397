/*
 * Block whose collision, damage and per-tick behaviour switch on a variant fixed at construction.
 * Variant 1 alone reads difficulty, converts damage from lunging mines and may create Chaser2
 * objects.
 */
package unnamed;

/**
 * Behaviour depends on variant: 0 reacts only to shots, and every other value only to a
 * fast-moving ArmoredMine. hardMode is set only for variant 1.
 */
public class VariantMonster extends Block {
    public final int variant;
    public boolean hardMode;
    public VariantMonster(int x, int y, int radius, int variant) {
        super(x, y, radius);
        this.variant = variant;
        // hardMode becomes true only when getDifficulty() returns 2.
        switch (variant){
            case 1:
                hardMode = world.getDifficulty() == 2;
        }
    }
    @Override
    public boolean canHit(Actor2 other) {
        switch (variant) {
            case 0:
                return other instanceof ShotBase && collidesWith(other);
            default:
                if(other instanceof ArmoredMine){
                    ArmoredMine enemy = (ArmoredMine) other;
                    if(enemy.lunging){
                        // This is a horizontal test only, exclusive at both ends. With drawX 100
                        // and width 40, leftX is 80, so a lunging mine hits only when its drawX
                        // lies strictly between 80 and 120.
                        int leftX = drawX - width / 2;
                        return leftX < enemy.drawX && enemy.drawX < leftX + width;
                    }
                }
                return false;
        }
    }

    @Override
    public void onHit(int damage, Actor2 other) {
        switch (variant){
            case 1:
                // For variant 1, a fast ArmoredMine deals its blockDamage instead of the given
                // damage.
                super.onHit((other instanceof ArmoredMine && ((ArmoredMine)other).lunging ?
                        ((ArmoredMine)other).blockDamage : damage), other);
                break;
            default:
                super.onHit(damage, other);
        }
    }

    @Override
    public void tick() {
        switch (variant){
            case 1:
                // Runs only at age 10 and only when nextRandomBelow(6) returns 0. One spawn x is
                // drawn for the whole batch. Each Chaser2 is placed 30 plus a further
                // nextRandomBelow(200) to the left of that x and passed to game.onEnemyRemoved.
                if(age == 10) if(Game.random.nextRandomBelow(6) == 0){
                    int count = Game.random.nextRandomInRange(1, 4);
                    double spawn = drawX + Game.random.nextRandomSigned(width/2);
                    for(int i = count - 1; i>= 0; i--){
                        Chaser2 c = new Chaser2(spawn - 30 - Game.random.nextRandomBelow(200));
                        game.onEnemyRemoved(c);
                    }
                }
        }
    }

}
