package unnamed;

public final class ConfirmDialog extends IconToggle {

    public ConfirmDialog(String label) {
        super(label);
        this.applyDefaults();
        // Set after applyDefaults so that call cannot override this colour.
        this.activeColor = Color2.TEXT_FILL;
        this.setIcons(new Image(2131624251), new Image(2131624250));
    }
}
