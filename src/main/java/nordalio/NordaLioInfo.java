/*
 * Builds a relative path and its temporary URL query parameters from a JSON object, then logs
 * both.
 */
package nordalio;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.conversation2.LogHelper;

import app.chat.data.TempUrl;

public class NordaLioInfo {
    public String relativePath;
    public TempUrl queryParams;

    public NordaLioInfo(JSONObject json) throws JSONException {
        Logger logger;
        StringBuilder sb;
        // A null object leaves both fields null without throwing. A missing relativePath becomes
        // an empty string, because optString does not throw. A missing queryParams object throws
        // JSONException.
        if (json != null) {
            this.relativePath = json.optString("relativePath");
            JSONObject queryParamsJson = json.getJSONObject("queryParams");
            this.queryParams = new TempUrl(queryParamsJson);
            logger = Logger.INSTANCE;
            sb = new StringBuilder();
            sb.append("RELATIVE_PATH:");
            sb.append(this.relativePath);
            sb.append(" TEMP_URL:");
            sb.append(this.queryParams.tempUrlSig);
            String temp_url_expire = " EXPIRE_TIME:";
            sb.append(temp_url_expire);
            // LogHelper appends the expiry value and writes the finished message.
            LogHelper.log(sb, this.queryParams.tempUrlExpires, logger, "oe.a");
        }
    }
}
