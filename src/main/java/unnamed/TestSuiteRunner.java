/*
 * A Runnable that calls one of two static methods on the given TestSuiteActivity: which 0 calls c,
 * and any other value calls i.
 */
package unnamed;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class TestSuiteRunner implements Runnable {

    public TestSuiteRunner(TestSuiteActivity testSuiteActivity, int i) {
        which = i;
        activity = testSuiteActivity;
    }

    public final int which;
    public final TestSuiteActivity activity;

    @Override
    public final void run() {
        int which = this.which;
        TestSuiteActivity activity = this.activity;
        switch (which) {
            case 0:
                TestSuiteActivity.c(activity);
                return;
            default:
                TestSuiteActivity.i(activity);
                return;
        }
    }
}
