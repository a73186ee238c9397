/*
 * Copies six player fields to and from a JSON object under snake_case keys.
 */
package unnamed;

import org.json.JSONObject;

public final class PlayerState {
    public boolean isDirRight;
    public int playerType;
    public int energy;
    public double x;
    public double y;
    public double subScale;

    public void load(JSONObject object) {
        // A missing or mistyped key throws and the exception is swallowed. Fields read before that
        // key take the new values, and the rest keep their old ones.
        try {
            this.isDirRight = object.getBoolean("is_dir_right");
            this.playerType = object.getInt("player_type");
            this.energy = object.getInt("energy");
            this.x = object.getDouble("x");
            this.y = object.getDouble("y");
            this.subScale = object.getDouble("sub_scale");
        } catch (Exception e) {
        }
    }

    public void save(JSONObject object) {
        // JSONObject.put rejects NaN or infinite doubles, and any keys after that one are then not
        // written.
        try {
            object.put("is_dir_right", this.isDirRight);
            object.put("player_type", this.playerType);
            object.put("energy", this.energy);
            object.put("x", this.x);
            object.put("y", this.y);
            object.put("sub_scale", this.subScale);
        } catch (Exception e) {
        }
    }
}
