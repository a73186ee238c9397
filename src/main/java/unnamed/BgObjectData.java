/*
 * Holds one background object's facing, type, position and sub-scale, and copies them to and from
 * a JSONObject using the same keys in both directions.
 */
package unnamed;

import org.json.JSONObject;

public final class BgObjectData {
    public boolean isDirRight;

    public int bgObjectType;
    public double posX;
    public double posY;
    public double subScale;

    /**
     * Keys are read in order, and any exception is swallowed, so a missing or mistyped key leaves
     * that field and every later field at its previous value.
     */
    public final void readJson(JSONObject json) {
        try {
            isDirRight = json.getBoolean("is_dir_right");
            bgObjectType = json.getInt("bg_object_type");
            posX = json.getDouble("x");
            posY = json.getDouble("y");
            subScale = json.getDouble("sub_scale");
        } catch (Exception e) {
        }
    }

    public final void writeJson(JSONObject json) {
        try {
            json.put("is_dir_right", isDirRight);
            json.put("bg_object_type", bgObjectType);
            json.put("x", posX);
            json.put("y", posY);
            json.put("sub_scale", subScale);
        } catch (Exception e) {
        }
    }
}
