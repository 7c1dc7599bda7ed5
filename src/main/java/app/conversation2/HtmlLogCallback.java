/*
 * Receives a value through Android's ValueCallback, casts it to String and logs it with an "HTML="
 * label under the SecuredFormFragment tag.
 */
package app.conversation2;

import android.webkit.ValueCallback;


import logging.Logger;
import app.conversation2.LogHelper;

public final class HtmlLogCallback implements ValueCallback {
    public static final HtmlLogCallback INSTANCE = new HtmlLogCallback();

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        LogHelper.logConcat("HTML=", str, Logger.INSTANCE, "SecuredFormFragment");
    }
}
