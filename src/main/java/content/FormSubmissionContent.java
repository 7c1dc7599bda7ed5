/*
 * Carries a form id and a submission id. It can be read from JSON, and toJson writes it back with
 * the same keys.
 */
package content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The consumer's answer to a form invitation: the form's id and the id of the submitted data.
 */
public class FormSubmissionContent extends MessageContent {
    public final String formId;
    public final String submissionData;

    public FormSubmissionContent(String formId, String submissionData) {
        // The submission id doubles as the message text, so getText returns it.
        super(submissionData);
        this.formId = formId;
        this.submissionData = submissionData;
    }

    public FormSubmissionContent(JSONObject message) {
        this(message.optString("formId"), message.optString("submissionId"));
    }

    @Override
    public Kind getKind() {
        return Kind.FORM_SUBMISSION;
    }

    @Override
    public Object toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("formId", this.formId);
        // submissionData is written under "submissionId", the key the JSON constructor reads, so
        // the two match.
        json.put("submissionId", this.submissionData);
        return json;
    }
}
