package app.audio;

import logging.Logger;

import java.util.HashSet;
import java.util.Set;

public final class PlayingAudioManager
{
    public final Set<AudioPlayable> playing = new HashSet<>();

    public final void addPlayingAndStopOthers(final AudioPlayable audioPlayable)
    {
        Logger.INSTANCE.debug("PlayingAudioManager", "addPlayingAndStopOthers: adding " + audioPlayable);
        stopAll();
        addPlaying(audioPlayable);
        Logger.INSTANCE.debug("PlayingAudioManager", toString());
    }

    private void addPlaying(final AudioPlayable audioPlayable)
    {
        Logger.INSTANCE.debug("PlayingAudioManager", "addPlaying: adding " + audioPlayable);
        playing.add(audioPlayable);
    }
    
    public final void stopAll()
    {
        for (final AudioPlayable audioPlayable : playing)
        {
            Logger.INSTANCE.debug("PlayingAudioManager", "stopPlaying: stopping and removing " + audioPlayable);
            audioPlayable.stop();
            removePlaying(audioPlayable);
        }
        Logger.INSTANCE.debug("PlayingAudioManager", toString());
    }

    public final void removePlaying(final AudioPlayable audioPlayable)
    {
        Logger.INSTANCE.debug("PlayingAudioManager", "removePlaying: removing " + audioPlayable);
        playing.remove(audioPlayable);
        Logger.INSTANCE.debug("PlayingAudioManager", toString());
    }

    @Override
    public String toString()
    {
        return "Currently in list " + playing.size() + " items. " + playing;
    }
}
