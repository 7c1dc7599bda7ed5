/*
 * Each constant keeps its analytics name in a separate string, so renaming a constant leaves the
 * logged event unchanged, while editing the string changes what analytics receives. Every name is
 * its constant's name in lowercase.
 */
package screens;

/**
 * The screens and actions reported to analytics; each carries the event name it is logged under.
 */
public enum PageType {
    ABOUT_US("about_us"),
    BELLA_MISSION("bella_mission"),
    BRAND_CODE("brand_code"),
    CHAT("chat"),
    DEMOGRAPHIC_SUCCESS("demographic_success"),
    EMAIL("email"),
    FAQ("faq"),
    MENU("menu"),
    MY_ACCOUNT("my_account"),
    MY_ACCOUNT_SUCCESS("my_account_success"),
    NOTIFICATION_CLEAR_SUCCESS("notification_clear_success"),
    NOTIFICATION_SET_SUCCESS("notification_set_success"),
    OTP("otp"),
    SIGN_UP_SUCCESS("sign_up_success"),
    SUBMIT_PCR("submit_pcr"),
    SUBMIT_PCR_RESULT("submit_pcr_result"),
    SUBMIT_PCR_SUCCESS("submit_pcr_success"),
    TESTING_STEP("testing_step"),
    TEST_RESULT("test_result"),
    WELCOME_HEALTH_ASSESSMENT("welcome_health_assessment");

    private final String eventName;

    PageType(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Returns the name set in the constructor; there is no lookup here from an event name back to
     * a constant.
     */
    public final String getEventName() {
        return eventName;
    }
}
