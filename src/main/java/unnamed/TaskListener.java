package unnamed;

/**
 * One-method event callback. (It also extended the obfuscated t40, which exists nowhere in the tree and nothing takes.)
 */
public interface TaskListener {
    void onEvent();
}
