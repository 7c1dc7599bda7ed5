/*
 * Each non-null value is taken as a ResultScenario and drives the fragment's result screen. Any
 * dialog in the shared DialogHolder slot is first dismissed and cleared. The scenario is then
 * stored on the fragment, two preferences are written and the texts, background and indicator
 * image come from the scenario. Next, one of two visibility layouts is applied, depending on
 * whether the result is INCONCLUSIVE. Finally the fragment's result list is refreshed.
 */
package app.healthresult;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.HealthResultBinding;
import app.main.DialogHolder;
import app.testresult.ResultScenario;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus;
import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultFragmentV2;
import com.zalvavo.bellahealth.presentation.pretestque.PreTestResult;

import io.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import app.maps.Analytics;
import app.maps.ViewExtensions;
import prefs.PreferenceStore;

public final class HealthResultObserver<T> implements Observer
{
    public final HealthResultFragmentV2 fragment;

    public HealthResultObserver(HealthResultFragmentV2 m)
    {
        fragment = m;
    }

    @Override
    public final void onChanged(Object healthScenarioModel)
    {
        if(healthScenarioModel != null)
        {
            // A value of any other type throws ClassCastException here, before the dialog is
            // touched.
            ResultScenario data = (ResultScenario) healthScenarioModel;
            // The dialog handling matches DialogResultObserver: errors while dismissing are
            // caught, so the screen update always runs.
            try
            {
                if (DialogHolder.dialog != null)
                {
                    Dialog dialog = DialogHolder.dialog;
                    Intrinsics.checkNotNull(dialog);
                    if (dialog.isShowing())
                    {
                        dialog = DialogHolder.dialog;
                        Intrinsics.checkNotNull(dialog);
                        dialog.dismiss();
                    }

                    DialogHolder.dialog = (Dialog) null;
                }
            }
            catch (Exception e)
            {

            }
            HealthResultFragmentV2 resultFragment = fragment;
            resultFragment.scenarioType = data;
            HealthResultBinding binding = (HealthResultBinding) resultFragment.getBinding();
            // Every new scenario resets CLICKED_FROM_HEALTH_CHECK to false and overwrites
            // TEST_RESULT_ENUM with the scenario's toString form.
            PreferenceStore.SharedPrefs.putBoolean("CLICKED_FROM_HEALTH_CHECK", false);
            PreferenceStore.SharedPrefs.putString("TEST_RESULT_ENUM", resultFragment.scenarioType.toString());
            AppLogger.logger.log(Intrinsics.stringPlus("setUI is: >> resultType is: >> ", resultFragment.scenarioType));
            binding.tvTopTitle.setText(data.getPageTitle());
            // The primary button receives both the button text and the first description from the
            // scenario.
            resultFragment.bindPrimaryButton(data.getPrimaryButtonText(), data.getDescriptionOne());
            binding.tvResultSuggestionInconclusive.setText(data.getDescriptionTwo());
            // getHomeTitle is a string resource id, so it is resolved through getString. The other
            // texts are passed to setText as they are.
            binding.tvResultTitle.setText(resultFragment.getString(data.getHomeTitle()));
            binding.viewResult.setBackground(data.getGradientBackground(resultFragment.requireContext()));
            FragmentActivity activity = resultFragment.getActivity();
            if (activity != null) {

                // The vaccinated artwork is used only when vaccineStatus is FULLY_VACCINATED and
                // the result is NEGATIVE. For example, a fully vaccinated POSITIVE result falls
                // through to data.getImage(). The step is skipped while the fragment has no
                // activity.
                binding.imgTestIndicator.setImageDrawable(Analytics.getDrawable(activity, resultFragment.vaccineStatus == VaccineStatus.FULLY_VACCINATED && data.resultType()==PreTestResult.NEGATIVE ? R.attr.attAppResultTestHomeVaccinated : data.getImage()));
            }
            // flag is always true. It serves only as the ternary's true arm below.
            boolean flag = true;

            int nextStepsText;
            TextView nextStepsView;
            // NEGATIVE gets the negative next-steps text, and every other result, INCONCLUSIVE
            // included, gets the positive text. For INCONCLUSIVE that view is marked gone further
            // down anyway.
            switch(data.resultType())
            {
                case NEGATIVE:
                    nextStepsView = binding.tvNextStepsDesc;
                    nextStepsText = R.string.lbl_next_step_negative_desc;
                    break;
                default:
                    nextStepsText = R.string.lbl_next_step_positive_desc;
                    nextStepsView = binding.tvNextStepsDesc;

            }

            nextStepsView.setText(resultFragment.getString(nextStepsText));

            // In the INCONCLUSIVE branch the top title and the progress layout are shown. The
            // result title and next-steps text are marked gone, and the inconclusive group and the
            // result view are marked invisible.
            if (data.resultType() == PreTestResult.INCONCLUSIVE) {
                // Compares values fixed at build time; hides the list only on the qVue variants
                if (!Intrinsics.areEqual("quidel", "qVue") ? Intrinsics.areEqual("quidel", "qVueInternal") : flag) {
                    RecyclerView healthResultList = binding.rcvHealthResult;
                    Intrinsics.checkNotNullExpressionValue(healthResultList, "rcvHealthResult");
                    ViewExtensions.gone(healthResultList);
                    View separator = binding.viewSeparator;
                    Intrinsics.checkNotNullExpressionValue(separator, "viewSeparator");
                    ViewExtensions.gone(separator);
                }
                FragmentActivity activity1 = resultFragment.getActivity();
                if (activity1 != null) {

                    // This replaces the image chosen above with the plain scenario image, so the
                    // vaccinated artwork never shows for an inconclusive result.
                    binding.imgTestIndicator.setImageDrawable(Analytics.getDrawable(activity1, data.getImage()));
                }

                AppCompatTextView textView = binding.tvTopTitle;
                Intrinsics.checkNotNullExpressionValue(textView, "tvTopTitle");
                ViewExtensions.visible(textView);
                textView = binding.tvYourResultTtl;
                Intrinsics.checkNotNullExpressionValue(textView, "tvYourResultTtl");
                ViewExtensions.gone(textView);
                textView = binding.tvNextStepsDesc;
                Intrinsics.checkNotNullExpressionValue(textView, "tvNextStepsDesc");
                ViewExtensions.gone(textView);
                ConstraintLayout progressLayout = (ConstraintLayout) binding.viewProgress.getLayout();
                Intrinsics.checkNotNullExpressionValue(progressLayout, "viewProgress.cl");
                ViewExtensions.visible(progressLayout);
                Group inconclusiveGroup = binding.groupInconclusive;
                Intrinsics.checkNotNullExpressionValue(inconclusiveGroup, "groupInconclusive");
                ViewExtensions.invisible(inconclusiveGroup);
                View resultView = binding.viewResult;
                Intrinsics.checkNotNullExpressionValue(resultView, "viewResult");
                ViewExtensions.invisible(resultView);
            } else {
                AppCompatTextView resultTitle = binding.tvYourResultTtl;
                Intrinsics.checkNotNullExpressionValue(resultTitle, "tvYourResultTtl");
                ViewExtensions.visible(resultTitle);
                resultTitle = binding.tvNextStepsDesc;
                Intrinsics.checkNotNullExpressionValue(resultTitle, "tvNextStepsDesc");
                ViewExtensions.visible(resultTitle);
                RecyclerView healthResultList = binding.rcvHealthResult;
                Intrinsics.checkNotNullExpressionValue(healthResultList, "rcvHealthResult");
                ViewExtensions.visible(healthResultList);
                AppCompatTextView topTitle = binding.tvTopTitle;
                Intrinsics.checkNotNullExpressionValue(topTitle, "tvTopTitle");
                ViewExtensions.invisible(topTitle);
                ConstraintLayout progressLayout = (ConstraintLayout) binding.viewProgress.getLayout();
                Intrinsics.checkNotNullExpressionValue(progressLayout, "viewProgress.cl");
                ViewExtensions.invisible(progressLayout);
                View separator = binding.viewSeparator;
                Intrinsics.checkNotNullExpressionValue(separator, "viewSeparator");
                ViewExtensions.invisible(separator);
                Group inconclusiveGroup = binding.groupInconclusive;
                Intrinsics.checkNotNullExpressionValue(inconclusiveGroup, "groupInconclusive");
                ViewExtensions.gone(inconclusiveGroup);
                View resultView = binding.viewResult;
                Intrinsics.checkNotNullExpressionValue(resultView, "viewResult");
                ViewExtensions.visible(resultView);
            }

            // The field fragment is the same object as resultFragment, so the list is rebuilt
            // after the scenario field and the views have been set.
            fragment.updateResultList();
        }
    }
}
