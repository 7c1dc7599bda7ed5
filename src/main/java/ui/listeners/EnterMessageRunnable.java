/*
 * Runnable that runs one AmsEnterMessage step picked by type. Types 0 and 1 both call s(), type 2
 * stores TypingState.ACTIVE in V and passes it to r(), and any other type calls C().
 */
package ui.listeners;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import java.util.Objects;

import logging.Logger;
import typing.TypingState;

public final class EnterMessageRunnable implements Runnable {
    public final int type;
    public final AmsEnterMessage enterMessage;

    public EnterMessageRunnable(AmsEnterMessage enterMessage, int type) {
        this.type = type;
        this.enterMessage = enterMessage;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AmsEnterMessage amsEnterMessage = this.enterMessage;
                amsEnterMessage.s();
                return;
            }
            case 1: {
                AmsEnterMessage amsEnterMessage = this.enterMessage;
                amsEnterMessage.s();
                return;
            }
            case 2: {
                AmsEnterMessage amsEnterMessage = this.enterMessage;
                // Fails fast with NullPointerException on a null view, before anything is logged.
                Objects.requireNonNull(amsEnterMessage);
                Logger.INSTANCE.debug("AmsEnterMessage", "onAfterChangedText: Setting state to 'Not Typing'", null);
                // The assignment runs first, so V already holds ACTIVE when r receives it.
                amsEnterMessage.r(amsEnterMessage.V = TypingState.ACTIVE);
                return;
            }
            case 3: {
                AmsEnterMessage amsEnterMessage = this.enterMessage;
                amsEnterMessage.C();
                return;
            }
            default: {
                AmsEnterMessage amsEnterMessage = this.enterMessage;
                amsEnterMessage.C();
                return;
            }
        }
    }
}
