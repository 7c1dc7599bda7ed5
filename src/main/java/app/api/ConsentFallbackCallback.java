/*
 * Handles user info from a non-forced consent fetch: stores whether the user declined the study,
 * caches the user in ConsentManager, then passes it to the wrapped callback.
 */
package app.api;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.model.UserInfo;

import prefs.PreferenceStore;

import java.util.Objects;

public final class ConsentFallbackCallback extends Lambda implements Function1 {
    public final Function1<UserInfo, Unit> callback;
  
    public ConsentFallbackCallback(Function1<? super UserInfo, Unit> callback){
	  super(1);
	  this.callback = (Function1<UserInfo, Unit>) callback;
  }
  
  @Override
  public Object invoke(Object apiModel){
	  
	    UserInfo it = (UserInfo) apiModel;
        // Only an explicit FALSE consent stores true; a null user, or a null or true consent,
        // stores false.
        PreferenceStore.INSTANCE.putBoolean("IS_USER_NON_PARTICIPANT", it == null ? false : Objects.equals(it.getConsentToStudy(), Boolean.FALSE));
        ConsentManager.consentStatus = it;
        callback.invoke(it);

      return Unit.INSTANCE;
  }
}
