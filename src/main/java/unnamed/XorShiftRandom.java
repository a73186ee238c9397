package unnamed;

public final class XorShiftRandom {
    public long stateX;
    public long stateY;
    public long stateZ;
    public long stateW;

    public XorShiftRandom(int seed) {
        this.stateX = 123456789L;
        this.stateY = 362436069L;
        this.stateZ = 521288629L;
        // Only w depends on the seed, so equal seeds give equal sequences.
        this.stateW = seed;
    }

    // One xorshift128 step on the low 32 bits of each state word; the result is made non-negative
    public final long nextLong() {
        // Works on the low 32 bits only, so every state word stays in int range.
        int stateXLow = (int) this.stateX;
        int temp = stateXLow ^ stateXLow << 11;
        this.stateX = this.stateY;
        this.stateY = this.stateZ;
        this.stateZ = this.stateW;
        int stateWLow = (int) this.stateW;
        this.stateW = temp ^ temp >>> 8 ^ (stateWLow >>> 19 ^ stateWLow);
        // The state is int-ranged, so negation cannot overflow. Results lie between 0 and 2^31.
        return this.stateW < 0L ? -this.stateW : this.stateW;
    }
}
