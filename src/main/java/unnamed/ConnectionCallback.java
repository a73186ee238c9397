/*
 * Wraps a result listener so that a non-null result goes on to the wrapped callback, while a null
 * result plays a beep on the host scene and shows a localized connection-error dialog, but only
 * when showErrors is set.
 */
package unnamed;

import java.util.ArrayList;

public final class ConnectionCallback implements ClickListener
{
	public boolean showErrors;

	public final Object host;
	public final Object callback;

	public ConnectionCallback(boolean showErrors, GameScene host, ClickListener callback)
	{
		this.showErrors = showErrors;

		this.host = host;
		this.callback = callback;
	}

	/**
	 * Ignores both arguments and leaves showErrors at its default false, so a null result is
	 * dropped silently.
	 */
	public ConnectionCallback(HttpClient x, MediaPlayerTask y)
	{
		this.host = new Object();
		this.callback = new ArrayList<>();
	}

	@Override
	public void onResult(String result)
	{
		GameScene source = (GameScene) this.host;

		if (result == null)
		{
			if (this.showErrors) {
				Strings s = Game.errorStrings;
				source.queueSound("beep");
				BaseGameView.showMessage(
						s.get("TITLE_ERROR_INTERNET_CONNECTION"),
						s.get("ERROR_INTERNET_CONNECTION"));
			}
		} else
			((ClickListener) this.callback).onResult(result);
	}
}
