/*
 * Supplies the title texts, image, background, result rows and bottom-sheet items for a
 * health-check result screen, picked by scenario. A stored name can be turned into a constant
 * through Companion.find, and the constant is then asked for each value the screen needs. The enum
 * declares no fields, so each answer is computed on every call from code in the constant and from
 * the shared TestResultState values. Display getters and getListInfo hand off to TestResultState,
 * and getListInfo also passes the caller's answers and a scenario through unchanged. Bottom-sheet
 * getters build new lists on each call, and no method relies on another having been called first.
 */
package app.testresult;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.BottomSheetItem;
import com.zalvavo.bellahealth.presentation.pretestque.PreTestResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.NoWhenBranchMatchedException;
import app.result2.ResultItem;

import java.util.ArrayList;

/**
 * One constant per health-check scenario. Each constant fixes a PreTestResult and routes its
 * texts, image, background and result list to TestResultState.negative or .positive; only
 * the bottom-sheet lists and the home title are written out per scenario. Every constant overrides
 * the abstract methods in its own body, so each is an anonymous subclass: compare with == or use
 * getDeclaringClass(), not getClass(). HC_SCENARIO_1, HC_SCENARIO_3A and HC_SCENARIO_6 are
 * NEGATIVE; all others are POSITIVE.
 */
public enum HealthCheckScenario {
    /**
     * NEGATIVE scenario. Every display method routes to TestResultState.negative, the home
     * title is you_are_good_to_go, and all three bottom-sheet lists are empty.
     */
    HC_SCENARIO_1(null) {
        // Returns the int that identifies the result image. The switch below settles on
        // TestResultState.negative and the method returns its getImage(0). Every constant passes
        // the same 0, so images can differ only between the two result types, never between
        // scenarios of one type.
        @Override
        public int getImage() {
            // This local, not resultType(), drives the choice of TestResultState. Both say
            // NEGATIVE for this constant, but neither reads the other, so changing the result of
            // HC_SCENARIO_1 means editing this value in every display getter as well as in
            // resultType().
            PreTestResult result = PreTestResult.NEGATIVE;
            // display has no initial value; Java accepts its use after the switch only because
            // every path that skips an assignment returns or throws instead.
            TestResultState display;
            // The same switch is copied into every display getter and into getListInfo of every
            // constant, so a change in how a PreTestResult maps to a TestResultState has to be
            // repeated in each copy.
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getImage();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getImage(0);
        }

        // Page title straight from TestResultState.negative; since getPageTitle there takes no
        // arguments, every NEGATIVE constant shows the same title.
        @Override
        public String getPageTitle() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPageTitle();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPageTitle();
        }

