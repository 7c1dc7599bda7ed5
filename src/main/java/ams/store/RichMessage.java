/*
 * Builds a copy of an Originator by copying each of its fields. An empty background image URI, or
 * the literal text "null" in any case, is stored as "". isBlank reports when there is no first,
 * last or display name.
 */
package ams.store;

import android.text.TextUtils;

import app.chat.data.Originator;

public class RichMessage extends Originator {
    public String originalText;
    public com.evdedex.infra.utils.EncryptionVersion encryptionVersion;

    public RichMessage(Originator originator) {
        super(originator.firstName, originator.lastName, originator.type);
        joinTime = originator.joinTime;
        userId = originator.userId;
        setAvatarUrl(originator.avatarUrl);
        role = originator.role;
        // A "null" string is treated as empty
        String backgroundImageUri = originator.backgroundImageUri;
        this.backgroundImageUri = TextUtils.isEmpty(backgroundImageUri) ||
                backgroundImageUri.equalsIgnoreCase("null") ? "" : backgroundImageUri;
        description = originator.description;
        lastSeenTime = originator.lastSeenTime;
        privateData = originator.privateData;
    }

    /**
     * True only when first name, last name and display name are all null or empty.
     */
    public boolean isBlank() {
        return TextUtils.isEmpty(firstName) &&
                TextUtils.isEmpty(lastName) &&
                TextUtils.isEmpty(displayName);
    }

    public RichMessage(String firstName, String lastName, ParticipantType participantType) {
        super(firstName, lastName, participantType);
    }
}
