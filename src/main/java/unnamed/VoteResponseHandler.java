/*
 * Callback that handles a vote flow in one of two modes, chosen by the action code. Mode 0 resets
 * the scene's last reward id and sends an async form request for vote info, with a CompatWrapper
 * around this handler (code 21) to receive the reply. Any other mode reads a JSON reply and shows
 * either a thank-you or an error message.
 */
package unnamed;

import org.json.JSONObject;

public final class VoteResponseHandler implements ClickListener {
    public final int action;
    public final StageScene9 scene;
    public final StageScene9 caller;

    public VoteResponseHandler(StageScene9 voteScene, StageScene9 callerScene, int i) {
        this.action = i;
        this.scene = voteScene;
        this.caller = callerScene;
    }

    @Override
    public final void onResult(final String response) {
        switch (this.action) {
            case 0:
                this.scene.lastRewardId = 0;
                // Mode 0 ignores the response argument.
                HttpClient client = new HttpClient();
                ProxyHolder params = new ProxyHolder(5);
                params.putEntry("game_id", this.scene.getAppId());
                params.putEntry("com", "get_info");
                client.parseUrl(this.scene.getServer() + "/soft/game/common/vote.php");
                client.sendFormAsync(params, new CompatWrapper(this, 21));
                return;
            default:
                Strings strings = Game.strings;
                // A null response is treated as a lost connection.
                if (response == null) {
                    this.caller.queueSound("beep");
                    BaseGameView.showMessage(strings.get("TITLE_ERROR_INTERNET_CONNECTION"), strings.get("ERROR_INTERNET_CONNECTION"));
                    return;
                }
                int resultCode;
                try {
                    // Malformed JSON and a missing or non-integer ret field both end in the
                    // data-format error.
                    resultCode = new JSONObject(response).getInt("ret");
                } catch (Exception e) {
                    this.caller.queueSound("beep");
                    BaseGameView.showMessage(strings.get("TITLE_ERROR_DATA_FORMAT"), strings.get("ERROR_DATA_FORMAT"));
                    return;
                }
                // Only ret -99 counts as success, and it also sets the vote button to state 2. Any
                // other value, such as 0, is shown inside the error text.
                if (resultCode == -99) {
                    String message = strings.get("thank_you");
                    BaseGameView.showMessage("", message);
                    this.scene.voteButton.setState(2);
                    return;
                }
                this.caller.queueSound("beep");
                BaseGameView.showMessage(strings.get("TITLE_ERROR_DATA_FORMAT"), strings.get("ERROR_DATA_FORMAT") + " (Error: " + resultCode + ")");
                return;
        }
    }
}
