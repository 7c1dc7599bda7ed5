/*
 * Lists the success screen variants, each carrying three string resource ids used for the title,
 * description and button text. Entries use a constructor whose bit mask swaps chosen ids for
 * shared defaults, and every zero passed by the entries falls under a set bit and is replaced.
 */
package com.zalvavo.bellahealth.presentation.generalsuccess;

import com.bella.bellahealth.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SuccessFlow {
    GENERAL_SUCCESS(0, 0, 0, 7, null),
    SIGNUP(0, R.string.txt_signup_success_desc, R.string.home, 1, null),
    VACCINE(0, R.string.your_vaccine_status_has_been_updated, 0, 5, null),
    DEMOGRAPHIC(0, R.string.txt_demographic_success_desc, 0, 5, null),
    PROFILE(0, 0, 0, 7, null),
    TEST_SUBMIT(R.string.test_submit_success_title, 0, 0, 6, null),
    NOTIFICATION_SET(0, R.string.my_notifications_setted, R.string.home, 1, null),
    NOTIFICATION_CLEARED(0, R.string.my_notifications_cleared, R.string.home, 1, null);

    /**
     * Empty holder; the fragment only null-checks it and then calls valueOf directly.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final int ctaBtnText;
    private final int description;
    private final int title;

    SuccessFlow(final int title, final int description, final int ctaBtnText) {
        this.title = title;
        this.description = description;
        this.ctaBtnText = ctaBtnText;
    }

    // Bits set in mask select the default title (1), description (2) and button text (4)
    SuccessFlow(int title, int description, int ctaBtnText, int mask, DefaultConstructorMarker marker) {
        // For example, TEST_SUBMIT uses mask 6: bit 1 is clear, so its own
        // test_submit_success_title stays, while bits 2 and 4 give message_test_blank and
        // txtContinue. SIGNUP with mask 1 gets txt_success but keeps its own description and home.
        this(((mask & 1) != 0 ? R.string.txt_success : title),
                ((mask & 2) != 0 ? R.string.message_test_blank : description),
                ((mask & 4) != 0 ? R.string.txtContinue : ctaBtnText));
    }

    public final int getCtaBtnText() {
        return ctaBtnText;
    }

    public final int getDescription() {
        return description;
    }

    public final int getTitle() {
        return title;
    }

    public static final class Companion {
        public Companion(final DefaultConstructorMarker constructorMarker) {
        }
    }
}
