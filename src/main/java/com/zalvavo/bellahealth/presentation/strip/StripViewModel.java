/*
 * Holds the state of a strip picker. It builds the fixed list of five result strips with localized
 * labels and tracks the ResultDataModel whose strip list records which strip is selected. It also
 * answers whether any strip in that list is marked selected. clearSelection resets both resultData
 * and selectedStrip, after which hasSelectedStrip returns false until resultData is set again.
 */
package com.zalvavo.bellahealth.presentation.strip;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.ResultDataModel;
import com.zalvavo.bellahealth.model.local.StripDataModel;

import app.onboarding.BaseViewModel;

import di.module.ResourcesProvider;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class StripViewModel extends BaseViewModel {
    /**
     * Set from outside; its strip list is what hasSelectedStrip scans.
     */
    public ResultDataModel resultData;
    public StripDataModel selectedStrip = null;
    public final ResourcesProvider resourcesProvider;

    @Inject
    public StripViewModel(ResourcesProvider resourcesProvider) {
        Intrinsics.checkNotNullParameter(resourcesProvider, "resourcesProvider");
        this.resourcesProvider = resourcesProvider;
    }

    /**
     * Returns a new list on each call with strips numbered 1 to 5, all unselected: two labelled
     * positive, one negative and two inconclusive. The list is not stored in this view model.
     */
    public final ArrayList<StripDataModel> createStripList() {
        ArrayList<StripDataModel> arrayList = new ArrayList<>();
        arrayList.add(new StripDataModel(R.attr.attAppResultStrip1PositiveType1, false, 1, this.resourcesProvider.getString(R.string.positive_result)));
        arrayList.add(new StripDataModel(R.attr.attAppResultStrip2PositiveType2, false, 2, this.resourcesProvider.getString(R.string.positive_result)));
        arrayList.add(new StripDataModel(R.attr.attAppResultStrip3Negative, false, 3, this.resourcesProvider.getString(R.string.negative_result)));
        arrayList.add(new StripDataModel(R.attr.attAppResultStrip4InconclusiveType1, false, 4, this.resourcesProvider.getString(R.string.inconclusive)));
        arrayList.add(new StripDataModel(R.attr.attAppResultStrip5InconclusiveType2, false, 5, this.resourcesProvider.getString(R.string.inconclusive)));
        return arrayList;
    }

    /**
     * Returns true on the first selected strip found. A null resultData, a null or empty strip
     * list, or a list with no selected strip all give false.
     */
    public final boolean hasSelectedStrip() {
        ResultDataModel resultDataModel = this.resultData;
        if (resultDataModel != null) {
            ArrayList<StripDataModel> listOfStrip = resultDataModel.getListOfStrip();
            if (!(listOfStrip == null || listOfStrip.isEmpty())) {
                Iterator<StripDataModel> it = listOfStrip.iterator();
                while (it.hasNext()) {
                    if (it.next().isSelected()) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    public final void clearSelection() {
        this.resultData = null;
        this.selectedStrip = null;
    }
}
