package com.zalvavo.bellahealth.presentation.testque;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.v_2;

import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import app.config.ConfigSource;

import app.timer.ConsentState;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

import app.onboarding.BaseViewModel;

import an.n_2;

import ql.b_2;

public final class TestStepViewModel extends BaseViewModel {

    public final ConfigSource mAssetRepository;

    @Inject
    public TestStepViewModel(ConfigSource mAssetRepository) {
        super();
        this.mAssetRepository = mAssetRepository;
        mutableSteps = new v_2<>();
        steps = mutableSteps;
        stepIndex = -1;
        new ConsentState<>();
    }

    public final ArrayList<TestStepsItem> getSteps() {
        if (mutableSteps.d() == null || mutableSteps.d().isEmpty()) {
            v_2<ArrayList<TestStepsItem>> target = mutableSteps;
            GetOrganizationCodeResp getOrganizationCodeResp = AppController.organizationCodeResp;
            target.j(getOrganizationCodeResp != null && getOrganizationCodeResp.getProctoring_enabled() ? mAssetRepository.getTestSteps() : mAssetRepository.getSecondaryTestSteps());
        }
        ArrayList<TestStepsItem> current = steps.d();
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
        if (b_2.d(currentStepType, "proctor_session")) {
            GetOrganizationCodeResp getOrganizationCodeResp = AppController.organizationCodeResp;
            if (getOrganizationCodeResp != null && getOrganizationCodeResp.getProctoring_enabled()) {
                return;
            }
        } else if (!b_2.d(currentStepType, "take_picture")) {
            return;
        } else {
            GetOrganizationCodeResp getOrganizationCodeResp2 = AppController.organizationCodeResp;
            if (getOrganizationCodeResp2 != null && b_2.d(getOrganizationCodeResp2.getRequire_test_result_image_capture(), Boolean.TRUE)) {
                return;
            }
        }
        stepBack();
    }

    // Moves forward, skipping the proctoring and picture steps the organization does not use.
    public final void stepForward() {
        stepIndex++;
        String currentStepType = getCurrentStepType();
        if (b_2.d(currentStepType, "proctor_session")) {
            GetOrganizationCodeResp getOrganizationCodeResp = AppController.organizationCodeResp;
            if (getOrganizationCodeResp != null && getOrganizationCodeResp.getProctoring_enabled()) {
                return;
            }
        } else if (!b_2.d(currentStepType, "take_picture")) {
            return;
        } else {
            GetOrganizationCodeResp getOrganizationCodeResp2 = AppController.organizationCodeResp;
            if (getOrganizationCodeResp2 != null && b_2.d(getOrganizationCodeResp2.getRequire_test_result_image_capture(), Boolean.TRUE)) {
                return;
            }
        }
        stepForward();
    }

    public final void reset() {
        mutableSteps.j(null);
        stepIndex = -1;
    }


    public final String getCurrentStepType() {
        if (stepIndex != -1 && getSteps().size() > stepIndex) {
            ArrayList<TestStepsItem> current = mutableSteps.d();
            String stepType = "";
            if (current != null) {
                TestStepsItem testStepsItem = current.get(stepIndex);
                if (testStepsItem != null) {
                    String resolvedType;
                    // The results video is shown on its own screen type.
                    if (b_2.d(testStepsItem.getStepType(), "video") && b_2.d(testStepsItem.getTitle(), "how_to_read_results")) {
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
            if (b_2.d(next.getStepType(), stepType)) {
                obj = next;
                break;
            }
        }
        TestStepsItem testStepsItem = (TestStepsItem) obj;
        stepIndex = (testStepsItem != null ? testStepsItem.getScreen() : 1) - 1;
    }

    public final int getCurrentStepNumber() {
        ArrayList<TestStepsItem> steps = getSteps();
        return !steps.isEmpty() ? n_2.I(steps).getCurrentStep() : 0;
    }

    public final TestStepsItem getCurrentItem() {
        if (mutableSteps.d() == null || mutableSteps.d().isEmpty()) {
            getSteps();
        }
        ArrayList<TestStepsItem> current = mutableSteps.d();
        if (current != null) {
            return current.get((stepIndex == -1 || stepIndex >= current.size()) ? 0 : stepIndex);
        }
        return null;
    }

    public final v_2<ArrayList<TestStepsItem>> mutableSteps;
    public final LiveData<ArrayList<TestStepsItem>> steps;
    public int stepIndex;


}
