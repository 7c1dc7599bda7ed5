/*
 * Base ViewModel whose getHeaders builds a new map on each call. The map holds a fixed User-Agent
 * and a client version string, and it adds Accept-Language only when the AppController instance
 * exists.
 */
package app.onboarding;

import androidx.lifecycle.ViewModel;

import app.util.LocaleUtils;

import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import java.util.HashMap;

// ViewModel base class that builds common request headers
public abstract class BaseViewModel extends ViewModel {
    public final HashMap<String, String> getHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("User-Agent", "Android");
        // Both comparisons use fixed strings, so the result is the same on every call.
        boolean flavorQVue = kotlin.jvm.internal.Intrinsics.areEqual("quidel", "qVue");
        if (!flavorQVue) {
            flavorQVue = kotlin.jvm.internal.Intrinsics.areEqual("quidel", "qVueInternal");
        }
        // The version is the prefix followed by "(26)". For example, false gives "1.0(26)" and
        // true gives "QVue(26)".
        hashMap.put("X-Client-Version", kotlin.jvm.internal.Intrinsics.stringPlus(flavorQVue ? "QVue" : "1.0", "(" + 26 + ")"));
        AppController instance = AppController.EMPTY;
        AppController instance1 = AppController.instance;
        // With no instance, Accept-Language is left out of the map rather than given a default
        // value.
        if (instance1 != null) {
            hashMap.put("Accept-Language", LocaleUtils.getLanguage(instance1));
        }
        return hashMap;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
