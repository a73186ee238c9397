/*
 * Immutable value key of a taxonomy version, model version and topic code. equals requires all
 * three to match, hashCode folds them with the usual multiply-by-31 scheme, and toString prints
 * them as Topic { ... }.
 */
package unnamed;

public final class TaxonomyTopicKey {

    public final long taxonomyVersion, modelVersion;
    public final int topicCode;

    public TaxonomyTopicKey(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TaxonomyTopicKey)) {
            return false;
        }
        TaxonomyTopicKey other = (TaxonomyTopicKey) o;
        long j = this.taxonomyVersion;
        long j2 = other.taxonomyVersion;
        return j == j2 && this.modelVersion == other.modelVersion && this.topicCode == other.topicCode;
    }

    @Override
    public final int hashCode() {
        // For taxonomy 1, model 2, topic 3: (1+0)*31 = 31, (2+31)*31 = 1023, plus 3 gives 1026.
        return Integer.hashCode(this.topicCode) + ((Long.hashCode(this.modelVersion) + ((Long.hashCode(this.taxonomyVersion) + 0) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Topic { " + ("TaxonomyVersion=" + this.taxonomyVersion) + (", ModelVersion=" + this.modelVersion) + (", TopicCode=" + this.topicCode) + " }";
    }
}
