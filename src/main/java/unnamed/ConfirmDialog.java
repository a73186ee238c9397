/*
 * An IconToggle that applies its defaults, uses TEXT_FILL as its active color and installs two
 * raw-resource icon images.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class ConfirmDialog extends IconToggle {

    public ConfirmDialog(String label) {
        super(label);
        this.applyDefaults();
        this.activeColor = Color2.TEXT_FILL;
        this.setIcons(new Image(R.raw.confirm_icon_a), new Image(R.raw.confirm_icon_b));
    }
}
