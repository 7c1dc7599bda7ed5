/*
 * Holds a welcome text with a list of quick-reply options, checks options as they are added, and
 * turns them into an encrypted JSON payload. addQuickReplies enforces limits of 24 options and 1
 * to 25 title characters, buildJson reads the stored options and itemsPerRow, and the Parcel
 * methods carry the text, row size, options and show frequency.
 */
package messaging;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evdedex.infra.utils.EncryptionVersion;

import security.EncryptionHelper;
import app.errors.ErrorCode;
import logging.Logger;

/**
 * Data class that holds the data required to send a welcome message to a consumer.
 */

public final class WelcomeMessage implements Parcelable {
    public String text;
    public int itemsPerRow;
    public List<messaging.MessageOption> quickReplies;
    public WelcomeMessage.ShowFrequency showFrequency;

    public WelcomeMessage(String text) {
        this.text = text;
        // Defaults: eight replies per row, an empty option list, and showing only on the first
        // conversation.
        this.itemsPerRow = 8;
        this.quickReplies = new ArrayList<>();
        this.showFrequency = WelcomeMessage.ShowFrequency.FIRST_TIME_CONVERSATION;
    }

    /**
     * Returns an encoded json representation of the welcome message's quick replies
     *
     * @param forLpMessaging whether the click actions and metadata are included.
     * @return the encoded json, or an empty string if building the json failed
     */
    @SuppressWarnings("ThrowablePrintedToSystemOut")
    public String buildJson(boolean forLpMessaging) {
        // Any JSONException from a put aborts the whole build, so either every option is
        // serialized or the method returns an empty string.
        try {
            JSONArray repliesJsonArray = new JSONArray();
            for (messaging.MessageOption qreply : quickReplies) {
                // Add a single quick reply
                JSONObject replyJsonObject = new JSONObject();
                replyJsonObject.put("type", "button");
                replyJsonObject.put("tooltip", qreply.title);
                replyJsonObject.put("title", qreply.title);

                // Click action
                JSONObject clickJsonObject = new JSONObject();
                // Without forLpMessaging the click object stays empty, with no publishText action
                // and no metadata.
                if (forLpMessaging) {
                    JSONArray actionsJsonArray = new JSONArray();
                    JSONObject publishTextJsonObject = new JSONObject();
                    publishTextJsonObject.put("type", "publishText");
                    publishTextJsonObject.put("text", qreply.text);
                    actionsJsonArray.put(publishTextJsonObject);
                    clickJsonObject.put("actions", actionsJsonArray);
                    if (qreply.metadata != null) {
                        clickJsonObject.put("metadata", qreply.metadata);
                    }
                }
                replyJsonObject.put("click", clickJsonObject);

                repliesJsonArray.put(replyJsonObject);
            }

            JSONObject contentJsonObject = new JSONObject();
            contentJsonObject.put("type", "quickReplies");
            contentJsonObject.put("itemsPerRow", itemsPerRow);
            contentJsonObject.put("replies", repliesJsonArray);

            JSONObject jsonObject = new JSONObject();
            // Wraps the quickReplies content with the current time, a literal originator id, a
            // fixed sequence of -4 and a show flag.
            jsonObject.put("quick_replies_key", contentJsonObject);
            jsonObject.put("timestamp_key", System.currentTimeMillis());
            jsonObject.put("originator_id_key", "originatorId");
            jsonObject.put("sequence_key", -4);
            jsonObject.put("show_key", true);

            String jsonText = jsonObject.toString();
            // The caller gets the output of EncryptionHelper.encrypt with version 1, not the plain
            // JSON text.
            return EncryptionHelper.encrypt(EncryptionVersion.VERSION_1, jsonText);
        } catch (JSONException e) {
            Logger.logger.error("LPWelcomeMessage", ErrorCode.ERR_00000042, "Error when parsing json for welcome message quick replies", e);
            return "";
        }
    }

    /**
     * Adds quick replies to the list.
     *
     * @param quickReplies Set a list containing all your quick replies
     * @throws Exception If there will be more than the max size or there will be any inner argumentError
     */
    public void addQuickReplies(List<messaging.MessageOption> quickReplies) throws Exception{

        // Checks only the size of the incoming list, not the total with replies already stored;
        // the running total is capped by the check at the end of the loop.
        if (quickReplies.size() > 24) {
            String errorMessage = "Maximum number of quick replies is 24";
            Logger.logger.warning("LPWelcomeMessage", ErrorCode.ERR_0000003F, errorMessage);
            throw new Exception(errorMessage);
        }

        for (messaging.MessageOption messageOption : quickReplies) {
            // Options are checked one by one, so options before a failing one stay added when the
            // exception is thrown.
            if (messageOption.title.length() > 25) {
                String errorMessage = "Maximum number of characters is 25";
                Logger.logger.warning("LPWelcomeMessage", ErrorCode.ERR_00000040, errorMessage);
                throw new Exception(errorMessage);

            }

            // Trimming makes a title of only spaces count as empty.
            if (messageOption.title.trim().length() < 1){
                String errorMessage = "Minimum number of characters is 1";
                Logger.logger.warning("LPWelcomeMessage", ErrorCode.ERR_00000041, errorMessage);
                throw new Exception(errorMessage);
            }
            this.quickReplies.add(messageOption);
            // Stops silently at 24 stored options. E.g. with 20 already stored and 10 passed in,
            // the first 4 are added and the other 6 are dropped without an error.
            if (this.quickReplies.size() == 24) {
                return;
            }
        }
    }

    public enum ShowFrequency {
        FIRST_TIME_CONVERSATION, EVERY_CONVERSATION
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.itemsPerRow);
        dest.writeList(this.quickReplies);
        // Show frequency travels as its ordinal, so reordering the ShowFrequency constants changes
        // which value an ordinal decodes to.
        dest.writeInt(this.showFrequency.ordinal());
    }

    private WelcomeMessage(android.os.Parcel in) {
        this.text = in.readString();
        this.itemsPerRow = in.readInt();
        if (this.quickReplies == null) {
            this.quickReplies = new ArrayList<>();
        } else {
            this.quickReplies.clear();
        }
        // Rebuilds the MessageOption elements that writeList wrote, using the given class loader.
        in.readList(this.quickReplies, WelcomeMessage.class.getClassLoader());
        // Reads the ordinal that writeToParcel writes last; every read here mirrors the write
        // order.
        this.showFrequency = WelcomeMessage.ShowFrequency.values()[in.readInt()];
    }

    public static final Parcelable.Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new WelcomeMessage(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new WelcomeMessage[size];
        }
    };
}
