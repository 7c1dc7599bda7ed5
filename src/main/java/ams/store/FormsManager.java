/*
 * Keeps forms in a map keyed by form id, so a submission id can be attached to a known form and a
 * form can be looked up later.
 */
package ams.store;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class FormsManager {

    /**
     * Public and filled from outside; only the two methods below read it here.
     */
    public Map<String, FormData> forms = new HashMap<>();

    public void updateSubmission(String formId, String submissionId) {
        // An unknown form id is only logged; nothing is added to the map.
        if (forms == null || !forms.containsKey(formId)) {
            Logger.instance.debug("FormsManager", "form with id: " + formId + " could not be found in map ");
        } else {
            FormData formData = forms.get(formId);
            formData.submissionId = submissionId;
            // Setting the status through setFormStatus also logs the change.
            formData.setFormStatus(FormData.FormStatus.SUBMITTED);
        }
        Logger.instance.debug("FormsManager", "form update2 with id: " + formId + " map size: " + forms.size());
    }

    public FormData getForm(String formId) {
        Logger.instance.debug("FormsManager", "form get with id: " + formId + " map size: " + forms.size());
        // Returns null for an unknown id, so callers must check the result.
        if (forms == null || !forms.containsKey(formId)) {
            return null;
        } else {
            return forms.get(formId);
        }
    }
}
