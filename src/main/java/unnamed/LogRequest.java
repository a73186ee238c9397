/*
 * Holds one batch of log events as an immutable value: two timestamps, client info, an optional
 * numeric source and source name, and the event list. A quality tier is included that is always
 * QosTier.DEFAULT. equals, hashCode and toString all cover the same fields, so equal requests give
 * the same hash.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends LogBase {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    /**
     * logSource and logSourceName may be null; equals treats two nulls as matching and hashCode
     * counts a null as 0, while clientInfo and logEvents are used without checks and must be
     * non-null.
     */
    public final Integer logSource;
    public final String logSourceName;
    public final ArrayList logEvents;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        long j = this.requestTimeMs;
        if (obj instanceof LogBase) {
            LogRequest logRequest = (LogRequest) obj;
            if (j == logRequest.requestTimeMs && this.requestUptimeMs == logRequest.requestUptimeMs && this.clientInfo.equals(logRequest.clientInfo)) {
                Integer otherSource = logRequest.logSource;
                Integer source = this.logSource;
                // A null-safe match: two nulls are equal, and a null against a non-null value is
                // not.
                if (source == null ? otherSource == null : source.equals(otherSource)) {
                    String otherSourceName = logRequest.logSourceName;
                    String sourceName = this.logSourceName;
                    if ((sourceName == null ? otherSourceName == null : sourceName.equals(otherSourceName)) && this.logEvents.equals(logRequest.logEvents)) {
                        QosTier qosTier = QosTier.DEFAULT;
                        if (qosTier.equals(qosTier)) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.requestTimeMs;
        // Each step XORs in one field and multiplies by 1000003; each long is first folded to an
        // int by XORing its high and low 32 bits, so a requestTimeMs of 0 starts the hash at (0 ^
        // 1000003) * 1000003.
        int hashCode = (((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003;
        long j2 = this.requestUptimeMs;
        int hashCode2 = (((hashCode ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ this.clientInfo.hashCode()) * 1000003;
        Integer num = this.logSource;
        int i = 0;
        int hashCode3 = (hashCode2 ^ (num == null ? 0 : num.hashCode())) * 1000003;
        String str = this.logSourceName;
        if (str != null) {
            i = str.hashCode();
        }
        // The tier is always DEFAULT, so its hash adds the same value for every request.
        return ((((hashCode3 ^ i) * 1000003) ^ this.logEvents.hashCode()) * 1000003) ^ QosTier.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + ", qosTier=" + QosTier.DEFAULT + "}";
    }
}
