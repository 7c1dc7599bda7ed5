/*
 * Enumerates three outcome values: positive, negative and inconclusive.
 */
package com.zalvavo.bellahealth.presentation.pretestque;

public enum PreTestResult {
    POSITIVE,
    NEGATIVE,
    INCONCLUSIVE
}
