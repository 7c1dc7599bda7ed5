/*
 * Holds the "temp_url_sig" and "temp_url_expires" values, read from a JSON object (missing keys
 * give "") or from a URI's query (missing parameters give null).
 */
package app.chat.data;

import android.net.Uri;

import org.json.JSONObject;

public class TempUrl {


    public String tempUrlSig; // value of temp_url_sig
    public String tempUrlExpires; // value of temp_url_expires



    public TempUrl(JSONObject jsonTempUrl) {
        tempUrlSig = jsonTempUrl.optString("temp_url_sig");
        tempUrlExpires = jsonTempUrl.optString("temp_url_expires");

    }

    public TempUrl(Uri sasUri) {

        tempUrlSig = sasUri.getQueryParameter("temp_url_sig");
        tempUrlExpires = sasUri.getQueryParameter("temp_url_expires");

    }
}
