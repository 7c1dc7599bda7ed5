/*
 * Sync payload that Gson writes under the keys type, time and data; callers set the type and add
 * entries to the list returned by getDataItems.
 */
package com.zalvavo.bellahealth.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

import app.api.KeyValueList;

public final class SyncRequest {

    @SerializedName("type")
    private String requestType;

    /**
     * Epoch milliseconds as a decimal string, fixed when the object is constructed rather than
     * when it is sent.
     */
    @SerializedName("time")
    private String timestamp = String.valueOf(new Date().getTime());

    /**
     * Starts empty; getDataItems returns this same list, so entries added to it go into the
     * payload.
     */
    @SerializedName("data")
    private ArrayList<KeyValueList> dataItems = new ArrayList<>();

    /**
     * JSON key names for data entries, read through getKey.
     */
    public enum DataKey {
        TEST_KIT_NUMBER("testKitNumber"),
        PCR_TEST_RESULT("pcrTestResult"),
        RAPID_TEST_RESULT("rapidTestResult");

        private final String key;

        private DataKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return this.key;
        }
    }

    public final ArrayList<KeyValueList> getDataItems() {
        return dataItems;
    }

    public final void setRequestType(String str) {
        requestType = str;
    }

}
