/*
 * Hosts a WebView that loads an inline HTML page running a booking widget, configured with the
 * user's email, a project id, blocked periods taken from stored bookings, and a read-only meeting
 * link built from a per-fragment UUID. The page's callbacks post messages to JavascriptBridge. On
 * success, the bridge rebuilds the link with the flag set to true and writes it into the parsed
 * booking. It then either hands the booking to the view model's middleware call or stores it and
 * shows a confirmation dialog. Stored bookings, kept as one JSON list in preferences, become
 * blocked periods the next time getTimeConstraintJson runs. Back presses and the view model's
 * navigate event are delegated to handler classes built around this fragment.
 */
package com.zalvavo.bellahealth.presentation.ellelor

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.JavascriptInterface
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import app.onboarding.BaseFlowFragment
import androidx.viewbinding.ViewBinding
import app.ui.ClickHandler
import com.bella.bellahealth.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp
import com.zalvavo.bellahealth.model.remote.ellelor.BookingErrorResponse
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.main.MainActivity
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel
import app.binding.PrivacyPlusTermOfUseBinding
import dates.DateFormatter
import app.dialog.ButtonClickListener
import app.dialog.AlertDialogConfig
import app.dialog.AlertDialogManager
import app.maps.beVisible
import formatting.ErrorFormatter
import java.util.Calendar
import java.util.UUID
import app.main.BookingConfirmListener
import app.main.BookingDoneListener
import app.main.DialogDismissListener
import io.AppLogger
import org.json.JSONArray
import org.json.JSONObject
import prefs.PreferenceStore
import app.timer.TimerUtils
import app.task.TaskRunnable
import app.ellelor.menu.BackPressHandler
import app.ellelor.menu.ProctorResultObserver
import app.ellelor.menu.ProctorWebViewClient
import ui.toolbar.ToolbarConfig

class EllelorBookingFragment : BaseFlowFragment<ViewBinding>(), View.OnClickListener {
    /**
     * Assigned in inflateBinding, so onViewCreated can read webView and progressBar from it only
     * after inflation has run.
     */
    lateinit var mBinding: PrivacyPlusTermOfUseBinding
    /**
     * Set only by the bridge on a createBookingSuccessful message; reading it before that throws,
     * because it is lateinit.
     */
    lateinit var proctoringData: BookingSuccessResponse
    private val viewModel: ScheduleSessionViewModel by viewModels()
    /**
     * Generated once per fragment instance. Both createProctorLink calls (flag false when the page
     * is built, flag true after a successful booking) receive this same value.
     */
    private val currentUUID = UUID.randomUUID()
    /**
     * An empty value after either createProctorLink call is the error signal: onViewCreated then
     * skips loading the page, and the bridge stops processing the success message.
     */
    private var proctorLink = ""

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Used only when the screen was opened from the welcome menu. It routes the menu item to
     * navigateHomeOrBack and returns false, so the click is reported as not consumed.
     */
    private val menuItemClickListener = MenuItem.OnMenuItemClickListener {
        navigateHomeOrBack()
        false
    }

    private val clickListener: View.OnClickListener = ClickHandler(this)

    /**
     * Builds the toolbar with the back-arrow attribute and navigation_menu. The right-icon
     * listener defaults to EllelorMenuClickListener and switches to menuItemClickListener when the
     * is_from_welcome_menu argument is true.
     */
    override fun createDefaultState(): ToolbarConfig {
        val rightIcons = arrayListOf<Int>()
        val menuMore = R.id.menuMore
        val rightIconsClick: MenuItem.OnMenuItemClickListener = app.ellelor.menu.EllelorMenuClickListener(this, 0)
        var listener = rightIconsClick
        rightIcons.addAll(listOf(menuMore))
        if (arguments?.getBoolean("is_from_welcome_menu", false) == true) {
            rightIcons.addAll(listOf(menuMore))
            listener = menuItemClickListener
        }
        return ToolbarConfig(
            R.id.toolbar,
            -1,
            "",
            "",
            -1,
            -1,
            -1,
            R.attr.attAppBackArrow,
            R.menu.navigation_menu,
            clickListener,
            rightIcons,
            listener,
            null,
            -1,
            false,
            false
        )
    }

