/*
 * Gson type token that keeps ArrayList<ChatEntryPointData> at runtime for parsing chat entry
 * points.
 */
package app.asset;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.data.chat.entity.ChatEntryPointData;

import java.util.ArrayList;

public final class ChatEntryPointsToken extends TypeToken<ArrayList<ChatEntryPointData>> {}
