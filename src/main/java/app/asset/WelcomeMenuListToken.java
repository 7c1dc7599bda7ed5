/*
 * Gson type token that keeps ArrayList<WelcomeMenuData> at runtime for the welcome menu asset.
 */
package app.asset;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.model.local.WelcomeMenuData;

import java.util.ArrayList;

public final class WelcomeMenuListToken extends TypeToken<ArrayList<WelcomeMenuData>> {}
