package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Units of a Duration, finest first; each wraps the matching TimeUnit. CompatUtils2 relies on the
 * order (MILLISECONDS has ordinal 2 and coarser units follow).
 */
public enum DurationUnit {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS);

    public final TimeUnit timeUnit;

    DurationUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
