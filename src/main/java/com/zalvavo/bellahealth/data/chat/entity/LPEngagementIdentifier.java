/*
 * Engagement identifiers; each constant overrides code() to return its fixed code string.
 */
package com.zalvavo.bellahealth.data.chat.entity;

public enum LPEngagementIdentifier {
    liveEngageEngagementBanking() {
        @Override
        public String code() {
            return "2644611730";
        }
    },

    liveEngageEngagementOnboarding() {
        @Override
        public String code() {
            return "2644611730";
        }
    };

    /**
     * Any new constant must implement this.
     */
    public abstract String code();
}
