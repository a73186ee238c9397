// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.Map;

/**
 * When the transport scheduler retries uploads (SchedulerConfig): a clock and, per Priority, the
 * base delay, the longest allowed delay and the job constraints (ConfigValue).
 */
public final class SchedulingConfig {
    public final ResourceCache clock;
    public final Map values;

    public SchedulingConfig(ResourceCache clock, Map values) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        this.clock = clock;
        this.values = values;
    }

    /**
     * Delay before the next attempt: the base delay grown by a factor of 3 per earlier attempt
     * (adjusted for the attempt count), at least the time left until minTimestamp, at most the
     * longest allowed delay.
     */
    public final long getScheduleDelay(Priority priority, long minTimestamp, int attemptNumber) {
        long timeDiff = minTimestamp - clock.currentTime();
        ConfigValue config = (ConfigValue) values.get(priority);
        long delta = config.delta;
        int attempt = Math.max(1, attemptNumber);
        double factor = Math.pow(3.0d, attempt - 1) * delta * Math.max(1.0d, Math.log(10000.0d) / Math.log((delta > 1 ? delta : 2L) * attempt));
        return Math.min(Math.max((long) factor, timeDiff), config.maxAllowedDelay);
    }
}
