/*
 * Gson model pairing a key with string values under the JSON names key and value; the list starts
 * empty and is changed through its getter.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class KeyValueList {
  @SerializedName("key")
  private String key = "";
  
  @SerializedName("value")
  private ArrayList<String> values = (ArrayList<String>)new ArrayList();
  
  public final ArrayList<String> getValues() {
    return this.values;
  }
  
  public final void setKey(String key) {
    this.key = key;
  }
}
