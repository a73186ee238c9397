package unnamed;

/**
 * Marks shots that act as obstacles on the course (a barrier that falls when a boss runs into
 * it). Callers test for the concrete class, so the type carries no methods.
 */
public interface Obstacle {
}
