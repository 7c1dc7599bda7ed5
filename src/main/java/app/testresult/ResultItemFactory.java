/*
 * Builds rows for a result list. Each static method looks up a title string and a message string
 * through the application's Resources, picks an icon attribute and a colour attribute, and appends
 * one ResultItem to the caller's list. When AppController.instance or its Resources is null, the
 * missing title or message becomes an empty string and the item is still added. Positive outcomes
 * get the positive icon with the highlight colour, while negative or cleared outcomes get the
 * negative icon with the normal colour.
 */
package app.testresult;

import android.app.Application;
import android.content.res.Resources;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import app.result2.ResultItem;

import java.util.ArrayList;

public final class ResultItemFactory {
    /**
     * Adds nothing when include is false. Otherwise it adds one item that uses the shared
     * pos10days title, with the message and styling chosen by cleared. For example, include=true
     * with cleared=false gives the not-cleared message with the positive icon and highlight
     * colour.
     */
    public static final void addCovidResult(boolean cleared, boolean include, ArrayList<ResultItem> items) {
        String title;
        if (include) {
            if (cleared) {
                AppController empty = AppController.EMPTY;
                Application application = AppController.instance;
                Resources resources = application == null ? null : application.getResources();
                // The assignment inside the condition runs only when resources is non-null. A null
                // result from getString also falls back to the empty title.
                if (resources == null || (title = resources.getString(R.string.pos10days_title)) == null) {
                    title = "";
                }
                Application messageApplication = AppController.instance;
                Resources messageResources = messageApplication == null ? null : messageApplication.getResources();
                // The message is looked up on its own with its own null checks, so an empty
                // message does not affect the title.
                String string = messageResources == null ? null : messageResources.getString(R.string.pos10days_message_cleared);
                String message = string != null ? string : "";
                // The cleared case uses the same icon and colour as a negative test result in
                // addTestResult.
                items.add(new ResultItem(title, message, R.attr.attAppResultNegativeIcon, R.attr.attAppResultNormalColor));
                return;
            }
            AppController empty = AppController.EMPTY;
            Application application = AppController.instance;
            Resources resources = application == null ? null : application.getResources();
            if (resources == null || (title = resources.getString(R.string.pos10days_title)) == null) {
                title = "";
            }
            Application messageApplication = AppController.instance;
            Resources messageResources = messageApplication == null ? null : messageApplication.getResources();
            String string = messageResources == null ? null : messageResources.getString(R.string.pos10days_message_not_cleared);
            String message = string != null ? string : "";
            // The not-cleared case uses the same icon and colour as a positive test result.
            items.add(new ResultItem(title, message, R.attr.attAppResultPositiveIcon, R.attr.attAppResultHighLightColor));
        }
    }

    /**
     * Only resultCode 3 counts as negative. Every other code, including 0 and negative values,
     * adds the positive item. For example, resultCode 2 adds the positive_result title with
     * positive_result_desc.
     */
    public static final void addTestResult(int resultCode, ArrayList<ResultItem> items) {
        String title;
        if (resultCode == 3) {
            AppController empty = AppController.EMPTY;
            Application application = AppController.instance;
            Resources resources = application == null ? null : application.getResources();
            if (resources == null || (title = resources.getString(R.string.negative_result)) == null) {
                title = "";
            }
            Application messageApplication = AppController.instance;
            Resources messageResources = messageApplication == null ? null : messageApplication.getResources();
            String string = messageResources == null ? null : messageResources.getString(R.string.negative_result_desc);
            String message = string != null ? string : "";
            items.add(new ResultItem(title, message, R.attr.attAppResultNegativeIcon, R.attr.attAppResultNormalColor));
            return;
        }
        AppController empty = AppController.EMPTY;
        Application application = AppController.instance;
        Resources resources = application == null ? null : application.getResources();
        // The same empty-string fallback applies here when Resources is missing.
        if (resources == null || (title = resources.getString(R.string.positive_result)) == null) {
            title = "";
        }
        Application messageApplication = AppController.instance;
        Resources messageResources = messageApplication == null ? null : messageApplication.getResources();
        String string = messageResources == null ? null : messageResources.getString(R.string.positive_result_desc);
        String message = string != null ? string : "";
        items.add(new ResultItem(title, message, R.attr.attAppResultPositiveIcon, R.attr.attAppResultHighLightColor));
    }
}