    /**
     * Inflates fragment_ellelor_booking and binds it with PrivacyPlusTermOfUseBinding. The same
     * binding is kept in mBinding and returned to the base class.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        val contentView = layoutInflater.inflate(R.layout.fragment_ellelor_booking, viewGroup, false)
        mBinding = PrivacyPlusTermOfUseBinding.bind(contentView)
        return mBinding
    }

    override fun getScreenTag(): String
        = "EllelorBookingFragment"

    /**
     * Order matters here: the page's callbacks call NativeJavascriptInterface, so the interface is
     * registered before any content is loaded, and JavaScript is enabled for the inline script to
     * run at all.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.webView.let { webView ->
            mBinding.progressBar.beVisible()

            // Configure settings
            webView.settings.apply {
                javaScriptEnabled = true // Enable JavaScript
                javaScriptCanOpenWindowsAutomatically = true // Allow JavaScript to open windows automatically
            }

            // Add JavaScript interface
            webView.addJavascriptInterface(JavascriptBridge(this), "NativeJavascriptInterface")

            // The client receives both this fragment and the WebView, so page-load events can be
            // tied back to this screen.
            webView.webViewClient = ProctorWebViewClient(this, webView)
            // The flag false builds the link that is prefilled into the form's read-only Link
            // field. The same UUID is used later with the flag true.
            proctorLink = TimerUtils.createProctorLink(false, currentUUID)
            // When the link is usable, the page is assembled as a string and passed to loadData.
            // Every dynamic value except the time constraints goes through jsString, so quotes in
            // an email or project id cannot break the script. getTimeConstraintJson already
            // returns valid JSON, so it is inserted unquoted.
            if (proctorLink.isEmpty()) {
                showErrorDialog()
            } else {

                // HTML content with embedded JavaScript
                val htmlContent = """
        <div id="bookingjs"></div>
        <script src="https://ajax.googleapis.com/ajax/libs/jquery/3.2.1/jquery.min.js" defer></script>
        <script src="https://cdn.ellelor.io/booking-js/v2/booking.min.js" defer></script>
        <script>
            var userEmail = ${jsString(PreferenceStore.getStringData("USER_EMAIL_ID"))};
            window.ellelorBookingConfig = {
                app_key: 'YOUR_ELLELOR_APP_KEY',
                project_id: ${jsString(AppController.organizationCodeResp?.ellelor?.project_id)},
                availability_constraints : ${getTimeConstraintJson()},
                callbacks: {
                        createBookingStarted: function (args) {
                        console.log("createBookingStarted>>");
                        let resArgs = JSON.stringify(args);
                        console.log(resArgs);
                        window.NativeJavascriptInterface.postMessage("createBookingStarted",resArgs);
                        },
                        createBookingSuccessful: function (response) {
                            console.log("createBookingSuccessful>>");
                            let resJson = JSON.stringify(response);
                            console.log(resJson);
                            window.NativeJavascriptInterface.postMessage("createBookingSuccessful",resJson);
                        },
                        createBookingFailed: function (response) {
                            console.log("createBookingFailed>>");
                            let resJson = JSON.stringify(response);
                            console.log(resJson);
                            window.NativeJavascriptInterface.postMessage("createBookingFailed",resJson);
                        },
                        showBookingPage: function (event) {
                            console.log("showBookingPage>>");
                        },
                        closeBookingPage: function () {
                         console.log("closeBookingPage>>");
                         window.NativeJavascriptInterface.postMessage("closeBookingPage","");
                        },
                        submitBookingForm: function (values) {
                            console.log("submitBookingForm>>");
                            let resBooking = JSON.stringify(values);
                            console.log(resBooking);
                            window.NativeJavascriptInterface.postMessage("submitBookingForm",resBooking);
                        },
                        errorTriggered: function (message) {
                            console.log("errorTriggered>>");
                            let resBooking = JSON.stringify(message);
                            console.log(resBooking);
                            window.NativeJavascriptInterface.postMessage("errorTriggered", resBooking);
                        }
                    },
                    customer_fields: {
                         Link: {
                            title: 'Your meeting video link',
                            required: true,
                            prefilled: ${jsString(proctorLink)},
                            readonly: true,
                        },
                        email: {
                            prefilled: userEmail
                        },
                        name: {
                               prefilled: 'Proctor Session',
                               readonly: true
                               }
                    },
                    ui: {
                      show_credits: false,
                      availability_view: 'listing'
                    }
            }

        </script>
    """.trimIndent()

                // Load the HTML content
                webView.loadData(htmlContent, "text/html", "UTF-8")
            }
        }
        // Register the back press callback
        val callback = BackPressHandler(this@EllelorBookingFragment)
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not stack extra handlers.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        //navigate event
        viewModel.navigateEventLiveData.observe(viewLifecycleOwner, ProctorResultObserver<Any>(this))

    }

    /**
     * JSONObject.quote wraps the text in double quotes and escapes it, so a"b becomes "a\"b". A
     * null argument passes through toString first and arrives as the quoted text "null", not as a
     * JavaScript null.
     */
    private fun jsString(value: Any?): String = JSONObject.quote(value.toString())

