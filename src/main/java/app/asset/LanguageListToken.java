/*
 * Gson type token that keeps ArrayList<LanguageSettings> at runtime for parsing language settings.
 */
package app.asset;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.model.local.LanguageSettings;

import java.util.ArrayList;

public final class LanguageListToken extends TypeToken<ArrayList<LanguageSettings>> {}
