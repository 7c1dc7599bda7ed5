package com.zalvavo.bellahealth.presentation.healthassessment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

// true when a class of the call stack belongs to Kotest
public final class IsTestRunningCheck extends Lambda implements Function0 {
    /**
     * Walks the current thread's stack and stops at the first class name containing "io.kotest".
     * The last argument to contains is the case flag (false: the match is case-sensitive).
     */
    @Override
    public Object invoke()
    {
        StackTraceElement[] callStack = Thread.currentThread().getStackTrace();
        Intrinsics.checkNotNullExpressionValue(callStack, "currentThread().stackTrace");
        int length = callStack.length;

        boolean res = false;

        for (int i = 0; i < length; ++i) {
            StackTraceElement stackTraceElement = callStack[i];
            String className = stackTraceElement.getClassName();
            Intrinsics.checkNotNullExpressionValue(className, "element.className");
            if (StringsKt.contains(className, "io.kotest", false)) {
                res = true;
                break;
            }
        }

        return res;
    }

    /**
     * Shared stateless instance, evaluated once through the lazy delegate in
     * HealthResultCommonViewModel.
     */
    public static final IsTestRunningCheck INSTANCE = new IsTestRunningCheck();

    public IsTestRunningCheck() {
        super(0);
    }

}