    /**
     * Returns a JSON array with one {"block_period":{"start","end"}} entry per stored booking.
     * This is how earlier bookings become unavailable slots in the widget.
     */
    private fun getTimeConstraintJson(): String {
        val availabilityJson = JSONArray()

        val json = PreferenceStore.getStringData("stored_session_booking_data")
        // With no stored bookings, the result is "[]", which the widget receives as an empty
        // constraint list.
        if (json.isNullOrEmpty()) {
            return availabilityJson.toString()
        }
        // Reads the same preference key a second time and parses it as a list of
        // BookingSuccessResponse with Gson. Malformed JSON here would throw out of onViewCreated.
        val sessionBookingData = Gson().fromJson<ArrayList<BookingSuccessResponse>>(
            PreferenceStore.getStringData("stored_session_booking_data"),
            object : TypeToken<ArrayList<BookingSuccessResponse>>() {}.type
        )


        for (timeData in sessionBookingData) {
            val blockPeriodData = JSONObject()
            val calStartDate = Calendar.getInstance()
            val calEndDate = Calendar.getInstance()

            val dateFormatter = DateFormatter

            // Parse the input date string into a Date object
            val startDate = dateFormatter.parseDate(
                timeData?.data?.start.toString(),
                "yyyy-MM-dd'T'HH:mm:ssZ"
            )
            // If the start cannot be parsed, calStartDate keeps the current time, and the end
            // computed below is 24 hours from now.
            if (startDate != null) {
                calStartDate.time = startDate // Set the Calendar time to the start date
                // HOUR is the 12-hour field, so it is paired with AM_PM = AM to reach midnight.
                // SECOND is not reset: a start of 15:42:10 becomes 00:00:10 on the same day.
                calStartDate[Calendar.HOUR] = 0 // Set hour to midnight
                calStartDate[Calendar.MINUTE] = 0 // Set minute to 0
                calStartDate[Calendar.MILLISECOND] = 0 // Set millisecond to 0
                calStartDate[Calendar.AM_PM] = Calendar.AM // Set AM/PM to AM
            }
            // Set the end date as 24 hours later
            calEndDate.time = calStartDate.time
            // Adding 24 hours to that value gives the same clock time on the next day, for example
            // 00:00:10 of the following day.
            calEndDate.add(Calendar.HOUR, 24) // Add 24 hours

            // Format the date in the desired output format
            dateFormatter.convertDateFormat(
                dateFormatter.format(calStartDate.timeInMillis, "yyyy-MM-dd'T'HH:mm:ssZ"),
                "yyyy-MM-dd'T'HH:mm:ssZ",
                "yyyy-MM-dd hh:mm a"
            )

            dateFormatter.convertDateFormat(
                dateFormatter.format(calEndDate.timeInMillis, "yyyy-MM-dd'T'HH:mm:ssZ"),
                "yyyy-MM-dd'T'HH:mm:ssZ",
                "yyyy-MM-dd hh:mm a"
            )

            // The block period takes the stored booking's own start and end strings unchanged.
            // Here data is dereferenced without a safe call, unlike the parse above.
            blockPeriodData.put("start", timeData.data.start)
            blockPeriodData.put("end", timeData.data.end)

            // Each period is wrapped in a block_period object before being appended, giving one
            // array element per booking.
            val item = JSONObject().put("block_period", blockPeriodData)
            availabilityJson.put(item)
        }

        // The array is returned as a compact JSON string and inserted directly into the script as
        // a JavaScript literal.
        return availabilityJson.toString()
    }

