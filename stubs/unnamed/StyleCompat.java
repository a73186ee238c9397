// Stand-in for androidx.core.app.NotificationCompat.Style (AndroidX Core, not on Maven Central): a rich
// notification style. Called members only: configure() applies the style to the builder (held in the builder
// accessor's slotB), getTag() names the style class.
package unnamed;

public abstract class StyleCompat {
    /** Applies this style to the platform Notification.Builder that builderAccessor holds. */
    public abstract void configure(HsdpShimHandler builderAccessor);

    /** The androidx class name of this style, stored in the notification's extras. */
    public abstract String getTag();
}
