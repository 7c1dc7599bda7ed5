package app.ui2;

import android.view.View;

import java.util.ArrayList;

import app.chat.data.ConversationINCADetails;
import app.errors.ErrorCode;
import error.FailureError;
import logging.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stacktrace.StackTraceProcessor;
import stacktrace.StackTraceTrimmer;

/**
 * Parses a GetConversationsList response JSON into its page size, next link and conversations.
 * The same fields also back a view holder (view, id, text) and a chain of stack trace processors,
 * depending on which constructor built the instance.
 */
public class ConversationsListResponse implements StackTraceProcessor {

    private static final String TAG = "IncaGetConversationsListResponse";

    public int pageSize;
    public Object next;

    public Object conversations;


    /**
     * Constructs a new {@link ConversationsListResponse} from the given response JSON.
     * @param json the API's response JSON
     */
    @SuppressWarnings("unchecked")
    public ConversationsListResponse(final String json) {
        // pageSize starts at 0 so that an early return or a parse failure leaves a defined value;
        // next and conversations stay null in those cases.
        pageSize = 0;

        JSONObject responseJSON;
        try {
            responseJSON = new JSONObject(json);

            // Without _responseMetadata nothing else is read, so next and conversations remain
            // null.
            if (!responseJSON.has("_responseMetadata")) {
                Logger.INSTANCE.warning(TAG, "Missing _responseMetadata field. This could be a new user.", null);
                return;
            }

            final JSONObject responseMetadata = responseJSON.getJSONObject("_responseMetadata");

            pageSize = responseMetadata.optInt("count"); // default 0

            final JSONObject nextObj = responseMetadata.optJSONObject("next");
            if (nextObj != null) {
                // optString gives an empty string when href is absent, so next is empty rather
                // than null once a next object exists.
                next = nextObj.optString("href");
            }

            // getJSONArray throws when the array is missing; the catch below logs it and
            // conversations stays null while pageSize and next keep their parsed values.
            final JSONArray conversationHistoryMetadataRecords = responseJSON.getJSONArray("conversationHistoryMetadataRecords");

            conversations = new ArrayList<ConversationINCADetails>(conversationHistoryMetadataRecords.length());

            // Populate conversations from the given JSON data.
            for (int i = 0; i < conversationHistoryMetadataRecords.length(); ++i) {
                final JSONObject conversation = conversationHistoryMetadataRecords.getJSONObject(i);

                // A record that cannot be built is logged and skipped, so the list can hold fewer
                // entries than the JSON array.
                try {
                    ((ArrayList<ConversationINCADetails>) conversations).add(new ConversationINCADetails(conversation));
                } catch (FailureError fail) {
                    Logger.INSTANCE.warningWithError(
                            TAG,
                            "Failed to create new ConversationINCADetails from conversation: " + Logger.INSTANCE.toLogString(conversation),
                            fail);
                }
            }

        } catch (JSONException e) {
            Logger.INSTANCE.error(TAG, ErrorCode.ERR_000000D1, "Failed to parse INCA response details.", e);
        }
    }

    /**
     * Here pageSize is the largest trace length to keep, conversations holds the processors, and
     * next holds a StackTraceTrimmer built from pageSize as the last resort.
     */
    public ConversationsListResponse(final int pageSize, final StackTraceProcessor[] processors) {
        this.pageSize = pageSize;
        this.conversations = processors;
        this.next = new StackTraceTrimmer(pageSize, 0);
    }

    public ConversationsListResponse(final View view, final int pageSize, final String next) {
        this.conversations = view;
        this.pageSize = pageSize;
        this.next = next;
    }

    @Override
    public StackTraceElement[] process(StackTraceElement[] stackTraceElements) {
        // Traces already within pageSize are returned unchanged.
        if (stackTraceElements.length <= this.pageSize) {
            return stackTraceElements;
        }

        // Each processor works on the original trace until one result is short enough.
        StackTraceElement[] processed = stackTraceElements;
        // Only instances built with the processor array can run this; the other constructors store
        // a list or a view here and the cast would fail.
        for (StackTraceProcessor processor : (StackTraceProcessor[]) this.conversations) {
            if (processed.length <= this.pageSize) {
                break;
            }
            processed = processor.process(stackTraceElements);
        }
        // If no processor brought the trace within pageSize, the last result goes to the trimmer.
        if (processed.length > this.pageSize) {
            return ((StackTraceTrimmer) next).process(processed);
        }

        return processed;
    }
}
