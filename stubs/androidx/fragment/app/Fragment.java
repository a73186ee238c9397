// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment; not on Maven Central). The game
// shows no fragments; called members only.
package androidx.fragment.app;

public class Fragment {
}
