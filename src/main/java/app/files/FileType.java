/*
 * Maps file extensions to a FileType, and each FileType to a broad family. Lookup scans the
 * constants in declaration order and returns the first one that owns a matching extension.
 */
package app.files;

/**
 * Kinds of files shared in a conversation. Each kind names its broad family and the file
 * extensions that map to it. The ordinal is sent between the file-sharing service and its
 * handler, so the order of the constants must not change.
 */
public enum FileType {
    GIF(CommonFileType.IMAGE, "gif"),
    JPG(CommonFileType.IMAGE, "jpg", "jpeg"),
    PNG(CommonFileType.IMAGE, "png"),
    PDF(CommonFileType.DOCUMENT, "pdf"),
    DOCX(CommonFileType.DOCUMENT, "docx"),
    PPTX(CommonFileType.DOCUMENT, "pptx"),
    XLSX(CommonFileType.DOCUMENT, "xlsx"),
    /**
     * Both m4a and mp4 map to VOICE, so any mp4 file counts as audio.
     */
    VOICE(CommonFileType.AUDIO, "m4a", "mp4"),
    /**
     * UNKNOWN has no extensions, so a lookup can never match it; it is returned only as the
     * fallback.
     */
    UNKNOWN(CommonFileType.UNKNOWN);

    public enum CommonFileType {
        IMAGE, DOCUMENT, AUDIO, UNKNOWN
    }

    public final CommonFileType commonFileType;
    public final String[] extensions;

    FileType(CommonFileType commonFileType, String... extensions) {
        this.commonFileType = commonFileType;
        this.extensions = extensions;
    }

    public CommonFileType getCommonFileType() {
        return commonFileType;
    }

    /**
     * Matches the extension exactly (callers lower-case it first); no match gives UNKNOWN.
     */
    public static FileType getFileTypeFromExtension(String extension) {
        for (FileType type : values()) {
            for (String ext : type.extensions) {
                // The comparison is case-sensitive and expects no leading dot. "JPG" and ".jpg"
                // both end as UNKNOWN, while "jpeg" gives JPG. A null extension also gives
                // UNKNOWN, because equals(null) is false.
                if (ext.equals(extension)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
