/*
 * Holds the state of one form in a dialog: the ids that name it, the tokens and submission id
 * filled in later, and display settings taken from the current language and app config. Every new
 * form starts as READY, and setFormStatus logs each change of status.
 */
package ams.store;

import config.ConfigReader;
import utils.LanguageManager;
import logging.Logger;

import com.bella.bellahealth.R;

public class FormData {

    public String dialogId;
    public String sessionId ;
    public String eventId;
    public String formId;
    public String formTitle ;
    public String invitationId;
    public String readOtk;
    public String submissionId;
    public String writeOtk;
    public String tokenizer;
    /**
     * The sequence number given by the caller; it is stored and shown in toString but not read
     * anywhere else here.
     */
    public int seqId;
    public FormStatus formStatus;
    public String siteId;
    public String lang;
    public boolean hideLogo;
    public String fontName;

    public FormData(String dialogId,
             String sessionId,
             String invitationId,
             String formId,
             String formTitle,
             String tokenizer,
             String siteId,
             int seqId,
             String eventId) {

        this.dialogId = dialogId;
        this.sessionId = sessionId;
        this.invitationId = invitationId;
        this.formId = formId;
        this.formTitle = formTitle;
        this.tokenizer = tokenizer;
        this.siteId = siteId;
        this.seqId = seqId;
        // A new form is always READY whatever the caller passes.
        this.formStatus = FormStatus.READY;
        this.eventId = eventId;
        // The language is fixed when the form is built, so a later change of language does not
        // reach an existing form.
        this.lang = LanguageManager.get().getLanguage();
        // Both display settings come from app resources, so every form built in one configuration
        // gets the same values.
        this.hideLogo = ConfigReader.getBoolean(R.bool.pci_form_hide_logo);
        this.fontName = ConfigReader.getString(R.string.pci_form_font_name);

        // Logs the whole toString result, which includes both token fields.
        Logger.instance.debug("Form","New form was created: " + this);
    }

    public void setFormStatus(FormStatus formStatus) {
        Logger.instance.debug("Form", "robin setFormStatus: " + formStatus + " invId: " +invitationId);
        // Any status may follow any other; no order of states is enforced here.
        this.formStatus = formStatus;
    }

    @Override
    public String toString() {
        // sessionId, hideLogo and fontName are left out of this text.
        return "Form {" +
                "mDialogId='" + dialogId + '\'' +
                ", mInvitationId='" + invitationId + '\'' +
                ", mSubmissionId='" + submissionId + '\'' +
                ", mReadOTK='" + readOtk + '\'' +
                ", mWriteOTK='" + writeOtk + '\'' +
                ", mFormId='" + formId + '\'' +
                ", mEventId='" + eventId + '\'' +
                ", mSeqId=" + seqId +
                ", mSiteId='" + siteId + '\'' +
                ", mFormTitle='" + formTitle + '\'' +
                ", mFormStatus=" + formStatus +
                ", mTokenizer='" + tokenizer + '\'' +
                ", mLang='" + lang + '\'' +
                '}';
    }

    /**
     * FormsManager moves a form to SUBMITTED when its submission id arrives.
     */
    public enum FormStatus {READY, VIEWED, SUBMITTED, ERROR, ABORTED, EXPIRED, COMPLETED}
}
