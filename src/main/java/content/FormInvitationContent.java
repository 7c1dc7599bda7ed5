/*
 * Keeps the whole invitation object, plus its fields read with optString. toJson returns that same
 * object, so what is sent or stored is exactly what came in.
 */
package content;

import org.json.JSONObject;

/**
 * An agent's invitation to fill a secure form. The text kept for the message is the invitation
 * JSON itself (formId, invitationId, title), which the form bubble reads back.
 */
public class FormInvitationContent extends MessageContent {
    public final JSONObject content;
    public final String formId;
    public final String invitationId;
    public final String title;
    public final String lang;
    public final String siteId;

    public FormInvitationContent(JSONObject message) {
        // The object's toString becomes the message text, for example {"formId":"f1",...}. Fields
        // missing from the object become empty strings below.
        super(message.toString());
        this.content = message;
        this.formId = message.optString("formId");
        this.invitationId = message.optString("invitationId");
        this.title = message.optString("title");
        this.lang = message.optString("lang");
        this.siteId = message.optString("siteId");
    }

    @Override
    public Kind getKind() {
        return Kind.FORM_INVITATION;
    }

    @Override
    public Object toJson() {
        return this.content;
    }
}
