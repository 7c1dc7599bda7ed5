/*
 * Gson type token for ArrayList<String>, keeping the element type past erasure.
 */
package app.firebase.data;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListType extends TypeToken<ArrayList<String>> {
}
