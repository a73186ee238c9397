package unnamed;

/**
 * mode picks which link opens, and the clicked string is ignored.
 */
public final class LinkClickHandler implements ClickListener {
    public final int mode;
    public final Arena urls;

    @Override
    public final void onClick(String str) {
        switch(mode) {
            case 0:
                // Mode 0 starts a ValidationResult with the register URL rather than opening the
                // browser.
                new ValidationResult(true, urls.getRegisterUserUrl()).start();
                return;
            case 1:
                Browser.openUrl(urls.getMaterialListUrl());
                return;
            case 2:
                Browser.openUrl(urls.getGameListUrl());
                return;
            case 3:
                Browser.openUrl(urls.getFaqUrl());
                return;
            case 4:
                Browser.openUrl(urls.getPrivacyPolicyUrl());
                return;
            case 5:
                Browser.openUrl(urls.getSupportMeUrl());
                return;
            default:
                // Any mode outside 0 to 5 ends up here.
                urls.handleDefaultLink();
        }
    }

    public LinkClickHandler(Arena urls2, int i) {
        this.mode = i;
        this.urls = urls2;
    }

    /**
     * Always mode 0. The presenter argument is not stored.
     */
    public LinkClickHandler(OptionScreen optionsPresenter, Arena urls2) {
        this.mode = 0;
        this.urls = urls2;
    }
}
