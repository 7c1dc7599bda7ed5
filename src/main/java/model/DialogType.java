/*
 * parse compares exact names: "POST_SURVEY" gives POST_SURVEY, while "post_survey" or any
 * unmatched text falls back to MAIN, so it never returns null.
 */
package model;

/**
 * Kind of a dialog: the main conversation dialog or the survey dialog that follows it. Stored in
 * the database by name.
 */
public enum DialogType {
    MAIN,
    POST_SURVEY;

    /**
     * The type stored under name, MAIN when the name is null or unknown.
     */
    public static DialogType parse(String name) {
        if (name != null) {
            for (DialogType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return MAIN;
    }
}
