/*
 * Answer kinds ranging from yes or no to positive, negative and inconclusive, with no codes
 * attached.
 */
package com.zalvavo.bellahealth.model.remote.outcomes;

public enum POSSIBLE_RESULT {
	YES,
	NO,
	YESORNO,
	NA,
	POSITIVE,
	NAGATIVE,
	POSITIVEORNAGATIVE,
	INCONCLUSIVE
}
