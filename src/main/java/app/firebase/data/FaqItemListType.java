/*
 * Gson type token for ArrayList<FaqItem>, so the element type survives erasure.
 */
package app.firebase.data;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.data.firebase.entity.FaqItem;

import java.util.ArrayList;

public final class FaqItemListType extends TypeToken<ArrayList<FaqItem>> {
}
