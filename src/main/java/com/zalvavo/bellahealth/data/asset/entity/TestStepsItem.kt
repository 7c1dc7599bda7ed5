package com.zalvavo.bellahealth.data.asset.entity

/**
 * One step of the test flow, read by Gson from testing_steps.json or testing_steps_proctor.json.
 * title and question name string resources; screen picks the tutorial video ("screen" + screen);
 * supportingText lines are shown once playback passes their time; timerDuration is in seconds.
 */
data class TestStepsItem(
    val stepType: String? = null,
    val title: String? = null,
    val question: String? = null,
    val screen: Int = 0,
    val currentStep: Int = 0,
    val timerDuration: Int = 0,
    val supportingText: List<SupportingTextItem>? = null,
    // Whether the step is offered in the menu's choose-a-step list.
    val canJumpTo: Boolean = false
)
