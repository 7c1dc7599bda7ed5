/*
 * Neither outcome holds a form: each looks it up by formId in components.amsMessages.forms when it
 * runs, so both act on whatever form is stored at that moment.
 */
package core;

import android.net.Uri;
import android.os.Bundle;

import ams.store.FormData;
import app.errors.ErrorCode;
import app.session.Callback;
import broadcast.Broadcaster;
import logging.Logger;
import model.MessageSourceType;

/**
 * Gets the one-time write token asked for to open a secure form. With the token the form is
 * opened (BROADCAST_PCI_UPDATE, with the form's url on its tokenizer domain); without it the form
 * is marked ERROR and that is reported to the server.
 */
public class UploadTokenCallback implements Callback<Object, Throwable> {
    public final AppComponents components;
    public final String formId;

    public UploadTokenCallback(AppComponents components, String formId) {
        this.components = components;
        this.formId = formId;
    }

    @Override
    public void onSuccess(Object token) {
        FormData form = components.amsMessages.forms.getForm(formId);
        // A form gone before the token came back is only warned about; nothing is stored or
        // broadcast.
        if (form == null) {
            Logger.INSTANCE.warn("UploadTokenCallback", "form not found: " + formId, null);
            return;
        }
        // The token arrives as Object, so anything but a String throws ClassCastException here,
        // before a URL is built; the token then stays on the form.
        form.writeOtk = (String) token;
        // Uri.Builder encodes each value and keeps this parameter order; hideLogo goes in through
        // String.valueOf.
        String url = new Uri.Builder().scheme("https").authority(form.tokenizer)
                .appendQueryParameter("formId", form.formId)
                .appendQueryParameter("siteId", form.siteId)
                .appendQueryParameter("otk", form.writeOtk)
                .appendQueryParameter("lang", form.lang)
                .appendQueryParameter("hideLogo", String.valueOf(form.hideLogo))
                .appendQueryParameter("fontName", form.fontName)
                .build().toString();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("invitation_id", form.invitationId);
        bundle.putString("form_title", form.formTitle);
        Broadcaster.send("BROADCAST_PCI_UPDATE", bundle);
    }

    @Override
    public void onError(Throwable error) {
        Logger.INSTANCE.error("UploadTokenCallback", ErrorCode.ERR_0000006E, "Failed to generate upload token for form " + formId, error);
        FormData form = components.amsMessages.forms.getForm(formId);
        if (form != null) {
            form.setFormStatus(FormData.FormStatus.ERROR);
            // The status is set on the form object first and then handed, with
            // MessageSourceType.ERROR, to updateFormState; with no stored form the failure is only
            // logged.
            components.amsMessages.updateFormState(form, MessageSourceType.ERROR);
        }
    }
}
