/*
 * Mutable holder for one download's inputs, filled field by field. The row ids start at -1 until
 * they are set.
 */
package files;

/**
 * What one file download needs: the rows of the file and of its message, the file's relative
 * path in swift, the swift host it is read from (url), the request's pins (headers, a
 * RequestParams) and the folder the file is saved in (folderId, the brand).
 */
public class TaskParams {
    public long fileRowId = -1;
    public long messageRowId = -1;
    public String relativePath;
    public Object url;
    public Object headers;
    public Object folderId;
}
