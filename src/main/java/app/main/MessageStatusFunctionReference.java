/*
 * Kotlin function reference bound to a MainActivityViewModel that delivers a ChatMessaging result
 * to its onResultOfMessageStatus handling.
 */
package app.main;

import com.zalvavo.bellahealth.data.firebase.entity.ChatMessaging;
import com.zalvavo.bellahealth.presentation.main.MainActivityViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MessageStatusFunctionReference extends FunctionReferenceImpl implements Function1 {
    public MessageStatusFunctionReference(final Object mainActivityViewModel) {
        super(1, mainActivityViewModel, MainActivityViewModel.class, "onResultOfMessageStatus", "onResultOfMessageStatus(Lcom/zalvavo/bellahealth/data/firebase/entity/ChatMessaging;)V", 0);
    }

    @Override
    public Object invoke(final Object o) {
        final ChatMessaging chatMessaging = (ChatMessaging) o;
        final MainActivityViewModel receiver = (MainActivityViewModel) this.receiver;
        // Unlike the app-update reference, a null value is posted too, so observers of
        // chatMessageData must handle it. postValue lets this run off the main thread.
        receiver.chatMessageData.postValue(chatMessaging);
        return Unit.INSTANCE;
    }
}