        // First description text, delegated like the page title, so HC_SCENARIO_1, HC_SCENARIO_3A
        // and HC_SCENARIO_6 all return the same string here.
        @Override
        public String getDescriptionOne() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionOne();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionOne();
        }

        // Second description text from TestResultState.negative; nothing scenario-specific is
        // passed, so the bottom sheets and getListInfo are where NEGATIVE scenarios differ.
        @Override
        public String getDescriptionTwo() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionTwo();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionTwo();
        }

        // Unlike the texts above, the home title is an int from R.string chosen in the constant
        // itself rather than from TestResultState. The constants keep it in step with the result
        // by hand: each NEGATIVE one returns you_are_good_to_go and each POSITIVE one returns
        // stay_home.
        @Override
        public int getHomeTitle() {
            return R.string.you_are_good_to_go;
        }

        // Button label from TestResultState.negative, shared by every NEGATIVE constant.
        @Override
        public String getPrimaryButtonText() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPrimaryButtonText();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPrimaryButtonText();
        }

        // The result-submit title and date and the welcome message are fixed to the empty string
        // here and in every other constant, without asking TestResultState; giving any of them
        // real text means editing each constant's override.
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

        // In contrast to welcomePageMessage just above, this value is delegated, so the
        // welcome-page date-or-time text comes from TestResultState.negative even though the
        // message beside it is fixed empty.
        @Override
        public String welcomePageDateOrTime() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.welcomePageDateOrTime();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.welcomePageDateOrTime();
        }

        // Builds the screen's background Drawable by handing the caller's Context to
        // TestResultState.negative; the Context must not be null.
        @Override
        public Drawable getGradientBackground(Context ctx) {
            // Kotlin's check runs first and throws when ctx is null, naming the parameter ctx, so
            // a null is reported here before any delegate is called.
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getGradientBackground(ctx);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getGradientBackground(ctx);
        }

        // Produces the result rows by forwarding the caller's nine values, unchanged and in order,
        // plus this constant as the scenario, to TestResultState.negative.getListInfo. The
        // scenario goes between shouldIsolate and positiveInLast14Days. No range check happens
        // here: a positiveKidsCount of 0, 3 or even -1 reaches TestResultState as given.
        @Override
        public ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days) {
            // Only positiveInLast14Days needs this check; the other eight parameters are
            // primitives and cannot be null. A null stops the call here with an exception naming
            // the parameter.
            Intrinsics.checkNotNullParameter(positiveInLast14Days, "positiveInLast14Days");
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, ResultScenario.SCENARIO_1, positiveInLast14Days);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The scenario argument is the only input through which HC_SCENARIO_1 and
            // HC_SCENARIO_6 differ; every other getter of the two returns the same values.
            return display.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, this, positiveInLast14Days);
        }

        // All three bottom-sheet getters of this constant return a new empty ArrayList per call,
        // so a caller may add to or sort the result without touching what later calls return.
        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            return new ArrayList<>();
        }

        // A fixed answer that needs no Context and no list inputs, so callers that only need the
        // outcome type can read it without going through TestResultState.
        @Override
        public PreTestResult resultType() {
            return PreTestResult.NEGATIVE;
        }
    },
    /**
     * POSITIVE scenario. Display methods route to TestResultState.positive and the home
     * title is stay_home. It matches HC_SCENARIO_2B except that its "now" sheet has two items
     * instead of one.
     */
    HC_SCENARIO_2A(null) {
        // Same routing as in HC_SCENARIO_1 but with POSITIVE fixed, so the image comes from
        // TestResultState.positive.getImage(0) and is shared by every POSITIVE constant.
        @Override
        public int getImage() {
            // POSITIVE here is what selects TestResultState.positive; it has to agree with
            // resultType() below, which returns the same value without being consulted by this
            // switch.
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getImage();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getImage(0);
        }

        // Title from TestResultState.positive, the same for all eight POSITIVE constants.
        @Override
        public String getPageTitle() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPageTitle();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPageTitle();
        }

        @Override
        public String getDescriptionOne() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionOne();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionTwo();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionTwo();
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPrimaryButtonText();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPrimaryButtonText();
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

        @Override
        public String welcomePageDateOrTime() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.welcomePageDateOrTime();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.welcomePageDateOrTime();
        }

        // Background Drawable for the POSITIVE state, built from the caller's Context once the
        // null check passes.
        @Override
        public Drawable getGradientBackground(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getGradientBackground(ctx);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getGradientBackground(ctx);
        }

        // Forwards to TestResultState.positive with HC_SCENARIO_2A as the scenario, so although
        // every display getter matches HC_SCENARIO_2B's, the two constants reach TestResultState
        // as different scenario values.
        @Override
        public ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days) {
            Intrinsics.checkNotNullParameter(positiveInLast14Days, "positiveInLast14Days");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, ResultScenario.SCENARIO_1, positiveInLast14Days);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, this, positiveInLast14Days);
        }

        // Empty reminder sheet; all of this constant's items are in the now and later sheets.
        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        // A new two-item list on every call, in display order: call_your_manager, then rapid_test.
        // Both items take 21 as their first argument, as does the single later item.
        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(21, R.string.call_your_manager));
            list.add(new BottomSheetItem(21, R.string.rapid_test));
            return list;
        }

        // One later item, health_service_will_guide, also with 21; the same string closes the
        // later sheet of HC_SCENARIO_2B, 3B, 4B and 4A.
        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(21, R.string.health_service_will_guide));
            return list;
        }

        // Returns POSITIVE, matching the value fixed in this constant's switches.
        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }
    },
    /**
     * POSITIVE scenario routed to TestResultState.positive with stay_home as home title. Its
     * bottom sheets hold no reminders, one now item (call_your_manager) and one later item
     * (health_service_will_guide), the same shape HC_SCENARIO_4B has with 42 in place of 22 as
     * first argument.
     */
    HC_SCENARIO_2B(null) {
        @Override
        public int getImage() {
            // As in every POSITIVE constant, this fixed value picks TestResultState.positive for
            // the switch below; editing it alone would leave resultType() still reporting
            // POSITIVE.
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getImage();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getImage(0);
        }

        @Override
        public String getPageTitle() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPageTitle();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPageTitle();
        }

        @Override
        public String getDescriptionOne() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionOne();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionTwo();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionTwo();
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPrimaryButtonText();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPrimaryButtonText();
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

        @Override
        public String welcomePageDateOrTime() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.welcomePageDateOrTime();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.welcomePageDateOrTime();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getGradientBackground(ctx);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getGradientBackground(ctx);
        }

        // Checks positiveInLast14Days for null, then passes HC_SCENARIO_2B itself as the scenario
        // to TestResultState.positive.getListInfo along with the nine caller values.
        @Override
        public ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days) {
            Intrinsics.checkNotNullParameter(positiveInLast14Days, "positiveInLast14Days");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, ResultScenario.SCENARIO_1, positiveInLast14Days);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, this, positiveInLast14Days);
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        // Single now item, call_your_manager with 22; HC_SCENARIO_2A lists the same item first and
        // adds rapid_test after it.
        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(22, R.string.call_your_manager));
            return list;
        }

        // Single later item, health_service_will_guide, with the same 22 as the now sheet.
        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(22, R.string.health_service_will_guide));
            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }
    },
    /**
     * NEGATIVE scenario whose display getters and home title match HC_SCENARIO_1 and
     * HC_SCENARIO_6. It stands apart through a two-item reminder sheet and by passing itself to
     * getListInfo, while its now and later sheets are empty.
     */
    HC_SCENARIO_3A(null) {
        @Override
        public int getImage() {
            // NEGATIVE makes the switch pick TestResultState.negative, so image, titles,
            // descriptions, button text and background equal those of the other two NEGATIVE
            // constants.
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getImage();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getImage(0);
        }

        @Override
        public String getPageTitle() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPageTitle();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPageTitle();
        }

        @Override
        public String getDescriptionOne() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionOne();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionTwo();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionTwo();
        }

        // you_are_good_to_go, as for every NEGATIVE constant; HC_SCENARIO_3B, declared next,
        // returns stay_home.
        @Override
        public int getHomeTitle() {
            return R.string.you_are_good_to_go;
        }

        @Override
        public String getPrimaryButtonText() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPrimaryButtonText();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPrimaryButtonText();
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

        @Override
        public String welcomePageDateOrTime() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.welcomePageDateOrTime();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.welcomePageDateOrTime();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getGradientBackground(ctx);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getGradientBackground(ctx);
        }

        // Rows come from TestResultState.negative with HC_SCENARIO_3A as scenario; the same nine
        // inputs given to HC_SCENARIO_1 differ only in that argument.
        @Override
        public ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days) {
            Intrinsics.checkNotNullParameter(positiveInLast14Days, "positiveInLast14Days");
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, ResultScenario.SCENARIO_1, positiveInLast14Days);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, this, positiveInLast14Days);
        }

        // Builds a new list of two reminders on each call, in this order:
        // monitor_your_self_for_symptom, then if_you_develop_symptoms. Both use 31 as first
        // argument; this constant and HC_SCENARIO_5 are the only ones with reminders.
        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(31, R.string.monitor_your_self_for_symptom));
            list.add(new BottomSheetItem(31, R.string.if_you_develop_symptoms));
            return list;
        }

        // No now or later items: a caller showing bottom sheets for this scenario gets two empty
        // lists here and below.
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
    },
    /**
     * POSITIVE scenario with stay_home home title and no reminders. Its now sheet is
     * call_your_manager alone; its later sheet has two items, the same two strings in the same
     * order as HC_SCENARIO_4A's later sheet.
     */
    HC_SCENARIO_3B(null) {
        @Override
        public int getImage() {
            // Fixed POSITIVE sends this constant's display getters to TestResultState.positive, so
            // they match every other POSITIVE constant; only the bottom sheets and the getListInfo
            // scenario set 3B apart.
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getImage();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getImage(0);
        }

        @Override
        public String getPageTitle() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPageTitle();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPageTitle();
        }

        @Override
        public String getDescriptionOne() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionOne();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionTwo();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionTwo();
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPrimaryButtonText();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPrimaryButtonText();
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

        @Override
        public String welcomePageDateOrTime() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.welcomePageDateOrTime();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.welcomePageDateOrTime();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getGradientBackground(ctx);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getGradientBackground(ctx);
        }

        // Rows from TestResultState.positive, with HC_SCENARIO_3B itself as the scenario argument.
        @Override
        public ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days) {
            Intrinsics.checkNotNullParameter(positiveInLast14Days, "positiveInLast14Days");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, ResultScenario.SCENARIO_1, positiveInLast14Days);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, this, positiveInLast14Days);
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            // One now item, call_your_manager, with 32 as first argument.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(32, R.string.call_your_manager));
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            // Items are added in the order they are shown:
            // continue_rapid_test_and_health_check_schedule first, then health_service_will_guide;
            // both carry 32.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(32, R.string.continue_rapid_test_and_health_check_schedule));
            list.add(new BottomSheetItem(32, R.string.health_service_will_guide));
            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }
    },
    /**
     * POSITIVE scenario with stay_home home title, no reminders, now item call_your_manager and
     * later item health_service_will_guide, both with 42. Declared ahead of HC_SCENARIO_4A, so it
     * has the lower ordinal and comes first in values(); code that iterates or sorts by ordinal
     * sees 4B before 4A.
     */
    HC_SCENARIO_4B(null) {
        @Override
        public int getImage() {
            // POSITIVE picks TestResultState.positive for every display getter of this constant.
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getImage();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getImage(0);
        }

        @Override
        public String getPageTitle() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPageTitle();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPageTitle();
        }

        @Override
        public String getDescriptionOne() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionOne();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionTwo();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionTwo();
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPrimaryButtonText();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPrimaryButtonText();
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

        @Override
        public String welcomePageDateOrTime() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.welcomePageDateOrTime();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.welcomePageDateOrTime();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getGradientBackground(ctx);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getGradientBackground(ctx);
        }

        // Passes this, HC_SCENARIO_4B, to TestResultState.positive. HC_SCENARIO_4A calls
        // TestResultState itself rather than this method, so editing only this method leaves 4A's
        // rows unchanged.
        @Override
        public ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days) {
            Intrinsics.checkNotNullParameter(positiveInLast14Days, "positiveInLast14Days");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, ResultScenario.SCENARIO_1, positiveInLast14Days);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, this, positiveInLast14Days);
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            // One now item, call_your_manager, with 42.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(42, R.string.call_your_manager));
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            // One later item, health_service_will_guide, with 42.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(42, R.string.health_service_will_guide));
            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }
    },
    /**
     * POSITIVE scenario with stay_home home title and no reminders. Its now sheet repeats
     * HC_SCENARIO_2A's two items (call_your_manager, rapid_test), and its later sheet repeats
     * HC_SCENARIO_3B's two (continue_rapid_test_and_health_check_schedule,
     * health_service_will_guide), all with 41 as first argument.
     */
    HC_SCENARIO_4A(null) {
        @Override
        public int getImage() {
            // POSITIVE routes the display getters to TestResultState.positive, as in
            // HC_SCENARIO_4B, so of what their getters return the two constants differ only in the
            // bottom sheets.
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getImage();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getImage(0);
        }

        @Override
        public String getPageTitle() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPageTitle();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPageTitle();
        }

        @Override
        public String getDescriptionOne() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionOne();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionTwo();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionTwo();
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPrimaryButtonText();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPrimaryButtonText();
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

        @Override
        public String welcomePageDateOrTime() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.welcomePageDateOrTime();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.welcomePageDateOrTime();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getGradientBackground(ctx);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getGradientBackground(ctx);
        }

        // The list is built with HC_SCENARIO_4B in the scenario slot rather than this. Whatever
        // TestResultState.positive produces for 4B therefore also appears for 4A, and a
        // change to 4B's list handling changes 4A too. 4A's bottom-sheet lists below stay its own.
        @Override
        public ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days) {
            Intrinsics.checkNotNullParameter(positiveInLast14Days, "positiveInLast14Days");
            // Both the state chosen here and the scenario passed below match HC_SCENARIO_4B's own
            // getListInfo. For example, HC_SCENARIO_4A.getListInfo(2, true, false, false, false,
            // false, false, true, outcome) and the same call on HC_SCENARIO_4B both end in
            // TestResultState.positive.getListInfo(2, true, false, false, false, false, false,
            // true, HC_SCENARIO_4B, outcome).
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, ResultScenario.SCENARIO_1, positiveInLast14Days);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // the list info is built as for scenario 4B
            return display.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, HealthCheckScenario.HC_SCENARIO_4B, positiveInLast14Days);
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            // Two now items in display order, call_your_manager then rapid_test, each with 41.
            list.add(new BottomSheetItem(41, R.string.call_your_manager));
            list.add(new BottomSheetItem(41, R.string.rapid_test));
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            // Two later items, continue_rapid_test_and_health_check_schedule then
            // health_service_will_guide, each with 41.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(41, R.string.continue_rapid_test_and_health_check_schedule));
            list.add(new BottomSheetItem(41, R.string.health_service_will_guide));
            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }
    },
    /**
     * POSITIVE scenario with stay_home home title whose only bottom-sheet content is one reminder,
     * keep_in_touch_with_health_services; its now and later sheets are empty. It is the only
     * POSITIVE constant with a reminder and the only POSITIVE one with no now item.
     */
    HC_SCENARIO_5(null) {
        @Override
        public int getImage() {
            // POSITIVE picks TestResultState.positive for every display getter here.
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getImage();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getImage(0);
        }

        // Placed before getPageTitle here, unlike in most constants; the order of members inside
        // the body has no effect on behaviour.
        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPageTitle() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPageTitle();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPageTitle();
        }

        @Override
        public String getDescriptionOne() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionOne();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionTwo();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionTwo();
        }

        @Override
        public String getPrimaryButtonText() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPrimaryButtonText();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPrimaryButtonText();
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

        @Override
        public String welcomePageDateOrTime() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.welcomePageDateOrTime();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.welcomePageDateOrTime();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getGradientBackground(ctx);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getGradientBackground(ctx);
        }

        // Rows from TestResultState.positive with HC_SCENARIO_5 as scenario.
        @Override
        public ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days) {
            Intrinsics.checkNotNullParameter(positiveInLast14Days, "positiveInLast14Days");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, ResultScenario.SCENARIO_1, positiveInLast14Days);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, this, positiveInLast14Days);
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            // New one-item list on each call, with 5 as first argument; HC_SCENARIO_8 uses the
            // same string as a later item instead of a reminder.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(5, R.string.keep_in_touch_with_health_services));
            return list;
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
    },
    /**
     * NEGATIVE scenario that answers every getter exactly as HC_SCENARIO_1 does, including the
     * you_are_good_to_go home title and three empty bottom sheets; the one difference is the
     * scenario that getListInfo passes to TestResultState.negative. Companion.find falls back to
     * HC_SCENARIO_1, not to this constant.
     */
    HC_SCENARIO_6(null) {
        @Override
        public int getImage() {
            // NEGATIVE selects TestResultState.negative for all display getters of this constant.
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getImage();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getImage(0);
        }

        @Override
        public String getPageTitle() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPageTitle();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPageTitle();
        }

        @Override
        public String getDescriptionOne() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionOne();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionTwo();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionTwo();
        }

        @Override
        public int getHomeTitle() {
            return R.string.you_are_good_to_go;
        }

        @Override
        public String getPrimaryButtonText() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPrimaryButtonText();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPrimaryButtonText();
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

        @Override
        public String welcomePageDateOrTime() {
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.welcomePageDateOrTime();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.welcomePageDateOrTime();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getGradientBackground(ctx);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getGradientBackground(ctx);
        }

        // HC_SCENARIO_6 itself goes in the scenario slot, which is the only thing that can
        // separate its rows from HC_SCENARIO_1's for the same nine inputs.
        @Override
        public ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days) {
            Intrinsics.checkNotNullParameter(positiveInLast14Days, "positiveInLast14Days");
            PreTestResult result = PreTestResult.NEGATIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, ResultScenario.SCENARIO_1, positiveInLast14Days);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, this, positiveInLast14Days);
        }

        // Reminder, now and later sheets are all new empty lists on each call.
        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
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
    },
    /**
     * POSITIVE scenario with stay_home home title, one now item and empty reminder and later
     * sheets. Its now item uses call_your_manager_to_let_them_know, a different string from the
     * call_your_manager used by 2A, 2B, 3B, 4A and 4B.
     */
    HC_SCENARIO_7(null) {
        @Override
        public int getImage() {
            // POSITIVE routes the display getters to TestResultState.positive.
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getImage();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getImage(0);
        }

        @Override
        public String getPageTitle() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPageTitle();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPageTitle();
        }

        @Override
        public String getDescriptionOne() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionOne();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionTwo();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionTwo();
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPrimaryButtonText() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPrimaryButtonText();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPrimaryButtonText();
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

        @Override
        public String welcomePageDateOrTime() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.welcomePageDateOrTime();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.welcomePageDateOrTime();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getGradientBackground(ctx);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getGradientBackground(ctx);
        }

        // Rows from TestResultState.positive with HC_SCENARIO_7 as scenario.
        @Override
        public ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days) {
            Intrinsics.checkNotNullParameter(positiveInLast14Days, "positiveInLast14Days");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, ResultScenario.SCENARIO_1, positiveInLast14Days);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, this, positiveInLast14Days);
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        // One now item with 7 as first argument; HC_SCENARIO_8 has the same string as its now
        // item.
        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(7, R.string.call_your_manager_to_let_them_know));
            return list;
        }

        // Empty later sheet; apart from the getListInfo scenario and the first argument of the now
        // item, this is where HC_SCENARIO_7 and HC_SCENARIO_8 differ.
        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            return new ArrayList<>();
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }
    },
    /**
     * POSITIVE scenario with stay_home home title and no reminders. It shares HC_SCENARIO_7's now
     * item and adds one later item, keep_in_touch_with_health_services, the string HC_SCENARIO_5
     * shows as a reminder. As the last constant it has the highest ordinal in values().
     */
    HC_SCENARIO_8(null) {
        @Override
        public int getImage() {
            // POSITIVE sends each display getter to TestResultState.positive.
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getImage();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getImage(0);
        }

        @Override
        public int getHomeTitle() {
            return R.string.stay_home;
        }

        @Override
        public String getPageTitle() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPageTitle();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPageTitle();
        }

        @Override
        public String getDescriptionOne() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionOne();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionOne();
        }

        @Override
        public String getDescriptionTwo() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getDescriptionTwo();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getDescriptionTwo();
        }

        @Override
        public String getPrimaryButtonText() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getPrimaryButtonText();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getPrimaryButtonText();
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

        @Override
        public String welcomePageDateOrTime() {
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.welcomePageDateOrTime();
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.welcomePageDateOrTime();
        }

        @Override
        public Drawable getGradientBackground(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getGradientBackground(ctx);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getGradientBackground(ctx);
        }

        // Rows from TestResultState.positive with HC_SCENARIO_8 as scenario.
        @Override
        public ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days) {
            Intrinsics.checkNotNullParameter(positiveInLast14Days, "positiveInLast14Days");
            PreTestResult result = PreTestResult.POSITIVE;
            TestResultState display;
            switch (result) {
                case NEGATIVE:
                    display = TestResultState.negative;
                    break;
                case POSITIVE:
                    display = TestResultState.positive;
                    break;
                case INCONCLUSIVE:
                    return TestOutcome2.inconclusive.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, ResultScenario.SCENARIO_1, positiveInLast14Days);
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return display.getListInfo(positiveKidsCount, hasWinterFluCheque, hasSociallyIsolatedCheque, worksInSchools, worksInSocialCare, worksInHomecare, needsTakeawayFood, shouldIsolate, this, positiveInLast14Days);
        }

        @Override
        public ArrayList<BottomSheetItem> getReminderStrings() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<BottomSheetItem> getNowStrings() {
            // One now item, call_your_manager_to_let_them_know, with 8 as first argument.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(8, R.string.call_your_manager_to_let_them_know));
            return list;
        }

        @Override
        public ArrayList<BottomSheetItem> getLaterStrings() {
            // One later item, keep_in_touch_with_health_services, also with 8.
            ArrayList<BottomSheetItem> list = new ArrayList<>();
            list.add(new BottomSheetItem(8, R.string.keep_in_touch_with_health_services));
            return list;
        }

        @Override
        public PreTestResult resultType() {
            return PreTestResult.POSITIVE;
        }
    };

    /**
     * Stores nothing, since the enum declares no per-constant fields; every constant ends up here
     * through the marker constructor below.
     */
    HealthCheckScenario() {
    }

    /**
     * Every constant is declared with (null) and lands here; the marker is ignored and
     * construction goes on to the no-argument constructor, so null is the value every caller
     * passes.
     */
    HealthCheckScenario(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Page title for the result screen. Each constant returns what the TestResultState for its
     * fixed result gives, so all NEGATIVE constants return one title and all POSITIVE constants
     * another.
     */
    public abstract String getPageTitle();

    /**
     * First description, delegated the same way, so it too is identical across constants that
     * share a result type.
     */
    public abstract String getDescriptionOne();

    /**
     * Second description; like the first it takes no arguments and is delegated without a
     * scenario, so per-scenario wording cannot come through it.
     */
    public abstract String getDescriptionTwo();

    /**
     * Returns an int from R.string rather than a String, so the caller turns it into text. It is
     * the one single text each constant picks itself instead of taking it from TestResultState.
     */
    public abstract int getHomeTitle();

    /**
     * Main button label, shared by all constants of one result type, like the titles.
     */
    public abstract String getPrimaryButtonText();

    /**
     * Every constant returns the empty string here.
     */
    public abstract String getResultSubmitPageTitle();

    /**
     * Every constant returns the empty string here as well.
     */
    public abstract String getResultSubmitPageDateOrTime();

    /**
     * Every constant returns the empty string, even though welcomePageDateOrTime next to it is
     * delegated.
     */
    public abstract String welcomePageMessage();

    /**
     * Delegated to the TestResultState for the constant's result, unlike welcomePageMessage.
     */
    public abstract String welcomePageDateOrTime();

    /**
     * Needs a non-null Context; each implementation checks it before delegating, and whether the
     * Drawable is shared between calls is left to TestResultState.
     */
    public abstract Drawable getGradientBackground(Context ctx);

    /**
     * Int identifying the result image; each implementation calls getImage(0) on the
     * TestResultState for its result, so there are two distinct answers across all constants.
     */
    public abstract int getImage();

    /**
     * Builds the result rows from the caller's answers. Implementations check positiveInLast14Days
     * for null and pass all nine values, in this order, plus a scenario to
     * TestResultState.getListInfo; the scenario is the constant itself except in HC_SCENARIO_4A,
     * which passes HC_SCENARIO_4B.
     */
    public abstract ArrayList<ResultItem> getListInfo(int positiveKidsCount, boolean hasWinterFluCheque, boolean hasSociallyIsolatedCheque, boolean worksInSchools, boolean worksInSocialCare, boolean worksInHomecare, boolean needsTakeawayFood, boolean shouldIsolate, TestOutcome positiveInLast14Days);

    /**
     * Reminder items for the bottom sheet; only HC_SCENARIO_3A and HC_SCENARIO_5 return non-empty
     * lists, and every call returns a new list.
     */
    public abstract ArrayList<BottomSheetItem> getReminderStrings();

    /**
     * Now items for the bottom sheet; empty for HC_SCENARIO_1, 3A, 5 and 6, and for the rest a new
     * list holding one or two items.
     */
    public abstract ArrayList<BottomSheetItem> getNowStrings();

    /**
     * Later items for the bottom sheet; empty for HC_SCENARIO_1, 3A, 5, 6 and 7, and for the rest
     * a new list holding one or two items.
     */
    public abstract ArrayList<BottomSheetItem> getLaterStrings();

    /**
     * Returns NEGATIVE or POSITIVE; no constant returns INCONCLUSIVE. It has to match the
     * PreTestResult each constant fixes in its switches, since the display getters do not call
     * this method.
     */
    public abstract PreTestResult resultType();

    /**
     * Holds the name-to-constant lookup; one instance is exposed as Companion, and it keeps no
     * state, so each call depends only on its argument.
     */
    public static final class Lookup {
        /**
         * The marker argument is ignored; Companion passes null.
         */
        public Lookup(DefaultConstructorMarker marker) {
        }

        // Falls back to HC_SCENARIO_1 when the name matches no scenario.
        public final HealthCheckScenario find(String value) {
            HealthCheckScenario scenario;
            // Enum.valueOf needs the exact constant name, case included: "HC_SCENARIO_2A"
            // resolves, but "hc_scenario_2a" or "HC_SCENARIO_2" ends in the fallback below.
            try {
                scenario = HealthCheckScenario.valueOf(value);
            } catch (Exception e) {
                // Catching Exception covers both the IllegalArgumentException of an unknown name
                // and the NullPointerException of a null value, so find(null) also returns
                // HC_SCENARIO_1 instead of throwing.
                scenario = HealthCheckScenario.HC_SCENARIO_1;
            }
            return scenario;
        }
    }

    /**
     * Static fields of an enum are set after its constants, so this instance is created once all
     * scenarios exist, and find can resolve any of them from its first call on.
     */
    public static final HealthCheckScenario.Lookup Companion = new HealthCheckScenario.Lookup(null);
}
