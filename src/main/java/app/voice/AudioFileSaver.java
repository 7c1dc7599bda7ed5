/*
 * Writes a byte array to a new .m4a file and returns the file's absolute path, or null when the
 * file cannot be opened or written. The folder comes from the AudioPlayer in the ServiceLocator's
 * components, and the name from WelcomeClickListener.newFileName plus the extension. Both the
 * target path and the successful result are logged at debug level.
 */
package app.voice;

import app.audio.AbstractAudioSaver;

import app.errors.ErrorCode;

import logging.Logger;

import messaging.util.AudioPlayer;
import app.media.WelcomeClickListener;

import core.AppComponents;
import app.events2.ServiceLocator;

import app.upload.AudioSaveParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioFileSaver
extends AbstractAudioSaver
{
    public AudioFileSaver(final AudioSaveParams audioSaveParams) {
        super(audioSaveParams);
    }
    
    @Override
    public String saveToDisk(final byte[] array) {
        final AudioPlayer audioPlayer = ((AppComponents)ServiceLocator.getInstance().components).audioPlayer;
        final File file = new File(audioPlayer.getAudioFolder(), WelcomeClickListener.newFileName() + ".m4a");
        final StringBuilder sb = new StringBuilder();
        sb.append("saveByteArrayToDisk: filePath: ");
        sb.append(file.getAbsolutePath());
        final String string = sb.toString();
        final String s = "LPAudioUtils";
        final String s2 = "saveByteArrayToDisk: File not found";
        final ErrorCode err_00000029 = ErrorCode.ERR_00000029;
        final ErrorCode err_0000002A = ErrorCode.ERR_0000002A;
        Logger.backend.debug("LPAudioUtils", string);
        // Try-with-resources closes the stream on success and on both failure paths; an existing
        // file at the path is overwritten, not appended to.
        try (final FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            fileOutputStream.write(array);
        }
        catch (final FileNotFoundException t) {
            // Opening fails here when the folder is missing or not writable; this catch must stay
            // ahead of the IOException one because FileNotFoundException is a subclass of it.
            Logger.backend.error(s, err_00000029, s2, t);
            return null;
        }
        catch (final IOException t3) {
            // A failed write is logged and no path is returned
            Logger.backend.error("LPAudioUtils", err_0000002A, "saveByteArrayToDisk: IOException", t3);
            return null;
        }
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("saveByteArrayToDisk: file absolute path: ");
        sb2.append(file.getAbsolutePath());
        Logger.backend.debug(s, sb2.toString());
        return file.getAbsolutePath();
    }
}
