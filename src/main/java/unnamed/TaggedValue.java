package unnamed;

public final class TaggedValue {
    public int type;
    public String name;
    public long timestamp;

    public TaggedValue() {
    }

    @Override
    public final String toString() {
        // Formats type+name+timestamp, dropping type when it is -1. Gives "" when name is null.
        long popupPromotionCount = this.timestamp;
        int interstitialCount = this.type;
        String showRewardedVideoCount = this.name;

        if (showRewardedVideoCount == null)
            return "";
       else
            return (interstitialCount == -1) ?
                    (showRewardedVideoCount + "+" + popupPromotionCount) :
                    (interstitialCount + "+" + showRewardedVideoCount + "+" + popupPromotionCount);
    }
}
