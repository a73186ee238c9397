// Stand-in for androidx.activity.result.ActivityResultCallback (androidx.activity is not on Maven Central): receives
// the parsed result of a launched activity-result request.
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
