/*
 * Plain record of one enemy placement that copies itself to and from a JSONObject under seven
 * fixed keys.
 */
package unnamed;

import org.json.JSONObject;

public final class EnemyData {
    public int enemyType;
    public boolean isDirRight;
    public double subScale;
    public boolean isBoss;
    public int energy;
    public double y;
    public double x;

    public EnemyData() {
        this.enemyType = 100;
        this.energy = 1;
        this.x = -1.0;
        this.y = -1.0;
        this.subScale = 1.0;
    }

    public final void readFrom(JSONObject jSONObject) {
        try {
            // Keys are read in this order, and the first missing or mistyped key throws into the
            // empty catch. Earlier fields take the new values and later ones keep theirs; for
            // example, if energy is absent, only direction, boss flag and type change.
            this.isDirRight = jSONObject.getBoolean("is_dir_right");
            this.isBoss = jSONObject.getBoolean("is_boss");
            this.enemyType = jSONObject.getInt("enemy_type");
            this.energy = jSONObject.getInt("energy");
            this.x = jSONObject.getDouble("x");
            this.y = jSONObject.getDouble("y");
            this.subScale = jSONObject.getDouble("sub_scale");
        } catch (Exception e) {
        }
    }

    public final void writeTo(JSONObject jSONObject) {
        try {
            jSONObject.put("is_dir_right", this.isDirRight);
            jSONObject.put("is_boss", this.isBoss);
            jSONObject.put("enemy_type", this.enemyType);
            jSONObject.put("energy", this.energy);
            // put rejects NaN or infinite doubles, which stops the write at that key.
            jSONObject.put("x", this.x);
            jSONObject.put("y", this.y);
            jSONObject.put("sub_scale", this.subScale);
        } catch (Exception e) {
        }
    }
}
