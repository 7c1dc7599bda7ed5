/*
 * invoke filters the list it is given and posts a fresh copy of the kept items to the view model's
 * mutableResult through postSuccess. Matching uses exact equality of the string "Citi-US" inside
 * either collection.
 */
package faq;

import com.zalvavo.bellahealth.data.firebase.entity.FaqItem;
import com.zalvavo.bellahealth.presentation.faq.FaqViewModel;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/* Bound reference to FaqViewModel.onResultOFFaq: keeps items without brand and country, or those listed for "Citi-US". */
public final class FaqListFilter extends FunctionReferenceImpl implements Function1 {

    public FaqListFilter(Object receiver) {
        super(1, receiver, FaqViewModel.class, "onResultOFFaq", "onResultOFFaq(Ljava/util/ArrayList;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Iterable items = (ArrayList) o;
        FaqViewModel viewModel = (FaqViewModel) this.receiver;
        // A null list posts nothing, yet invoke still returns Unit.
        if (items != null) {
            ArrayList filtered = new ArrayList<>();
            for (Object element : items) {
                FaqItem item = (FaqItem) element;
                Collection brand = item.getBrand();
                Collection country = item.getCountry();
                boolean keep = false;
                // Example: brand empty and country ["Citi-US"] is kept by the third test. Brand
                // ["Other"] with no country is dropped.
                if ((brand == null || brand.isEmpty()) && (country == null || country.isEmpty())) {
                    keep = true;
                } else if (brand != null && brand.size() > 0 && brand.contains("Citi-US")) {
                    keep = true;
                } else if (country != null && country.size() > 0 && country.contains("Citi-US")) {
                    keep = true;
                }
                if (keep) {
                    filtered.add(element);
                }
            }
            // The result is posted even when it is empty, which clears the shown list.
            app.maps.Intrinsics.postSuccess(viewModel.mutableResult, new ArrayList<>(filtered));
        }
        return Unit.INSTANCE;
    }
}
