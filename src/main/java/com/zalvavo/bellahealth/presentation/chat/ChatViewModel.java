/*
 * Resolves a chat entry point by identifier from the configured list, posts a loading state, and
 * asks the chat repository to launch the chat with this model as the callback. The repository
 * answers through onReady or onFailed. These clear the loading flag set at launch and post either
 * a success carrying a ChatModel or an error to chatModelState. Observers read the same object
 * through chatModel.
 */
package com.zalvavo.bellahealth.presentation.chat;

import app.config.ConfigSource;
import auth2.AuthenticationParams;
import app.onboarding.BaseViewModel;
import chat.callbacks.ChatLaunchCallback;
import chat.ChatEntryPointListener;
import kotlin.jvm.internal.Intrinsics;
import conversation.ConversationViewParams;
import resource.Resource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvavo.bellahealth.data.chat.entity.ChatEntryPointData;
import com.zalvavo.bellahealth.model.local.ChatModel;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public final class ChatViewModel extends BaseViewModel implements ChatLaunchCallback {
   public final ChatEntryPointListener chatRepository;
   public final ConfigSource assetRepository;
   /**
    * chatModel below refers to this same instance, typed as LiveData so readers see no setters.
    */
   public final MutableLiveData<Resource<ChatModel>> chatModelState;
   public final LiveData<Resource<ChatModel>> chatModel;
   // True while a chat launch is in flight; cleared when it ends, or by the chat screen on back.
   public final AtomicBoolean loading = new AtomicBoolean(false);

   /**
    * Throws before any state changes when the identifier matches no entry point
    * (NoSuchElementException) or more than one (IllegalArgumentException). For ids a, b, a and
    * identifier a, the throw comes at the third element.
    */
   public final void selectEntryPoint(String identifier) {
      Iterator<ChatEntryPointData> iterator = this.assetRepository.getChatEntryPoints().iterator();
      Object match = null;
      boolean found = false;
      // Exactly one entry point must carry the identifier
      while (iterator.hasNext()) {
         ChatEntryPointData element = iterator.next();
         if (Intrinsics.areEqual(element.getIdentifier(), identifier)) {
            if (found) {
               throw new IllegalArgumentException("Collection contains more than one matching element.");
            }
            found = true;
            match = element;
         }
      }

      if (!found) {
         throw new NoSuchElementException("Collection contains no element matching the predicate.");
      }

      ChatEntryPointData entryPoint = (ChatEntryPointData) match;
      // The loading state and the flag are set before launchChat, so a result from onReady or
      // onFailed, which clear the flag, follows them.
      app.maps.Intrinsics.postLoading(this.chatModelState);
      this.loading.set(true);
      this.chatRepository.launchChat(entryPoint, this);
   }

   @Inject
   public ChatViewModel(ChatEntryPointListener chatRepository, ConfigSource mAssetRepository) {
      super();
      Intrinsics.checkNotNullParameter(chatRepository, "chatRepository");
      Intrinsics.checkNotNullParameter(mAssetRepository, "mAssetRepository");
      this.chatRepository = chatRepository;
      this.assetRepository = mAssetRepository;
      this.chatModelState = new MutableLiveData<>();
      this.chatModel = this.chatModelState;
   }

   @Override
   public void onReady(ConversationViewParams chatSession, AuthenticationParams params) {
      loading.set(false);
      // Bundles the session and the authentication parameters into one ChatModel for the
      // observers.
      app.maps.Intrinsics.postSuccess(chatModelState, new ChatModel(chatSession, params));
   }

   @Override
   public void onFailed() {
      loading.set(false);
      // The error carries only the fixed message "Failed", since onFailed receives no cause to
      // pass on.
      app.maps.Intrinsics.postError(chatModelState, new Throwable("Failed"));
   }
}
