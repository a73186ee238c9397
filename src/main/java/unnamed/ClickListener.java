package unnamed;

/**
 * Receives the answer of a network request or a posted action: the reply text, or null when the
 * request failed (GameScene.testConnection, HttpClient.post, menu link actions).
 */
public interface ClickListener {
    void onResult(String result);
}
