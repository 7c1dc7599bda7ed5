/*
 * Two instance kinds; the constant names are the values themselves.
 */
package com.zalvavo.bellahealth.data.chat.entity;

public enum InstanceKind {
    onboarding,
    stdUser
}
