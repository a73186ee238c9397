package unnamed;

/**
 * One personal record of a stage: score (-1 when the stage keeps no score), time text and the
 * time it was made. toString gives the form GameScene.loadRecords reads back.
 */
public final class TaggedValue {
    public int score;
    public String timeText;
    public long timestamp;

    public TaggedValue() {
    }

    @Override
    public final String toString() {
        // Formats score+timeText+timestamp, dropping score when it is -1. Gives "" when timeText is
        // null.
        long timestamp = this.timestamp;
        int score = this.score;
        String timeText = this.timeText;

        if (timeText == null)
            return "";
       else
            return (score == -1) ?
                    (timeText + "+" + timestamp) :
                    (score + "+" + timeText + "+" + timestamp);
    }
}