    /** Bridge receiving the messages posted by the booking page's JavaScript
     * and converting them into Android objects
     * */
    class JavascriptBridge(val fragment: EllelorBookingFragment) {
        /**
         * The annotation is what exposes this method to the page. It is invoked on a WebView
         * background thread, not the main thread, which is why every dialog below is posted with
         * runOnUiThread.
         */
        @JavascriptInterface
        fun postMessage(callBack: String, jsonString: String) {
            Log.d("postMessage>>", " --- $callBack ------$jsonString")
            // Only createBookingSuccessful and createBookingFailed are acted on. The other
            // messages posted by the page (createBookingStarted, submitBookingForm,
            // closeBookingPage, errorTriggered) are only logged.
            if (callBack == "createBookingSuccessful") {
                // The widget's response JSON is parsed into the booking model. This is the only
                // place the fragment's proctoringData is assigned.
                fragment.proctoringData =
                    Gson().fromJson(jsonString, BookingSuccessResponse::class.java)
                //update proctoring key in link and send it to ellelor
                fragment.proctorLink = TimerUtils.createProctorLink(true, fragment.currentUUID)
                // The link is rebuilt with the flag true and the same fragment UUID. If the result
                // is empty, the error dialog is shown and processing of the booking stops.
                if (fragment.proctorLink.isEmpty()) {
                    fragment.requireActivity().runOnUiThread { fragment.showErrorDialog() }
                    return
                }
                fragment.proctoringData.let {
                    // The new link overwrites the customer link in the parsed booking. The
                    // proctored branch then reads the link back from this field.
                    it.data.attributes?.customer?.link = fragment.proctorLink
                    AppLogger.instance.debug("proctoringData >> $it")
                    // A missing organization response or ellelor section makes this comparison
                    // true, so the booking is treated as proctored unless the result is explicitly
                    // DISABLED.
                    val isProctored = AppController.organizationCodeResp?.ellelor?.proctorResult != GetOrganizationCodeResp.ProctorResult.DISABLED
                    // For proctored bookings, getParamFromLink extracts a value from the link. If
                    // it returns null, nothing further happens. Otherwise the view model call
                    // receives that value and the booking data, and the fragment reacts to the
                    // call's outcome through the navigateEventLiveData observer registered in
                    // onViewCreated.
                    if (isProctored) {
                        val initiateProctorUrl =
                            TimerUtils.getParamFromLink(it.data.attributes?.customer?.link)
                        initiateProctorUrl?.let { link ->
                            fragment.viewModel.callFirebaseGAK_MiddlewareService(
                                link,
                                it.data
                            )
                        }
                    } else {
                        // Non-proctored bookings skip the middleware call and go straight to
                        // storing the booking and showing the confirmation dialog, on the UI
                        // thread.
                        fragment.requireActivity().runOnUiThread { fragment.showSessionConfirmedDialog(it) }
                    }
                }
            } else if (callBack == "createBookingFailed") {
                // Only a non-empty customer error list produces a dialog. A failure whose errors
                // sit elsewhere, or that has no data, is silently ignored.
                val failedResponse =
                    Gson().fromJson(jsonString, BookingErrorResponse::class.java)
                if (failedResponse.data?.errors?.customer?.isNotEmpty() == true) {
                    failedResponse.data?.errors?.customer?.let {
                        // The cast requires the host activity to be MainActivity. A null activity
                        // or any other host throws here, on the bridge thread.
                        val activity = fragment.activity as MainActivity
                        // The customer error messages are joined by ErrorFormatter.join into the
                        // dialog's message text, with OK as the only button.
                        activity.runOnUiThread { AlertDialogManager.showDialog(
                            activity,
                            AlertDialogConfig(
                                false,
                                false,
                                "",
                                ErrorFormatter.join(it),
                                "",
                                "",
                                "",
                                -1,
                                -1,
                                R.string.ok,
                                -1,
                                -1,
                                -1,
                                DialogDismissListener(),
                                null,
                                null,
                                null
                            )
                        ) }
                        fragment.requireActivity().runOnUiThread(TaskRunnable(this))
                    }
                }
            }
        }
    }

    /** Go to the splash screen if the fragment was opened with the navigate home flag,
     * else
     * normal back operation
     */
    fun navigateHomeOrBack() {
        // Only the presence of the navigaetoHome key is checked, so the flag's stored value is
        // ignored. The key spelling must match whatever sets it.
        if (arguments != null && arguments?.containsKey("navigaetoHome") == true) {
            navigateSafely(R.id.splash_fragment)
        } else {
            popBackStackCurrent()
        }
    }

