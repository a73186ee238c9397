package unnamed;

import android.graphics.Typeface;

/**
 * Page 6 of the title menu, the vote bonus that StageScene9.getReward opens for reward 0 (the
 * reward of the rewarded video behind the menu's bonus button; obfuscated z01). While it is open
 * it is the scene's vote view (StageScene9.voteButton, a StoreView): the vote code sets its message
 * and VoteResponseHandler moves it to state 2 once a vote was sent, which shows the thanks. The
 * menu's back button leaves the page (MenuScreen page 6).
 */
public final class VoteScreen extends ViewNode implements StoreView {
    public final MenuScreen menu;
    /** The text to show; null until the vote code sets one. */
    public String message;
    /** 0 open, 2 vote sent. */
    public int state;

    public VoteScreen(MenuScreen menu) {
        this.menu = menu;
    }

    /** Registers the page as the scene's vote view. */
    @Override
    public void initialize() {
        this.state = 0;
        this.message = null;
        StageScene9 scene = this.menu.game;
        if (scene != null) {
            scene.voteButton = this;
        }
    }

    @Override
    public void draw(Canvas2 g) {
        int w = this.drawWidth;
        int h = this.drawHeight;
        g.setColor(Color2.BLACK);
        g.fillRect(0, 0, w + 1, h + 1);
        Strings strings = Game.commonStrings != null ? Game.commonStrings : Game.strings;
        g.setColor(Color2.WHITE);
        Helpers.setFont(g.paint, 28, Typeface.SERIF, Typeface.BOLD);
        if (strings != null) {
            g.drawCenteredString(strings.get("bonus"), w / 2, 60);
        }
        Helpers.setFont(g.paint, 18, Typeface.SERIF, Typeface.NORMAL);
        String text = this.state == 2 && strings != null ? strings.get("thank_you") : this.message;
        if (text != null) {
            String[] lines = text.split("\n");
            // The lines are centred as a block around the middle of the page, 24 px apart.
            int top = h / 2 - (lines.length - 1) * 12;
            for (int i = 0; i < lines.length; i++) {
                g.drawCenteredString(lines[i], w / 2, top + i * 24);
            }
        }
    }

    /** Leaving the page drops it as the scene's vote view. */
    @Override
    public void destroy() {
        StageScene9 scene = this.menu.game;
        if (scene != null && scene.voteButton == this) {
            scene.voteButton = null;
        }
        super.destroy();
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void refresh() {
        layout();
    }
}
