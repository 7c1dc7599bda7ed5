package com.zalvavo.bellahealth.presentation.testque;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import app.config.ConfigSource;

import app.timer.ConsentState;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

import app.onboarding.BaseViewModel;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TestStepViewModel extends BaseViewModel {

    public final ConfigSource mAssetRepository;

    @Inject
    public TestStepViewModel(ConfigSource mAssetRepository) {
        super();
        this.mAssetRepository = mAssetRepository;
        mutableSteps = new MutableLiveData<>();
        steps = mutableSteps;
        stepIndex = -1;
        new ConsentState<>();
    }

    public final ArrayList<TestStepsItem> getSteps() {
        if (mutableSteps.getValue() == null || mutableSteps.getValue().isEmpty()) {
            MutableLiveData<ArrayList<TestStepsItem>> target = mutableSteps;
            GetOrganizationCodeResp getOrganizationCodeResp = AppController.organizationCodeResp;
            target.setValue(getOrganizationCodeResp != null && getOrganizationCodeResp.getProctoring_enabled() ? mAssetRepository.getTestSteps() : mAssetRepository.getSecondaryTestSteps());
        }
        ArrayList<TestStepsItem> current = steps.getValue();
        return current == null ? new ArrayList<>() : current;
    }

    // Moves back, skipping the proctoring and picture steps the organization does not use.
    public final void stepBack() {
        int previousIndex = stepIndex;
        if (previousIndex == -1) {
            return;
        }
        stepIndex = previousIndex - 1;
        String currentStepType = getCurrentStepType();
        if (Intrinsics.areEqual(currentStepType, "proctor_session")) {
            GetOrganizationCodeResp getOrganizationCodeResp = AppController.organizationCodeResp;
            if (getOrganizationCodeResp != null && getOrganizationCodeResp.getProctoring_enabled()) {
                return;
            }
        } else if (!Intrinsics.areEqual(currentStepType, "take_picture")) {
            return;
        } else {
            GetOrganizationCodeResp getOrganizationCodeResp2 = AppController.organizationCodeResp;
            if (getOrganizationCodeResp2 != null && Intrinsics.areEqual(getOrganizationCodeResp2.getRequire_test_result_image_capture(), Boolean.TRUE)) {
                return;
            }
        }
        stepBack();
    }

    // Moves forward, skipping the proctoring and picture steps the organization does not use.
    public final void stepForward() {
        stepIndex++;
        String currentStepType = getCurrentStepType();
        if (Intrinsics.areEqual(currentStepType, "proctor_session")) {
            GetOrganizationCodeResp getOrganizationCodeResp = AppController.organizationCodeResp;
            if (getOrganizationCodeResp != null && getOrganizationCodeResp.getProctoring_enabled()) {
                return;
            }
        } else if (!Intrinsics.areEqual(currentStepType, "take_picture")) {
            return;
        } else {
            GetOrganizationCodeResp getOrganizationCodeResp2 = AppController.organizationCodeResp;
            if (getOrganizationCodeResp2 != null && Intrinsics.areEqual(getOrganizationCodeResp2.getRequire_test_result_image_capture(), Boolean.TRUE)) {
                return;
            }
        }
        stepForward();
    }

    public final void reset() {
        mutableSteps.postValue(null);
        stepIndex = -1;
    }


    public final String getCurrentStepType() {
        if (stepIndex != -1 && getSteps().size() > stepIndex) {
            ArrayList<TestStepsItem> current = mutableSteps.getValue();
            String stepType = "";
            if (current != null) {
                TestStepsItem testStepsItem = current.get(stepIndex);
                if (testStepsItem != null) {
                    String resolvedType;
                    // The results video is shown on its own screen type.
                    if (Intrinsics.areEqual(testStepsItem.getStepType(), "video") && Intrinsics.areEqual(testStepsItem.getTitle(), "how_to_read_results")) {
                        resolvedType = "how_to_read_result_screen";
                    } else {
                        resolvedType = testStepsItem.getStepType();
                    }
                    if (resolvedType != null) {
                        stepType = resolvedType;
                    }
                }
            }
            return stepType;
        }
        return "";
    }

    public final void jumpToStepType(String stepType) {
        Object obj = null;
        Iterator<TestStepsItem> iterator = getSteps().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            TestStepsItem next = iterator.next();
            if (Intrinsics.areEqual(next.getStepType(), stepType)) {
                obj = next;
                break;
            }
        }
        TestStepsItem testStepsItem = (TestStepsItem) obj;
        stepIndex = (testStepsItem != null ? testStepsItem.getScreen() : 1) - 1;
    }

    public final int getCurrentStepNumber() {
        ArrayList<TestStepsItem> steps = getSteps();
        return !steps.isEmpty() ? CollectionsKt.last(steps).getCurrentStep() : 0;
    }

    public final TestStepsItem getCurrentItem() {
        if (mutableSteps.getValue() == null || mutableSteps.getValue().isEmpty()) {
            getSteps();
        }
        ArrayList<TestStepsItem> current = mutableSteps.getValue();
        if (current != null) {
            return current.get((stepIndex == -1 || stepIndex >= current.size()) ? 0 : stepIndex);
        }
        return null;
    }

    public final MutableLiveData<ArrayList<TestStepsItem>> mutableSteps;
    public final LiveData<ArrayList<TestStepsItem>> steps;
    public int stepIndex;


}
