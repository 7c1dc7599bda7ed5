/*
 * Describes each test-result screen variant as an enum constant that answers the same set of
 * questions: titles, image, gradient, home title, bottom-sheet item lists, result rows and
 * welcome-page text. Most constants forward to contentOf(resultType()). That call maps the
 * constant's PreTestResult to one shared TestOutcome2 object, so constants with the same result
 * type share those fields. They differ mainly in home title and in bottom-sheet lists chosen by
 * BuildConfig.FLAVOR. The FC and session constants fill more fields themselves, reading string
 * resources through appString. parseScenario turns a stored constant name back into a constant,
 * falling back on organization settings held in AppController.
 */
package app.testresult;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bella.bellahealth.BuildConfig;
import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.local.BottomSheetItem;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.pretestque.PreTestResult;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.NotImplementedError;
import app.result2.ResultItem;

/**
 * Each constant is an anonymous subclass that must override every abstract method declared after
 * the constant list, so adding an abstract method means adding an override to all eighteen
 * constants. The constant names are also the exact strings parseScenario matches through valueOf,
 * so renaming a constant changes which stored names are recognised.
 */
public enum ResultScenario {
    /**
     * A negative-result scenario whose content comes from TestOutcome2.negative through contentOf.
     * It adds the you_are_good_to_go home title and returns empty lists from all three
     * bottom-sheet getters. Both session scenarios pass this constant, not themselves, as the
     * scenario argument when they build their result rows.
     */
    SCENARIO_1 {
        @Override
        public String getTitle() {
            // Every constant except FC_SCENARIO_1 returns this empty literal as its title;
            // FC_SCENARIO_1 is the only one that reads a string resource here.
            return "";
        }

        @Override
        public String getPageTitle() {
            // Because resultType() is fixed to NEGATIVE, this resolves to TestOutcome2.negative.
            // The image, descriptions, gradient, button text and welcome text below follow the
            // same path, so changing resultType() moves all of them together.
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            // The Context is passed straight through; the shared content object, not this enum
            // constant, decides how the drawable is produced from it.
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            // Returns a string resource id rather than text, so the caller must resolve it against
            // resources before showing it.
            return R.string.you_are_good_to_go;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            // A new empty list is built on each call, so a caller that adds to the returned list
            // does not affect later calls or other scenarios.
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            // Forwards the nine caller arguments in their original order and inserts this constant
            // just before positiveinLast14Day. That extra argument is the tenth parameter of the
            // shared content's getListInfo, which lets the shared content tell which scenario
            // asked for the rows.
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            return new ArrayList<>();
        }

        @Override
        public PreTestResult resultType() {
            // This value is what every contentOf call in the constant switches on. It must be one
            // of the three cases contentOf handles, or every delegated getter of this constant
            // throws NoWhenBranchMatchedException.
            return PreTestResult.NEGATIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            // The ct argument is ignored; this scenario answers false for any value.
            return false;
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            // Every constant returns an empty string here, and likewise from welcomePageMessage.
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            // Unlike the FC constants, which return a fixed numeric string, this takes the
            // welcome-page value from the shared negative content.
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Positive scenario whose content comes from TestOutcome2.positive, with stay_home as its home
     * title. Its now and later bottom-sheet lists each hold one item whose text depends on the
     * build flavor, and its reminder list stays empty.
     */
    SCENARIO_2 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo()   {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            // Every positive scenario in this enum uses stay_home as its home title except
            // SCENARIO_SESSION_INCOMPLETE, which uses session_incomplete.
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            // The list is built fresh per call and ends up with exactly one item, because both
            // branches of the flavor check add one.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            // BuildConfig.FLAVOR is fixed when the app is built, so within one install this branch
            // goes the same way on every call. The comparison is exact and case-sensitive; the two
            // named flavors get the supervisor text and every other flavor gets the manager text.
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                // The first argument, 2, matches the number in this constant's name, and every
                // item SCENARIO_2 builds uses it. The false and null arguments are passed
                // unchanged in every item of this enum.
                list.add(new BottomSheetItem(2, R.string.call_your_supervisor,false,null));
            }else {
                list.add(new BottomSheetItem(2, R.string.call_your_manager,false,null));
            }
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            // Same flavor split as getNowStrings: the two named flavors get the call_hr_at text,
            // and all others get health_service_will_guide.
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(2, R.string.call_hr_at,false,null));
            }else {
                list.add(new BottomSheetItem(2, R.string.health_service_will_guide,false,null));
            }

