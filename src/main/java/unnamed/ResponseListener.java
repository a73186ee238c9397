/*
 * Callback interface that receives a FragmentHost2 when a response starts and when it ends.
 */
package unnamed;

public interface ResponseListener {
    void onStart(FragmentHost2 host);

    void onEnd(FragmentHost2 host);
}
