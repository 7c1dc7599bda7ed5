/*
 * A callback interface with no default behaviour; an implementer receives a recording's file path
 * and each new TypingState, and must handle both.
 */
package voice;

import typing.TypingState;

/**
 * Receives what the message input produces besides text: a finished voice recording and the
 * consumer's typing state.
 */
public interface VoiceInputListener {

    /** path is the file of the recording the consumer chose to send. */
    void onVoiceRecorded(String path);

    void onTypingStateChanged(TypingState state);
}
