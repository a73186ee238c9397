// Stand-in for androidx.activity.ComponentActivity (AndroidX Activity, not on Maven Central).
// Called members only (from unnamed.RunnableDispatcher and the like).
package androidx.activity;

public class ComponentActivity extends android.app.Activity {
}