            return list;
        }

        @Override
        public PreTestResult resultType() {
            // POSITIVE routes every delegated getter of this constant to TestOutcome2.positive.
            return PreTestResult.POSITIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Identical in shape to SCENARIO_2, including the stay_home home title and the
     * flavor-dependent now and later items. The only difference is that every bottom-sheet item
     * carries 3 as its first argument.
     */
    SCENARIO_3 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled, boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(3, R.string.call_your_supervisor,false,null));
            }else {
                list.add(new BottomSheetItem(3, R.string.call_your_manager,false,null));
            }
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(3, R.string.call_hr_at,false,null));
            }else {
                list.add(new BottomSheetItem(3, R.string.health_service_will_guide,false,null));
            }
            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Negative scenario like SCENARIO_1, but with a two-item reminder list; its now and later
     * lists stay empty.
     */
    SCENARIO_4A {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            // Negative scenarios 1, 4A, 4B and 9 share this home title, while FC_SCENARIO_1 and
            // SCENARIO_SESSION_COMPLETE return their own ids.
            return R.string.you_are_good_to_go;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            // Builds two reminder items in a fixed order regardless of flavor: the monitoring text
            // first, then the symptoms text. Both items carry 41.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(41, R.string.monitor_yourself_for_10_days,false,null));
            list.add(new BottomSheetItem(41, R.string.if_you_develop_symptoms,false,null));
            return list;
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            return new ArrayList<>();
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.NEGATIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Matches SCENARIO_4A in every method except that its reminder items carry 42 instead of 41.
     */
    SCENARIO_4B {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.you_are_good_to_go;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            // Same two reminders as SCENARIO_4A in the same order; only the first argument, 42,
            // differs.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(42, R.string.monitor_yourself_for_10_days,false,null));
            list.add(new BottomSheetItem(42, R.string.if_you_develop_symptoms,false,null));
            return list;
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            return new ArrayList<>();
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.NEGATIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Positive scenario with stay_home and the same flavor-split now and later texts as
     * SCENARIO_2; its items carry 5.
     */
    SCENARIO_5 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            // The two named flavors take the supervisor text. Any other flavor, including a name
            // that differs only in letter case, takes the manager text.
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(5, R.string.call_your_supervisor,false,null));
            }else {
                list.add(new BottomSheetItem(5, R.string.call_your_manager,false,null));

            }
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(5, R.string.call_hr_at,false,null));
            }else {
                list.add(new BottomSheetItem(5, R.string.health_service_will_guide,false,null));
            }
            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Same shape as SCENARIO_5, with 6 as the first argument of its bottom-sheet items.
     */
    SCENARIO_6 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();

        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled, exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(6, R.string.call_your_supervisor,false,null));
            }else {
                list.add(new BottomSheetItem(6, R.string.call_your_manager,false,null));

            }
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(6, R.string.call_hr_at,false,null));
            }else {
                list.add(new BottomSheetItem(6, R.string.health_service_will_guide,false,null));
            }
            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * The only constant whose resultType() is INCONCLUSIVE, so it is the only one that reaches
     * TestOutcome2.inconclusive through contentOf. Its home title is txt_inconclusive, and all
     * three bottom-sheet lists are empty.
     */
    SCENARIO_7 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.txt_inconclusive;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            return new ArrayList<>();
        }

        @Override
        public PreTestResult resultType() {
            // Switching this value would make this scenario take its image, texts, gradient and
            // rows from the negative or positive content instead.
            return PreTestResult.INCONCLUSIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Positive scenario whose lists depend on flavor in opposite directions. Builds of the two
     * named flavors get one now item and one later item but no reminders. All other builds get one
     * reminder and empty now and later lists.
     */
    SCENARIO_8 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            // The negated check is true only when the flavor is neither of the two names, the
            // exact complement of the check in getNowStrings and getLaterStrings below. For
            // example, a build of the first named flavor gets an empty reminder list here.
            if (!(BuildConfig.FLAVOR.equals("qVue"))&& !BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(8, R.string.keep_in_touch_with_health_services,false,null));
            }
            return list;
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            // Unlike SCENARIO_2 through SCENARIO_6, there is no else branch, so other flavors get
            // an empty list here.
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(8, R.string.call_your_supervisor,false,null));
            }
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            // Likewise, only the two named flavors get an item; the list is empty for every other
            // build.
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(8, R.string.call_hr_at,false,null));
            }
            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Negative scenario with the you_are_good_to_go home title and three empty bottom-sheet lists,
     * matching SCENARIO_1 in its content and lists.
     */
    SCENARIO_9 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.you_are_good_to_go;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            return new ArrayList<>();
        }
        @Override
        public PreTestResult resultType() {
            return PreTestResult.NEGATIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Positive scenario laid out like SCENARIO_5 and SCENARIO_6, with stay_home and 10 as the
     * first argument of its items.
     */
    SCENARIO_10 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(10, R.string.call_your_supervisor,false,null));
            }else {
                list.add(new BottomSheetItem(10, R.string.call_your_manager,false,null));
            }
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(10, R.string.call_hr_at,false,null));
            }else {
                list.add(new BottomSheetItem(10, R.string.health_service_will_guide,false,null));
            }
            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },

    /**
     * Positive scenario that differs from SCENARIO_10 in two ways. Its now text for other flavors
     * is call_your_manager_to_let_them_know instead of call_your_manager. Its later list has an
     * item only for the two named flavors.
     */
    SCENARIO_11 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(11, R.string.call_your_supervisor,false,null));
            }else {
                // Only SCENARIO_11 and SCENARIO_12 use this longer manager text for other flavors.
                list.add(new BottomSheetItem(11, R.string.call_your_manager_to_let_them_know,false,null));
            }
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            // There is no else branch, so builds of any other flavor get an empty later list.
            // SCENARIO_12 and SCENARIO_13 add keep_in_touch_with_health_services in that case.
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(11, R.string.call_hr_at,false,null));
            }
            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Positive scenario with the let-them-know now text for other flavors and
     * keep_in_touch_with_health_services as their later text. Each of its two lists holds exactly
     * one item in any build.
     */
    SCENARIO_12 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(12, R.string.call_your_supervisor,false,null));
            }else {
                list.add(new BottomSheetItem(12, R.string.call_your_manager_to_let_them_know,false,null));
            }
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(12, R.string.call_hr_at,false,null));
            }else {
                list.add(new BottomSheetItem(12, R.string.keep_in_touch_with_health_services,false,null));
            }

            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Like SCENARIO_12, except that other flavors get the plain call_your_manager now text; the
     * later text is the same.
     */
    SCENARIO_13 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return contentOf(resultType()).getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            return contentOf(resultType()).getDescriptionTwo();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled,exposureEnabled, this, positiveinLast14Day);
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(13, R.string.call_your_supervisor,false,null));
            }else {
                list.add(new BottomSheetItem(13, R.string.call_your_manager,false,null));
            }
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            if (BuildConfig.FLAVOR.equals("qVue")|| BuildConfig.FLAVOR.equals("qVueInternal")){
                list.add(new BottomSheetItem(13, R.string.call_hr_at,false,null));
            }else {
                list.add(new BottomSheetItem(13, R.string.keep_in_touch_with_health_services,false,null));
            }

            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Negative scenario that supplies its own texts through appString rather than the shared
     * content. It builds its result rows itself from the three got flags and returns a fixed
     * welcome-page value. Image, gradient and button text still come from TestOutcome2.negative.
     */
    FC_SCENARIO_1{

        @Override
        public String getTitle() {
            // Read from resources on every call; when AppController.instance is null, the empty
            // fallback is returned and the title is blank.
            return appString(R.string.please_maintain_barrier, "");
        }

        @Override
        public String getPageTitle() {
            // When AppController.instance is set, the text comes from R.string.lets_review in the
            // current resources. When it is null, the English fallback "Let's review" is returned
            // instead.
            return appString(R.string.lets_review, "Let's review");
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return appString(R.string.your_resp, "Your responses");
        }

        @Override
        public String getDescriptionTwo() {
            // The fallback holds a newline, so the line break appears even when resources cannot
            // be read.
            return appString(R.string.negative_desc_2, "You're cleared to go to work. \nContinue to get your pass.");
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            // This constant has its own home title id; the other plain negative scenarios use
            // you_are_good_to_go.
            return R.string.you_are_good_to_go_please_maintain;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled, boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            // Rows are added in a fixed order: test result, then symptoms, then exposure. The list
            // holds two rows, or three when gotTestResult is true. testType, isPrimaryTest,
            // showExposureAuthority, symptomsEnabled, exposureEnabled and positiveinLast14Day are
            // not read here.
            ArrayList<ResultItem> list = new ArrayList<>();

            // The test-result row is optional. In this negative scenario it uses the
            // negative-result texts with the negative icon and the normal color.
            if(gotTestResult) {

                String title = appString(R.string.negative_result, "");
                String desc = appString(R.string.negative_result_desc, "");
                // The last two arguments are theme attribute ids, not resolved colors or
                // drawables, so whatever shows the row must resolve them against its theme.
                list.add(new ResultItem(title,
                        desc,
                        R.attr.attAppResultNegativeIcon,
                        R.attr.attAppResultNormalColor));
            }

            // These four locals are declared without values and assigned in both branches below,
            // which the compiler requires before they are used in the ResultItem.
            String symptomsDesc;
            String symptomsSubtitle;
            int labelColor;
            int iconDrawable;
            // A true symptoms flag highlights the row with the highlight color and positive icon,
            // while false gives the normal color and negative icon. For example, gotSymptomsResult
            // true yields title symptoms and description symptoms_desc.
            if(gotSymptomsResult) {
                symptomsDesc = appString(R.string.symptoms_desc, "");
                labelColor = R.attr.attAppResultHighLightColor;
                iconDrawable = R.attr.attAppResultPositiveIcon;

                symptomsSubtitle = appString(R.string.symptoms, "");
            }
            else {
                symptomsDesc = appString(R.string.no_symptoms_desc, "");
                labelColor = R.attr.attAppResultNormalColor;
                iconDrawable = R.attr.attAppResultNegativeIcon;

                symptomsSubtitle = appString(R.string.no_symptoms, "");
            }
            // The symptoms row is added unconditionally, whatever symptomsEnabled says.
            list.add(new ResultItem(symptomsSubtitle,
                    symptomsDesc,
                    iconDrawable,
                    labelColor));

            // labelColor and iconDrawable carry over from the symptoms section. Both branches
            // below overwrite both, so no value from the symptoms row reaches the exposure row.
            String exposureDesc;
            String confirmedSubtitle;
            // Same highlight rule as the symptoms row: a true exposure flag gives the highlight
            // color, positive icon and exposure texts. False gives the normal color, negative icon
            // and no_exposure texts.
            if(gotExposureResult) {
                labelColor = R.attr.attAppResultHighLightColor;
                iconDrawable = R.attr.attAppResultPositiveIcon;

                confirmedSubtitle = appString(R.string.exposure, "");
                exposureDesc = appString(R.string.exposure_desc, "");
            }
            else {
                labelColor = R.attr.attAppResultNormalColor;
                iconDrawable = R.attr.attAppResultNegativeIcon;
                confirmedSubtitle = appString(R.string.no_exposure, "");
                exposureDesc = appString(R.string.no_exposure_desc, "");
            }
            // The exposure row is also unconditional, so with all three flags false the list still
            // holds two rows, both in the normal color.
            list.add(new ResultItem(confirmedSubtitle,
                    exposureDesc,
                    iconDrawable,

                    labelColor));

            // Trace: gotTestResult true, gotSymptomsResult false and gotExposureResult true give
            // three rows. They are the negative result, no symptoms in the normal color, and
            // exposure highlighted.
            return list;
        }

        @Override
        public String welcomePageDateOrTime() {
            // Returns a fixed numeric string instead of delegating. FC_SCENARIO_2 returns a
            // different fixed string, and callers receive both as text, not as numbers.
            return "259200000";
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            return new ArrayList<>();
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.NEGATIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },
    /**
     * Positive counterpart of FC_SCENARIO_1. It keeps the same page title and first description,
     * and adds a positive second description, the stay_home home title and five fixed now items.
     * Its optional test row uses the positive-result texts.
     */
    FC_SCENARIO_2 {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return appString(R.string.lets_review, "Let's review");
        }

        @Override
        public int getImage() {
            return contentOf(resultType()).getImage();
        }

        @Override
        public String getDescriptionOne() {
            return appString(R.string.your_resp, "Your responses");
        }

        @Override
        public String getDescriptionTwo() {
            // As in FC_SCENARIO_1, the fallback keeps its newline when resources cannot be read.
            return appString(R.string.positive_desc_2, "You're advised to stay home.\nContinue to get your next steps.");
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            return contentOf(resultType()).getGradientBackground(ctx);
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled, boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            // Same row rules as FC_SCENARIO_1; only the optional first row differs, using the
            // positive-result texts with the positive icon and highlight color.
            ArrayList<ResultItem> list = new ArrayList<>();
            if(gotTestResult) {
                list.add(new ResultItem(appString(R.string.positive_result, ""),
                        appString(R.string.positive_result_desc, ""),
                        R.attr.attAppResultPositiveIcon,
                        R.attr.attAppResultHighLightColor));
            }

            String symptomsDesc;
            String symptomsSubtitle;
            int iconDrawable;
            int labelColor;
            // Example: gotSymptomsResult false gives no_symptoms with the normal color and
            // negative icon, even though the scenario itself is positive.
            if(gotSymptomsResult) {
                symptomsDesc = appString(R.string.symptoms_desc, "");
                labelColor = R.attr.attAppResultHighLightColor;
                iconDrawable = R.attr.attAppResultPositiveIcon;
                symptomsSubtitle = appString(R.string.symptoms, "");
            }
            else {
                symptomsDesc = appString(R.string.no_symptoms_desc, "");
                labelColor = R.attr.attAppResultNormalColor;
                iconDrawable = R.attr.attAppResultNegativeIcon;
                symptomsSubtitle = appString(R.string.no_symptoms, "");
            }
            list.add(new ResultItem(symptomsSubtitle,
                    symptomsDesc,
                    iconDrawable,
                    labelColor));

            String exposureDesc;
            String confirmedSubtitle;
            if(gotExposureResult) {
                confirmedSubtitle = appString(R.string.exposure, "");
                exposureDesc = appString(R.string.exposure_desc, "");
                labelColor = R.attr.attAppResultHighLightColor;
                iconDrawable = R.attr.attAppResultPositiveIcon;
            }
            else {
                confirmedSubtitle = appString(R.string.no_exposure, "");
                exposureDesc = appString(R.string.no_exposure_desc, "");
                labelColor = R.attr.attAppResultNormalColor;
                iconDrawable = R.attr.attAppResultNegativeIcon;
            }
            list.add(new ResultItem(confirmedSubtitle,
                    exposureDesc,
                    iconDrawable,
                    labelColor));
            return list;
        }

        @Override
        public String welcomePageDateOrTime() {
            // A fixed string distinct from FC_SCENARIO_1's value; it is returned as text and not
            // computed.
            return "864000000";
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {

            // Five items, all with first argument 1, are added in the order written here,
            // regardless of build flavor.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(1, R.string.isolate_immediately,false,null));
            list.add(new BottomSheetItem(1, R.string.notify_your_contacts,false,null));
            list.add(new BottomSheetItem(1, R.string.confirm_result_with_pcr_test,false,null));
            list.add(new BottomSheetItem(1, R.string.facing_difficulties_breathing,false,null));
            list.add(new BottomSheetItem(1, R.string.you_cannot_work_from_home,false,null));

            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            return new ArrayList<>();
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public String getResultSubmitPageTitle() {
            // The only constant that returns a non-empty submit-page title, read from
            // R.string.txt_valid. The result is empty when resources are unavailable.
            return appString(R.string.txt_valid, "");
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },

    /**
     * Negative scenario that parseScenario returns for unknown names when the organization's
     * proctor result is COMPLETION. It sets its own image attribute, gradient, descriptions and
     * home title. Page title, button text and welcome text still come from TestOutcome2.negative.
     */
    SCENARIO_SESSION_COMPLETE {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            // Returns a theme attribute id rather than a drawable resource, so it has to be
            // resolved against the current theme.
            return R.attr.attAppResultTestNegative;
        }

        @Override
        public String getDescriptionOne() {
            // Both descriptions read the same session_complet_desc resource, so they show
            // identical text.
            return appString(R.string.session_complet_desc, "");
        }

        @Override
        public String getDescriptionTwo() {
            return appString(R.string.session_complet_desc, "");
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            // Passes the given Context and the negative gradient attribute to
            // app.maps.Analytics.resolveThemeDrawable instead of asking the shared content.
            return app.maps.Analytics.resolveThemeDrawable(ctx, R.attr.attAppResultTestNegativeGradient);
        }

        @Override
        public int getHomeTitle() {
            return R.string.session_complet;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled, boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            // Passes SCENARIO_1 rather than this, so the shared content builds the rows as it
            // would for SCENARIO_1.
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled, exposureEnabled, ResultScenario.SCENARIO_1, positiveinLast14Day);
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {

            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            return new ArrayList<>();
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.NEGATIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            // ct is ignored and the answer is false.
            return false;
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    },

    /**
     * Positive counterpart for an incomplete session. Page title, button text and welcome text
     * come from TestOutcome2.positive, and it has its own image, gradient, descriptions and
     * session_incomplete home title.
     */
    SCENARIO_SESSION_INCOMPLETE {
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getPageTitle() {
            return contentOf(resultType()).getPageTitle();
        }

        @Override
        public int getImage() {
            // Like SCENARIO_SESSION_COMPLETE, this returns a theme attribute id, here the positive
            // home image attribute.
            return R.attr.attAppResultTestHomePositive;
        }

        @Override
        public String getDescriptionOne() {
            return appString(R.string.session_incomplete_desc, "");
        }

        @Override
        public String getDescriptionTwo() {
            // Both descriptions read session_incomplete_desc, so they show the same text.
            return appString(R.string.session_incomplete_desc, "");
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            // Resolves the positive gradient attribute through the given Context, matching the
            // POSITIVE result type below.
            return app.maps.Analytics.resolveThemeDrawable(ctx, R.attr.attAppResultTestPositiveGradient);
        }

        @Override
        public int getHomeTitle() {
            return R.string.session_incomplete;
        }

        @Override
        public String getPrimaryButtonText() {
            return contentOf(resultType()).getPrimaryButtonText();
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult) {
            throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

        @Override
        public ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled, boolean exposureEnabled, TestOutcome positiveinLast14Day) {
            // Also passes SCENARIO_1 rather than this, so its rows are built as for that negative
            // scenario, although contentOf here selects the positive content.
            return contentOf(resultType()).getListInfo(testType, isPrimaryTest, gotTestResult, gotSymptomsResult, gotExposureResult, showExposureAuthority, symptomsEnabled, exposureEnabled, ResultScenario.SCENARIO_1, positiveinLast14Day);
        }

        @Override
        public String welcomePageDateOrTime() {
            return contentOf(resultType()).welcomePageDateOrTime();
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {

            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            return new ArrayList<>();
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }

        @Override
        public boolean showSubmitPCR(int ct) {
            return false;
        }

        @Override
        public String getResultSubmitPageTitle() {
            return "";
        }

        @Override
        public String getResultSubmitPageDateOrTime() {
            return "";
        }

        @Override
        public String welcomePageMessage() {
            return "";
        }
    };

    /**
     * Each abstract method below is implemented by all eighteen constants, so callers get the
     * behavior of whichever constant they hold, with no shared default.
     */
    public abstract String getTitle();

    public abstract String getPageTitle();

    public abstract int getImage();

    public abstract String getDescriptionOne();

    public abstract String getDescriptionTwo();

    public abstract Drawable getGradientBackground(Context ctx);

    /**
     * Returns a string resource id; every constant answers with an R.string value.
     */
    public abstract int getHomeTitle();

    public abstract String getPrimaryButtonText();

    /**
     * Every constant builds a new ArrayList in each of the three list getters, reminders, now and
     * later, so callers may change the list they receive.
     */
    public abstract ArrayList<BottomSheetItem> getReminderStrings();

    public abstract ArrayList<String> getInstructionInfo(int questionType, boolean isPrimary, boolean symptomsEnabled, TestOutcome positiveInLast14Days, boolean hasParticipantTestResult);

    /**
     * Takes nine arguments. The shared content's getListInfo takes a tenth, the scenario, which
     * delegating constants insert before positiveinLast14Day.
     */
    public abstract ArrayList<ResultItem> getListInfo(int testType, boolean isPrimaryTest, boolean gotTestResult, boolean gotSymptomsResult, boolean gotExposureResult, boolean showExposureAuthority, boolean symptomsEnabled,boolean exposureEnabled, TestOutcome positiveinLast14Day);

    public abstract ArrayList<BottomSheetItem> getNowStrings();

    public abstract ArrayList<BottomSheetItem> getLaterStrings();

    /**
     * Must return a value that contentOf handles; every constant returns NEGATIVE, POSITIVE or
     * INCONCLUSIVE.
     */
    public abstract PreTestResult resultType();

    public abstract boolean showSubmitPCR(int ct);

    public abstract String getResultSubmitPageTitle();

    public abstract String getResultSubmitPageDateOrTime();

    /**
     * Returns text; the FC constants return fixed numeric strings, and all others take the value
     * from the shared content.
     */
    public abstract String welcomePageDateOrTime();

    public abstract String welcomePageMessage();

    // Maps a result type to the shared content shown for that type.
    private static TestOutcome2 contentOf(PreTestResult resultType) {
        // Switching on a null resultType would throw NullPointerException before any case is
        // tried; no constant returns null from resultType().
        switch (resultType) {
            case NEGATIVE:
                return TestOutcome2.negative;
            case POSITIVE:
                return TestOutcome2.positive;
            case INCONCLUSIVE:
                return TestOutcome2.inconclusive;
            // Reached only by a PreTestResult value other than these three, which throws instead
            // of returning a default.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Reads a string from the app resources, or returns the fallback when they are not available.
    private static String appString(int resId, String fallback) {
        // AppController.instance is a static field and may be null, in which case no resource
        // lookup is tried.
        Application application = AppController.instance;
        if (application != null) {
            Resources resources = application.getResources();
            if (resources != null) {
                // getString throws Resources.NotFoundException for an id missing from the
                // resources. The fallback comes from a null application or a null Resources
                // object, not from a failed lookup.
                String string = resources.getString(resId);
                if (string != null) {
                    return string;
                }
            }
        }
        // The caller's fallback is returned as given, whether it holds English text or is empty.
        return fallback;
    }


    /**
     * The only Companion instance, since its constructor is private.
     */
    public static final Companion Companion = new Companion();

    // For Kotlin callers, where the Companion field is hidden by the nested class of that name.
    public static ResultScenario parseScenario(String scenario) {
        return Companion.parseScenario(scenario);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Converts a constant name back to a constant and never returns null, because both the try
         * block and the catch block assign resultScenario.
         */
        public final ResultScenario parseScenario(String scenario) {
            ResultScenario resultScenario = null;
            try {
                // valueOf needs the exact constant name, case included: "SCENARIO_4A" parses and
                // "scenario_4a" does not. A null name throws NullPointerException and an unknown
                // name throws IllegalArgumentException; the catch handles both.
                resultScenario = ResultScenario.valueOf(scenario);
            } catch (Exception exception) {
                // Unknown names fall back to the completed-session scenario when a proctored session was completed.
                GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
                boolean sessionComplete = false;
                // Proctoring must be enabled and the proctor result must be COMPLETION to pick the
                // session-complete scenario. Any other combination, including a missing response,
                // missing ellelor or missing proctor result, leaves the flag false and selects
                // SCENARIO_1.
                if (organizationCodeResp != null && organizationCodeResp.getProctoring_enabled()) {
                    // The proctor result comes from a second read of
                    // AppController.organizationCodeResp, guarded by its own null check.
                    GetOrganizationCodeResp current = AppController.organizationCodeResp;
                    GetOrganizationCodeResp.ProctorResult proctorResult = null;
                    if (current != null) {
                        GetOrganizationCodeResp.EllelorConfig ellelor = current.getEllelor();
                        if (ellelor != null) {
                            proctorResult = ellelor.getProctorResult();
                        }
                    }
                    // == compares references, and a null proctorResult never equals COMPLETION, so
                    // in that case the flag stays false.
                    if (proctorResult == GetOrganizationCodeResp.ProctorResult.COMPLETION) {
                        sessionComplete = true;
                    }
                }
                // Example: with proctoring enabled and a COMPLETION proctor result, an
                // unrecognised name gives SCENARIO_SESSION_COMPLETE. With proctoring disabled, the
                // same name gives SCENARIO_1.
                resultScenario = sessionComplete ? ResultScenario.SCENARIO_SESSION_COMPLETE : ResultScenario.SCENARIO_1;
            }
            return resultScenario;
        }
    }
}
