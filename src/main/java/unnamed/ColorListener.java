/*
 * Callback that receives a Color2 through onColorChanged.
 */
package unnamed;

public interface ColorListener {

    void onColorChanged(Color2 color);

}
