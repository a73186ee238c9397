/*
 * Drives two TwitterClient activities under Robolectric, both built from the same VIEW intent. The
 * first taps sign-out and expects the activity to finish with the sign-out toast. The second types
 * text and taps send, then repeatedly sleeps and drains the main looper until the activity
 * finishes with the send-error toast.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.ne.valrevex.util.twitter.TwitterClient;

/**
 * Tweet screen (twitter4j), started from its manifest entry (VIEW): signing out says so, and a
 * send without a sign-in ends in the send-error message. Twitter itself is not reached.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterClientTest {

    @Test
    public void signOutAndSendWithoutSignIn() throws Exception {
        // The explicit component lets buildActivity start the screen through the VIEW action of
        // its manifest entry.
        Intent view = new Intent(Intent.ACTION_VIEW).setClassName(RuntimeEnvironment.getApplication(), TwitterClient.class.getName());
        TwitterClient out = Robolectric.buildActivity(TwitterClient.class, view).setup().get();
        out.findViewById(R.id.tweet_signout_button).performClick();
        // Running queued main-looper work lets the finish and toast caused by the click happen
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(out.isFinishing());
        assertEquals(out.getString(R.string.tweet_signout), ShadowToast.getTextOfLatestToast());

        TwitterClient send = Robolectric.buildActivity(TwitterClient.class, view).setup().get();
        ((EditText) send.findViewById(R.id.tweet_field)).setText("hello");
        send.findViewById(R.id.tweet_send_button).performClick();
        // Checked right after the click and before the looper is drained, so it sees the state
        // while the send is still under way.
        assertTrue("buttons locked while sending", !send.findViewById(R.id.tweet_cancel_button).isEnabled());
        // Up to 200 rounds of 20 ms, about four seconds: each sleep gives the send time to fail,
        // and each idle delivers what it posted to the main thread.
        for (int i = 0; i < 200 && !send.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(send.isFinishing());
        assertEquals(send.getString(R.string.tweet_error), ShadowToast.getTextOfLatestToast());
    }
}
