/*
 * Handles menu clicks in one of two modes: mode 0 reflectively calls the Method held in subject on
 * receiver with the clicked item, and any other mode forwards to a wrapped listener, passing the
 * item as wrapped by the MenuItemAdapter in subject.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {

	/** ターゲット */
	public Object receiver;
	/** 実行するメソッド、またはメニュー項目のラッパ */
	public Object subject;
	/** 動作の種類 */
	public final int mode;
	/** メソッド検出用の引数の型 */
	public static final Class[] menuItemParams = {
		MenuItem.class,
	};

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (mode) {
			default:
				return ((MenuItem.OnMenuItemClickListener) receiver).onMenuItemClick(((MenuItemAdapter) subject).getMenuItemWrapper(item));
			case 0:
				Object receiver = this.receiver;
				Method method = (Method) subject;
				MenuItem param = item;
				boolean result;
				try {
					// A boolean method's result is returned, other return types count as handled,
					// and exceptions are logged and yield false.
					if (method.getReturnType() == boolean.class) {
						result = (boolean) (Boolean) method.invoke(receiver, param);
					} else {
						method.invoke(receiver, param);
						result = true;
					}
				} catch (Exception error) {
					Log2.logException(error);
					result = false;
				}
				return result;
		}
	}

	/**
	 * コンストラクタ
	 * リスナを包む
	 */
	public MenuItemClickHandler(MenuItemAdapter menuItemHolder, MenuItem.OnMenuItemClickListener listener) {
		mode = 1;
		subject = menuItemHolder;
		receiver = listener;
	}

	/**
	 * コンストラクタ
	 * リフレクションでメソッドを呼び出す
	 */
	public MenuItemClickHandler() {
		// receiver and subject stay null here and must be set before a click, or the call fails
		// inside the try and returns false.
		mode = 0;
	}
}
