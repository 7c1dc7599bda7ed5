/*
 * Lists three sharing kinds: photo sharing, document sharing and voice recording.
 */
package app.share.model;

public enum ShareKind {
    PHOTO_SHARING,
    DOCUMENT_SHARING,
    VOICE_RECORDING,
}
