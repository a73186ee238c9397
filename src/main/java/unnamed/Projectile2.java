/*
 * Actor base that ORs 8192 into z and zeroes damage.
 */
package unnamed;

public abstract class Projectile2 extends Actor2 {
    public Projectile2(double x, double y, int z) {
        super(x, y, z | 8192);
        this.damage = 0;
    }
}
