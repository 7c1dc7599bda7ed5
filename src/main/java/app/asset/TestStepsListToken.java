/*
 * Gson type token that keeps ArrayList<TestStepsItem> at runtime for the secondary steps asset.
 */
package app.asset;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;

import java.util.ArrayList;

public final class TestStepsListToken extends TypeToken<ArrayList<TestStepsItem>> {}
