package unnamed;

/**
 * mode picks which link opens, and the clicked string is ignored.
 */
public final class LinkClickHandler implements ClickListener, Runnable {
    public final int mode;
    public final StageScene9 urls;
    /** The settings page that asked for a cloud save or load (modes 0 and 7), else null. */
    public final SaveLoadScreen presenter;
    /** App id for the translation page (mode 8), with the series suffix of the info page. */
    public String translationAppId;

    @Override
    public final void onResult(String text) {
        switch(mode) {
            case 0:
                // Mode 0 (connection test passed for a save) opens the save dialog with the register
                // URL rather than opening the browser.
                new SaveLoadDialogLauncher(true, urls.getRegisterUserUrl()).launch();
                return;
            case 7:
                // Mode 7 opens the load dialog; the settings page then waits for its loadedData.
                presenter.pendingLoad = new SaveLoadDialogLauncher(false, urls.getRegisterUserUrl());
                presenter.pendingLoad.launch();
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
            case 8:
                // Mode 8 opens the translation page of the app id the info page shows.
                Browser.openUrl(BaseGameView.buildTranslationUrl(translationAppId));
                return;
            default:
                // Any mode outside 0 to 5 ends up here.
                urls.startBackgroundTask();
        }
    }

    /**
     * Run when posted to the game (menu link buttons); the same as a click.
     */
    @Override
    public final void run() {
        onResult(null);
    }

    public LinkClickHandler(StageScene9 urls, int mode) {
        this.mode = mode;
        this.urls = urls;
        this.presenter = null;
    }

    /**
     * Mode 8, the translation page for the app id of the info page.
     */
    public LinkClickHandler(MenuPage page, StageScene9 urls) {
        this.mode = 8;
        this.urls = urls;
        this.presenter = null;
        this.translationAppId = page.appId;
    }

    /**
     * Mode 0, the cloud save of the settings page.
     */
    public LinkClickHandler(SaveLoadScreen optionsPresenter, StageScene9 urls) {
        this(optionsPresenter, urls, true);
    }

    /**
     * Mode 0 for a cloud save, mode 7 for a cloud load of the settings page.
     */
    public LinkClickHandler(SaveLoadScreen optionsPresenter, StageScene9 urls, boolean isSave) {
        this.mode = isSave ? 0 : 7;
        this.urls = urls;
        this.presenter = optionsPresenter;
    }
}
