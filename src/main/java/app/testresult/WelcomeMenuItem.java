/*
 * Lists the welcome menu entries, each paired with a fixed camel-case string id returned by
 * getWelcomeMenuId. All ids are distinct, so an id points to exactly one entry. The id differs
 * from name(), so code that matches stored ids must compare against getWelcomeMenuId and not the
 * constant name. Finding an entry from an id takes a search over values().
 */
package app.testresult;

public enum WelcomeMenuItem {
    HOME("home"),
    CURRENT_STEP("currentStep"),
    SEPARATOR("separator"),
    RESUME_THE_TEST("resumeTheTest"),
    CHOOSE_TEST_STEP("chooseTestStep"),
    DAILY_ROUTINE("dailyRoutine"),
    SUBMIT_UPDATES("submitUpdates"),
    VACCINE_STATUS("vaccineStatus"),
    MESSAGES("messages"),
    FAQ("faq"),
    WHO_WE_ARE("whoWeAre"),
    SETTINGS("settings"),
    INVITE_PEOPLE("invitePeople"),
    UPLOAD_LAB_RESULTS("uploadLabResults"),
    UPLOAD_VACCINE_CARD("uploadVaccineCard"),
    CDC("cdc"),
    HEALTH_CHECK("healthCheck"),
    TAKE_THE_TEST("takeTheTest"),
    SUBMIT_PCR("submitPCR"),
    SUBMIT_UPDATES_VACCINE_STATUS("submitUpdatesVaccineStatus"),
    QUIDEL_MISSION("quidelMission"),
    BELLA_MISSION("bellaMission"),
    OUR_MISSION("ourMission"),
    PRIVACY_POLICY("privacyPolicy"),
    TERMS_OF_USE("termsOfUse"),
    ACCOUNT("account"),
    MY_NOTIFICATIONS("myNotifications"),
    LANGUAGES("languages"),
    MY_ACCOUNT("myAccount"),
    MY_PROFILE("myProfile"),
    BELLA("bella");
    
    /**
     * This is set once per constant. Changing an id string changes the value every caller compares
     * against.
     */
    private final String welcomeMenuId;

    private WelcomeMenuItem(String str) {
        this.welcomeMenuId = str;
    }

    public final String getWelcomeMenuId() {
        return this.welcomeMenuId;
    }
}
