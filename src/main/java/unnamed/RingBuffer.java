/*
 * Holds an array of buffers with separate read and write positions for subclasses.
 */
package unnamed;

public abstract class RingBuffer {
    public ResumeState2[] buffers;
    public int readIndex;
    public int writeIndex;
}
