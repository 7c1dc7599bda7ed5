/*
 * Click listener shared by views on the health result screen, with clickType choosing the action.
 * 0 runs the fragment's back-press callback, 1 opens a fixed web page through an ACTION_VIEW
 * intent, and 2 passes the view to onSubmitClick. Any other value opens the chat screen, where
 * AppController's organization settings decide which chat_identifier the bundle carries.
 */
package app.healthresult;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultFragmentV2;

import dates.DateFormatter;

import io.AppLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class HealthResultClickListener implements View.OnClickListener {
    /**
     * Read once per click; every value other than 0, 1 and 2 leads to the chat branch.
     */
    public final int clickType;
    public final HealthResultFragmentV2 fragment;

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                fragment.backPressCallback.handleOnBackPressed();
                return;
            case 1:
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.cdc.gov/coronavirus/2019-ncov/index.html")));
                return;
            case 2:
                fragment.onSubmitClick(view);
                return;
            default:
                Bundle bundle = new Bundle();
                // Starts true, so chat opens on the test-day step unless the health check module
                // is enabled, test days are present, and today is not among them.
                boolean todayTestDay = true;
                GetOrganizationCodeResp virtualorg = AppController.organizationCodeResp;
                if (virtualorg != null && kotlin.jvm.internal.Intrinsics.areEqual(virtualorg.getHealth_check_module_enabled(), Boolean.TRUE)) {
                    GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
                    if ((organizationCodeResp == null ? null : organizationCodeResp.getTest_days()) != null) {
                        GetOrganizationCodeResp currentResp = AppController.organizationCodeResp;
                        ArrayList<Integer> test_days_arrayList = currentResp != null ? currentResp.getTest_days() : null;
                        Date date = Calendar.getInstance(Locale.ENGLISH).getTime();
                        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. On a Wednesday it is
                        // 4, so test days [2, 4] give a test day and "testingStep5".
                        int day_of_week = DateFormatter.INSTANCE.toCalendar(date).get(Calendar.DAY_OF_WEEK);

                        todayTestDay = TestDayChecker.containsDay(day_of_week, "Day of week", day_of_week, test_days_arrayList);
                    }
                }
                String chatIdentifier = "default";
                if (todayTestDay) {
                    AppLogger.tag("HealthResultFragmentV2").debug("This is test day >>>>");
                    chatIdentifier = "testingStep5";

                }
                bundle.putString("chat_identifier", chatIdentifier);
                fragment.navigateSafelyWithArgs(R.id.action_health_resultv2_to_chatFragment, bundle);
                return;
        }
    }

    public HealthResultClickListener(HealthResultFragmentV2 fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }
}
