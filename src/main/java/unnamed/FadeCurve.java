/*
 * Maps a time to an alpha value. Before startTime the alpha is 0. From startTime it ramps linearly
 * up to 0.5 over fadeInDuration. From fadeOutStartTime, when that is set, it runs from 1 minus
 * fadeOutFactor up to 1 over fadeOutDuration. Only the start, fade-in and fade-out fields are read
 * by getAlpha.
 */
package unnamed;

/**
 * 開始時刻からの経過時間に応じて値が変化するフェードカーブ
 */
public final class FadeCurve {
    
    /**
     * 表示開始時刻
     */
    public long startTime;
    /**
     * フェードインが完了するのに必要な時間
     */
    public int fadeInDuration;
    public int fadeOutStart;
    public float fadeStartValue;
    public float fadeEndValue;
    public long endTime;
    /**
     * 消えはじめる時刻
     */
    public long fadeOutStartTime;
    /**
     * 消えるのに必要な時間
     */
    public int fadeOutDuration;
    /**
     * フェードアウト区間での変化幅
     */
    public float fadeOutFactor;

    public float getAlpha(long currentTime){

        if(currentTime<startTime){
            // まだ開始していない
            return 0f;
        }
        // A negative fadeOutStartTime turns the fade-out branch off, so the curve stays in the
        // fade-in branch forever.
        if(fadeOutStartTime>=0 && currentTime >=fadeOutStartTime){
            // fadeOutしてる状態
            var t_end = fadeOutStartTime + fadeOutDuration;
            // This works back to fadeOutDuration itself. The elapsed time is divided by it and
            // clamped to 0..1.
            var duration = t_end - fadeOutStartTime;
            var t_ = (float) (currentTime - fadeOutStartTime);
            var t_norm = MathUtil.clamp(t_ / duration, 0f, 1f);
            // Example: with fadeOutFactor 0.4, the result is 0.6 at fadeOutStartTime and reaches
            // 1.0 once fadeOutDuration has passed.
            return (1f - fadeOutFactor) + fadeOutFactor * t_norm;
        } else {
            // 露出中(フェードインの処理)
            var t_ = (float) (currentTime - startTime);
            var t_end = fadeInDuration;
            var fadeInRate = MathUtil.clamp(t_/t_end,0f,1f);
            // The fade-in peaks at half opacity. For example, with fadeInDuration 200 and 100
            // elapsed, the rate is 0.5 and the alpha is 0.25.
            var val = fadeInRate * 0.5f;
            return val;
        }
    }

}
