/*
 * Holds one building's type, size, window count, floor and position, and copies them to and from a
 * JSONObject under matching keys, so a writeJson result given to readJson restores the same
 * values.
 */
package unnamed;

import org.json.JSONObject;

public final class BuildingData {
   public int buildingType;
   public int width;
   public int height;
   public int windowNum;
   public int floor;
   public double x;
   public double y;
   
   public void writeJson(JSONObject json) {
      try {
         json.put("building_type", this.buildingType);
         json.put("width", this.width);
         json.put("height", this.height);
         json.put("wn", this.windowNum);
         json.put("floor", this.floor);
         json.put("x", this.x);
         json.put("y", this.y);
      } catch (Exception e) {
      }
   }
   
   /**
    * Any exception stops reading at the failing key. Fields read before it keep their new values
    * and later fields keep their old ones.
    */
   public void readJson(JSONObject json) {
      try {
         this.buildingType = json.getInt("building_type");
         this.width = json.getInt("width");
         this.height = json.getInt("height");
         this.windowNum = json.getInt("wn");
         this.floor = json.getInt("floor");
         this.x = json.getDouble("x");
         this.y = json.getDouble("y");
      } catch (Exception e) {
      }
   }
}
