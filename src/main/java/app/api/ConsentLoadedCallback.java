/*
 * Handles user info from a forced consent fetch. Before recording non-participation it also checks
 * the user's brand providers, then caches the user and hands it on as the fallback callback does.
 */
package app.api;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.model.UserInfo;
import app.model.Brand;

import prefs.PreferenceStore;

import java.util.List;
import java.util.Objects;

public final class ConsentLoadedCallback extends Lambda implements Function1 {
  public final Function1<UserInfo, Unit> callback;
  
  public ConsentLoadedCallback(Function1<? super UserInfo, Unit> callback){
	  super(1);
	  this.callback = (Function1<UserInfo, Unit>) callback;
  }
  
  @Override
  public Object invoke(Object apiModel){
	  
	  UserInfo it = (UserInfo) apiModel;
      boolean hasPartnerProvider = true;
      boolean isNonParticipant = false;
      Brand brand;
      List<String> providers;
      // The provider flag stays true only when user, brand and provider list are all present and
      // the list holds the fixed provider name.
      if (it == null || (brand = it.getBrand()) == null || (providers = brand.getProviders()) == null
              || !providers.contains("Quidel")) {
          hasPartnerProvider = false;
      }
      PreferenceStore store;
      // With that provider present the user is never stored as a non-participant, whatever the
      // consent value.
      if (hasPartnerProvider) {
          store = PreferenceStore.INSTANCE;
      }
      else {
          store = PreferenceStore.INSTANCE;
          if (it != null) {
              isNonParticipant = Objects.equals(it.getConsentToStudy(), Boolean.FALSE);
          }
      }
      store.putBoolean("IS_USER_NON_PARTICIPANT", isNonParticipant);
      ConsentManager.consentStatus = it;
      callback.invoke(it);

      return Unit.INSTANCE;
  }
}
