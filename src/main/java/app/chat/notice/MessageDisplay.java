package app.chat.notice;

import android.content.Context;
import android.content.Intent;

/**
 * An abstraction for TTR and Off hours message views.
 * Manage the message display and hide.
 */
public interface MessageDisplay {

	/**
	 * Show the message
	 * @param context  the given Android context
	 * @param intent passed by broadcast receiver
	 */
	public void show(Context context, Intent intent);

	/**
	 * Hide the message.
	 */
	public void hide();

}
