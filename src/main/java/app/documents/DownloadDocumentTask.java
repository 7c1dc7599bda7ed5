/*
 * Writes downloaded document bytes to a new file in app storage and hands back its absolute path.
 * The constructor picks the folder from the task parameters and keeps the expected format.
 * saveBytes, called with the downloaded bytes, ensures the folder exists, names the file and
 * writes it.
 */
package app.documents;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.errors.ErrorCode;
import app.messaging2.FileDownloadTask;
import app.session.AppHost;

import files.FileNames;

import logging.Logger;

import app.files.FileType;
import files.TaskParams;

public class DownloadDocumentTask extends FileDownloadTask {

    public String fileName;
    public File filesDir;
    public FileType format;

    public DownloadDocumentTask(final TaskParams taskParams, final FileType format) {
        super(taskParams);
        this.format = format;
        // The application context's files directory is the root of every saved document.
        filesDir = AppHost.instance.getApplicationContext().getFilesDir();
        // folderId must hold a String; it names the subfolder under documents/, not the file.
        fileName = (String) taskParams.folderId;
    }

    @Override
    public String saveBytes(byte[] bytes) {
        String filePathDirectory = null;

        File folder = new File(filesDir + "/documents/" + "/" + fileName);
        // An existing folder is reused; otherwise mkdirs creates it along with any missing
        // parents.
        if (folder.exists() || folder.mkdirs()) {
            filePathDirectory = folder.getPath();
        } else {
            Logger.INSTANCE.error("DownloadDocumentTask", ErrorCode.ERR_000000B5, "getDocumentsFolder: /documents folder could not be created");
        }

        String fileName = "";
        // Each file gets a freshly generated base name plus an extension chosen by format; with
        // format XLSX it ends in .xlsx, and any format other than DOCX, PPTX or XLSX ends in .pdf.
        switch (format) {
            case DOCX:
                fileName = FileNames.createFileName() + ".docx";
                break;
            case PPTX:
                fileName = FileNames.createFileName() + ".pptx";
                break;
            case XLSX:
                fileName = FileNames.createFileName() + ".xlsx";
                break;
            default:
                fileName = FileNames.createFileName() + ".pdf";
                break;
        }

        File filePath = new File(filePathDirectory, fileName);
        Logger.INSTANCE.debug("DownloadDocumentTask", "saveByteArrayToDisk: filePath: " + filePath.getAbsolutePath());
        // try-with-resources closes the stream whether the write succeeds or throws.
        try (FileOutputStream output = new FileOutputStream(filePath)) {
            output.write(bytes);
        } catch (FileNotFoundException e2) {
            Logger.INSTANCE.errorWithException("DownloadDocumentTask", ErrorCode.ERR_000000B3, "saveByteArrayToDisk: File not found", e2);
            // A file that cannot be opened or fully written yields null.
            return null;
        } catch (IOException e) {
            Logger.INSTANCE.errorWithException("DownloadDocumentTask", ErrorCode.ERR_000000B4, "saveByteArrayToDisk: IOException", e);
            return null;
        }

        Logger.INSTANCE.debug("DownloadDocumentTask", "saveByteArrayToDisk: file absolute path: " + filePath.getAbsolutePath());
        return filePath.getAbsolutePath();
    }

}
