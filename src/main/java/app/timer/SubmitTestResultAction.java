/*
 * Given the current UserInfo, builds a PCR sync request holding the test kit number and the test
 * result, serializes it with Gson and sends it through APIManager together with the user's brand
 * code. The reply goes to a UiThreadCallback, which wraps the caller's Boolean callback. Items
 * with no values are left out of the request.
 */
package app.timer;

import android.app.Activity;

import java.util.ArrayList;

import app.api.APIManager;
import app.api.KeyValueList;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.model.UserInfo;
import app.model.Brand;
import com.zalvavo.bellahealth.api.RequestType;
import com.zalvavo.bellahealth.api.SyncRequest;

public final class SubmitTestResultAction extends Lambda implements Function1 {
    public final Activity activity;
    public final Function1<Boolean, Unit> callback;
    public final String code;
    /**
     * Result code: 1 maps to Negative, 2 to Positive and 3 to Inconclusive; any other value sends
     * no result.
     */
    public final int type;

    public SubmitTestResultAction(Activity activity, String str, int i, Function1<? super Boolean, Unit> function1) {
        super(1);
        this.activity = activity;
        this.code = str;
        this.type = i;
        this.callback = (Function1<Boolean, Unit>) function1;
    }

    @Override
    public Object invoke(Object obj) {
        String str;
        UserInfo apiModel2 = (UserInfo) obj;
        ArrayList<String> arrayList;
        Brand brand;
        // A null user, brand or brand code falls back to an empty brand code.
        if (apiModel2 == null || (brand = apiModel2.getBrand()) == null || (str = brand.getCode()) == null) {
            str = "";
        }
        APIManager apiClient = APIManager.INSTANCE;
        Activity activity2 = this.activity;
        String str2 = this.code;
        int i = this.type;
        Function1<Boolean, Unit> function1 = this.callback;
        Intrinsics.checkNotNullParameter(activity2, "appContext");
        SyncRequest syncRequest = new SyncRequest();
        syncRequest.setRequestType(RequestType.PCR.getType());
        KeyValueList keyValueList = new KeyValueList();
        // An empty code leaves this list without key or values, and the isEmpty check below then
        // drops it.
        if (str2.length() > 0) {
            keyValueList.setKey(SyncRequest.DataKey.TEST_KIT_NUMBER.getKey());
            keyValueList.getValues().add(str2);
        }
        KeyValueList keyValueList2 = new KeyValueList();
        keyValueList2.setKey(SyncRequest.DataKey.PCR_TEST_RESULT.getKey());
        if (i != 1) {
            if (i == 2) {
                arrayList = keyValueList2.getValues();
                arrayList.add("Positive");
            } else if (i == 3) {
                arrayList = keyValueList2.getValues();
                arrayList.add("Inconclusive");
            }
        } else {
            arrayList = keyValueList2.getValues();
            arrayList.add("Negative");
        }
        // For example, code "" and type 0 leave both lists empty, so the request is sent with no
        // data items.
        if (!keyValueList.getValues().isEmpty()) {
            syncRequest.getDataItems().add(keyValueList);
        }
        if (!keyValueList2.getValues().isEmpty()) {
            syncRequest.getDataItems().add(keyValueList2);
        }
        UiThreadCallback uiThreadCallback = new UiThreadCallback(activity2, function1);
        Intrinsics.checkNotNullParameter(str, "brandName");
        Intrinsics.checkNotNullParameter(syncRequest, "apiOBJ");
        Intrinsics.checkNotNullParameter(uiThreadCallback, "callback");
        // The JSON string is handed over in a Kotlin ObjectRef rather than as a plain String.
        ObjectRef objectRef = new ObjectRef<>();
        objectRef.element = new Gson().toJson(syncRequest);
        apiClient.setUserPreTestQuestionarie(uiThreadCallback, str, objectRef);
        return Unit.INSTANCE;
    }
}
