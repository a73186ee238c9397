/*
 * Holds the JVM's available processor count, read once at class initialization.
 */
package unnamed;

public abstract class ProcessorInfo
{
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
