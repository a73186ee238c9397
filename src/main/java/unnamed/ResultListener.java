/*
 * Callback that receives a UiUtils instance through onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(UiUtils textUtil);
}
