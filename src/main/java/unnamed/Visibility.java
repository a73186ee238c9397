/*
 * Four visibility levels, whose ordinals run from PUBLIC (0) to PRIVATE (3).
 */
package unnamed;

/**
 * Visibility modes
 */
public enum Visibility
{
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    Visibility()
    {
    }
}
