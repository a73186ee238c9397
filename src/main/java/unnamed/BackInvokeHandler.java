/*
 * Receives the platform's back-gesture callback and forwards every invocation to the static
 * TestSuiteActivity.h() method.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

/** Android 13以上の画面の戻るジェスチャをアクションとして認識するためのコールバッククラス */
public final class BackInvokeHandler implements OnBackInvokedCallback {
    /** 戻るボタンを押したとき、または戻るジェスチャを行ったときに処理を行う */
    @Override
    public final void onBackInvoked() {
        TestSuiteActivity.h();
    }
}
