/*
 * Campaign identifiers. Each constant overrides code() to give its fixed code string and
 * lpAuthType() to give the AuthState it maps to, AUTH or UN_AUTH.
 */
package com.zalvavo.bellahealth.data.chat.entity;

import auth2.AuthState;

public enum LPCampaignIdentifier {
    authenticated() {
        @Override
        public String code() {
            return "2644611430";
        }

        @Override
        public AuthState lpAuthType() {
            return AuthState.AUTH;
        }
    },

    unauthenticated() {
        @Override
        public String code() {
            return "2644611430";
        }

        @Override
        public AuthState lpAuthType() {
            return AuthState.UN_AUTH;
        }
    };

    /**
     * Every constant must implement both abstract methods.
     */
    public abstract String code();

    public abstract AuthState lpAuthType();
}
