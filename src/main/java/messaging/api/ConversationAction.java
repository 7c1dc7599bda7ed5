/*
 * Names five conversation actions, each tied to a fixed string that getApiName returns, e.g.
 * CLICK_STRUCTURED_CONTENT gives "action_click_sc".
 */
package messaging.api;

public enum ConversationAction
{
    REQUEST_CONVERSATION("action_request_conversation"),
    START_NEW_CONVERSATION("action_new_conversation_started"),
    SHOW_PROACTIVE_MESSAGE_IN_CONVERSATION("action_show_proactive_conversation_message"),
    CLICK_STRUCTURED_CONTENT("action_click_sc"),
    LOAD_SC_IMAGE_FAILED("action_load_sc_img_failed")
    ;

    private final String apiName;

    ConversationAction(String apiName)
    {
        this.apiName = apiName;
    }

    public final String getApiName()
    { return apiName; }
}
