/*
 * Builds one flat extension array for each of three file families when the class loads, by
 * scanning every FileType.
 */
package files;

import java.util.ArrayList;
import java.util.List;

import app.files.FileType;

/**
 * The lower-case file extensions of each broad file family, as FileType maps them.
 */
public final class FileExtensions {
    public static final String[] imageExtensions = extensionsOf(FileType.CommonFileType.IMAGE);
    public static final String[] documentExtensions = extensionsOf(FileType.CommonFileType.DOCUMENT);
    public static final String[] audioExtensions = extensionsOf(FileType.CommonFileType.AUDIO);

    private static String[] extensionsOf(FileType.CommonFileType family) {
        List<String> extensions = new ArrayList<>();
        // Order follows the FileType declaration order, then each type's own list. Duplicates
        // across types are kept, and a family that no type belongs to yields an empty array.
        for (FileType type : FileType.values()) {
            if (type.commonFileType == family) {
                for (String extension : type.extensions) {
                    extensions.add(extension);
                }
            }
        }
        return extensions.toArray(new String[0]);
    }
}