    /**
     * Store the booking and show the session confirmed dialog on successful booking
     */
    fun showSessionConfirmedDialog(it: BookingSuccessResponse) {
        // Appends to the stored list rather than replacing it. An empty or absent value starts a
        // new list, so the first booking yields a one-element array.
        val json = PreferenceStore.getStringData("stored_session_booking_data")
        var arrayItems = arrayListOf<BookingSuccessResponse>()
        if (!json.isNullOrEmpty()) {
            arrayItems = Gson().fromJson(
                PreferenceStore.getStringData("stored_session_booking_data"),
                object : TypeToken<ArrayList<BookingSuccessResponse>>() {}.type
            )
        }
        arrayItems.add(it)
        // The rewritten list is what getTimeConstraintJson reads on the next visit, so this
        // booking's period becomes blocked in the widget.
        PreferenceStore.setStringData("stored_session_booking_data", Gson().toJson(arrayItems))
        // Retrieve the stored data
        val storedData = PreferenceStore.getStringData("stored_session_booking_data")
        val mainActivity = activity as MainActivity
        // The booking is also kept on MainActivity, so it stays reachable after this fragment is
        // gone.
        mainActivity.bookingSuccessResponse = it
        AlertDialogManager.INSTANCE.apply {
            val doneListener = BookingDoneListener(it, mainActivity)
            val confirmListener = BookingConfirmListener(it, mainActivity)
            val config = AlertDialogConfig(
                false,
                false,
                "",
                "",
                "",
                "",
                "",
                -1,
                -1,
                -1,
                -1,
                -1,
                -1,
                confirmListener,
                doneListener,
                null,
                null
            )
            // The dialog is stored as the manager's currentDialog, so the manager keeps a
            // reference to the dialog it is showing. The default title bar is removed before the
            // content view is set.
            currentDialog =
                Dialog(mainActivity, R.style.AlertDialogTheme).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                }
            currentDialog?.setContentView(R.layout.dialog_session_confirmed)
            currentDialog?.setCancelable(config.cancelable)
            val tvSessionDay: TextView? = currentDialog?.findViewById<AppCompatTextView>(R.id.tvSessionDay)
            val btnAddToCalender: TextView? = currentDialog?.findViewById<AppCompatTextView>(R.id.btnAddToCalender)
            val btnOkay: TextView? = currentDialog?.findViewById<AppCompatTextView>(R.id.btnOkay)
            // A missing data or start value turns into the text "null" here, which DateFormatter
            // then receives as its input.
            val start = it.data?.start.toString()
            val dayFormatted = DateFormatter.convertDateFormat(start, "yyyy-MM-dd'T'HH:mm:ssZ", "EEEE")
            val dateFormatter = DateFormatter.convertDateFormat(start, "yyyy-MM-dd'T'HH:mm:ssZ", "MMMM dd,yyyy")
            // The start is formatted without an AM/PM marker and the end with one, so a slot reads
            // like "09:00 - 09:30 AM".
            val startTimeString =
                DateFormatter.convertDateFormat(start, "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm") + " - " + DateFormatter.convertDateFormat(
                    it.data?.end.toString(),
                    "yyyy-MM-dd'T'HH:mm:ssZ",
                    "hh:mm a"
                )
            // session_time receives three arguments in order: the weekday name, the date as "MMMM
            // dd,yyyy", and the time range.
            tvSessionDay?.text =
                mainActivity.getString(R.string.session_time, dayFormatted, dateFormatter, startTimeString)

            // 5 runs the done listener (reminder, then the calendar entry through continueFlow);
            // 4 the confirm listener, which closes the dialog.
            btnAddToCalender?.setOnClickListener(ButtonClickListener(config, 5))
            btnOkay?.setOnClickListener(ButtonClickListener(config, 4))
            currentDialog?.setCanceledOnTouchOutside(config.cancelable)

            currentDialog?.show()

        }
        // Runs after the dialog is shown, on the UI thread, using a TaskRunnable built around this
        // fragment.
        requireActivity().runOnUiThread(TaskRunnable(this))
    }


    /**
     * Show error dialog if unable to pass the proctoring link to ellelor
     */
    fun showErrorDialog() {
        // Uses the generic error title and message with a single OK button. Its listener dismisses
        // the dialog and then leaves the screen through navigateHomeOrBack, so the user is never
        // left on a page with no booking link.
        AlertDialogConfig(
            false,
            false,
            "",
            "",
            "",
            "",
            "",
            R.string.error_title,
            R.string.error_somthing_wrong,
            -1,
            R.string.ok,
            -1,
            -1,
            null,
            object : AlertDialogConfig.AlertDialogListener {
                override fun onClick(alertDialog: Dialog?) {
                    alertDialog?.dismiss()
                    navigateHomeOrBack()
                }
            },
            null,
            null

        ).also {
            // Uses the fragment's context, which is null once the fragment is detached.
            AlertDialogManager.showDialog(
                context,
                it
            )
        }
    }

    override fun onStepCompleted(isAddControls: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onClick(v: View?) {

    }
}
