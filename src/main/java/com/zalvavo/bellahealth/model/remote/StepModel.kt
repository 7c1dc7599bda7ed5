/*
 * Gson-mapped model of a multi-step form: the top-level object takes its single StepData from
 * whichever of several JSON keys appears, and StepData holds a count and a list of steps. Each
 * step carries input attributes, display conditions, a config with selectable options, and an
 * optional post-step alert. Several attribute and option fields hold UI state (typed text,
 * selection, enabled flags) that is changed after parsing. Attribute also offers string helpers
 * over PreferenceStore. Every constructor parameter has a default, so Kotlin generates a
 * no-argument constructor and keys missing from the JSON keep these defaults.
 */
package com.zalvavo.bellahealth.model.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import prefs.PreferenceStore

/**
 * The value may arrive under "demographics" or any alternate key; if the JSON holds more than one
 * of them, the one Gson reads last wins. The same class therefore parses every step flow named
 * here.
 */
@Keep
data class StepModel(@SerializedName(alternate= ["pretest", "health_check",
    "your_routine", "vaccines", "upload_lab_result", "upload_vaccine_card"], value= "demographics")
                     val stepData: StepData= StepData()) {
    /**
     * count is taken from the JSON as-is and is not derived from steps.size, so the two can
     * differ.
     */
    @Keep
    data class StepData(@SerializedName("count") val count: Int= 0,
                        @SerializedName("steps") val steps: List<Step> = listOf()) {
        /**
         * index and displayIndex are separate values, and neither is checked against the step's
         * position in the list. postStepActions and headerTitle also accept the singular
         * "post_step_action" and the short "header" keys.
         */
        @Keep
        data class Step(@SerializedName("attributes") var attributes: List<Attribute> = listOf(),
                        @SerializedName("conditions") val conditions: List<Condition> = listOf(),
                        @SerializedName("config") val config: Config = Config(),
                        @SerializedName(alternate= ["post_step_action"], value= "post_step_actions") val postStepActions: PostStepActions?= null,
                        @SerializedName("id") val id: String= "",
                        @SerializedName("index") val index: Int= 0,
                        @SerializedName("display_index") val displayIndex: Int= 0,
                        @SerializedName("template") val template: String= "",
                        @SerializedName("multi_selection") val multiSelection: Boolean= false,
                        @SerializedName("title") val title: String= "",
                        @SerializedName("description") val description: String= "",
                        @SerializedName("primary_button_text") val btnText: String= "",
                        @SerializedName("attribute_direction") val attribute_direction: String= "",
                        @SerializedName("condition_operator") val condition_operator: String= "",
                        @SerializedName(alternate= ["header"], value= "header_title") val headerTitle: String= "") {
            @Keep
            data class Attribute(@SerializedName("display_text") val displayText: String= "",
                                 @SerializedName("data_process") var dataProcess: List<String> = listOf(),
                                 @SerializedName("title") val title: String= "",
                                 @SerializedName("key") val key: String= "",
                                 @SerializedName("placeholder_text") var placeholderText: String= "",
                                 @SerializedName("type") val type: String= "",
                                 @SerializedName("value") var value: String= "",
                                 @SerializedName("validation") val validation: Validation= Validation(),
                                 @SerializedName("format") val format: Format= Format(),
                                 @SerializedName("style") val style: Style= Style(),
                                 var inputString: String ?= "",
                                 var isSelected: Boolean= false,
                                 var optionKey: String= "",
                                 var isResetOption: Boolean= false,
                                 var file_name: Boolean = false,
                                 var replace: Boolean= false,
                                 var isAttributeEnableOrClickable: Boolean= true,
                                 @SerializedName("options") var options: List<Config.Option> = listOf(),
                                 var selectedOption: Config.Option = Config.Option(),
                                 var fbStoragePath: String = "") {

                // fontSize comes in as a string, not a number, so callers must parse it
                // themselves.
                @Keep
                data class Style(@SerializedName("font_type") val fontType: String= "",
                                 @SerializedName("text_size") val fontSize: String= "",
                                 @SerializedName("icon") val icon: String= "")

                // A maxLength of 0 is the default when the key is absent. The date bounds and
                // dependent attributes are nullable, so null means that bound was not sent.
                @Keep
                data class Validation(@SerializedName("is_required") val isRequired: Boolean= false,
                                      @SerializedName("regex") val regex: String= "",
                                      @SerializedName("max_length") val maxLength: Int= 0,
                                      @SerializedName("minimum_date") val minDate: Long?= null,
                                      @SerializedName("minimum_date_since_today") val minDateSinceToday: Long?= null,
                                      @SerializedName("maximum_date_since_today") val maxDateSinceToday: Long?= null,
                                      @SerializedName("minimum_date_attribute") val minDateAttribute: MinimumDateAttribute?= null,
                                      @SerializedName("attribute") val attribute: ValidationAttribute?= null) {
                    /**
                     * This type has the same shape as MinimumDateAttribute, and
                     * FilterData.conditions reuses it.
                     */
                    @Keep
                    data class ValidationAttribute(@SerializedName("attribute") val attribute: String= "",
                                                   @SerializedName("scope") val scope: String= "")

                    @Keep
                    data class MinimumDateAttribute(@SerializedName("attribute") val attribute: String= "",
                                                    @SerializedName("scope") val scope: String= "")
                }

                @Keep
                data class Format(@SerializedName("input_format") val inputFormat: String= "",
                                  @SerializedName("prefix") val prefix: String= "")

                // Returns "" when the store yields null, so a missing key and a stored empty
                // string look the same. The key is supplied by the caller and is not tied to this
                // attribute's own key.
                fun retrievePref(key: String): String {
                    return PreferenceStore.getString(key) ?: ""
                }

                // The value is passed through unchanged, including null.
                fun storePref(key: String, value: String?) {
                    PreferenceStore.putString(key, value)
                }

                // If sharedPreferences is null, the chain stops and nothing is removed, with no
                // error. apply() updates memory at once but writes to disk asynchronously.
                fun removePref(key: String) {
                    PreferenceStore.sharedPreferences?.edit()?.remove(key)?.apply()
                }
            }

            @Keep
            data class Condition(@SerializedName("attribute") val attribute: String= "",
                                 @SerializedName("scope") val scope: String= "",
                                 @SerializedName("value") val value: String= "")

            /**
             * filter is nullable, while initialSearch always has an instance (empty by default).
             * options is a var, so it can be replaced after parsing.
             */
            @Keep
            data class Config(@SerializedName("fetch_options") val fetchOptions: Boolean= false,
                              @SerializedName("initial_search") val initialSearch: InitialSearch= InitialSearch(),
                              @SerializedName("filter") val filter: FilterData?= null,
                              @SerializedName("options") var options: List<Option> = listOf()) {
                /**
                 * Its conditions use the attribute/scope pair type from Validation rather than
                 * Step.Condition.
                 */
                @Keep
                data class FilterData(@SerializedName("display_text") val displayText: String= "",
                                      @SerializedName("key") val key: String= "",
                                      @SerializedName("path") val path: String= "",
                                      @SerializedName("conditions") val conditions: ArrayList<Attribute.Validation.ValidationAttribute> = arrayListOf())

                /**
                 * The two flags default to enabled and unselected. Unless matching keys appear in
                 * the JSON, they are changed only in memory.
                 */
                @Keep
                data class Option(@SerializedName("display_text") val displayText: String= "",
                                  @SerializedName("key") val key: String= "",
                                  @SerializedName("is_reset_option") val isResetOption: Boolean= false,
                                  var isOptionEnableOrClickable: Boolean= true,
                                  var isOptionSelected: Boolean= false)

                @Keep
                data class InitialSearch(@SerializedName("attribute") val attribute: String= "",
                                         @SerializedName("scope") val scope: String= "",
                                         @SerializedName("place_holder") val place_holder: String= "")
            }


            /**
             * Inside this class, the unqualified name Condition refers to the nested
             * PostStepActions.Condition, not to Step.Condition. alert is never null and defaults
             * to an empty title with no actions.
             */
            data class PostStepActions(
                    @SerializedName("condition") val condition: Condition?= null,
                    @SerializedName("alert") val alert: Alert= Alert(),
                    @SerializedName("scope") val scope: String= "",
                    @SerializedName("attribute") val attribute: String= "") {

                data class Alert(@SerializedName("title") val title: String= "",
                                 @SerializedName("actions") val actions: List<ActionsItem> = listOf())

                /**
                 * Every field is nullable, so an absent operator, count or value stays null rather
                 * than taking an empty or zero default.
                 */
                data class Condition(@SerializedName("compare_operator") val compareOperator: String?= null,
                                     @SerializedName("count") val count: Int?= null,
                                     @SerializedName("value") val value: String?= null)

                /**
                 * Both fields default to empty strings when their keys are missing.
                 */
                data class ActionsItem(@SerializedName("action") val action: String = "",
                                       @SerializedName("display_text") val displayText: String= "")
            }
        }
    }
}
