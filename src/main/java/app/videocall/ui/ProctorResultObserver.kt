/*
 * Reacts to proctor result updates for a meeting room fragment. A successful result is acted on
 * only while the room is waiting and holds a proctor result. What happens then depends on the
 * organization's proctoring setting. SUBMIT stores the proctor's test result and navigates on.
 * COMPLETION records completion, sets the result scenario, stops the timer, saves a JSON snapshot
 * of the test, clears a notification and cached data, and submits the test. Every non-null update
 * is logged, whether it succeeded or failed.
 */
package app.videocall.ui

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp
import com.zalvavo.bellahealth.model.local.InstructionData
import com.zalvavo.bellahealth.model.local.TestData
import com.zalvavo.bellahealth.model.remote.ResultCode
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.videocall.MeetingRoomFragment
import app.proctor.ProctorResultData
import app.timer.TimerUtils
import io.AppLogger
import app.testresult.ResultScenario
import app.maps.Analytics
import prefs.PreferenceStore

/**
 * T is unconstrained, but onChanged casts each non-null value to ProctorResultData, so only that
 * type may be posted.
 */
class ProctorResultObserver<T : Any?>(private val roomFragment: MeetingRoomFragment) :
	Observer<T> {

	override fun onChanged(it: T) {
		// Null updates are dropped without logging.
		it?.let { proctorData ->
			if ((proctorData as ProctorResultData).isSuccess) {
				if (roomFragment.waitingForResult && roomFragment.proctorResult != null) {
					val isProctorSubmit =
						if (AppController.organizationCodeResp?.proctoring_enabled == true) AppController.organizationCodeResp?.ellelor?.proctorResult == GetOrganizationCodeResp.ProctorResult.SUBMIT else false
					if (isProctorSubmit) {
						// A null test_result stores nothing, but navigation still happens.
						roomFragment.proctorResult?.test_result?.let {
							PreferenceStore.putInt("result_given_by_proctor", it)
						}
						roomFragment.navigateAfterTest()
					} else if (AppController.organizationCodeResp?.proctoring_enabled == true
						&& AppController.organizationCodeResp?.ellelor?.proctorResult == GetOrganizationCodeResp.ProctorResult.COMPLETION
					) {
						val testComplete = roomFragment.proctorResult?.is_completed
						// A null is_completed skips all of the completion handling below.
						if (testComplete != null) {
							PreferenceStore.putBoolean(
								"result_given_by_proctor", testComplete
							)
							// The scenario is set first because validUntilDate and the instruction
							// strings below are read from it.
							roomFragment.scenarioStatus =
								if (testComplete) ResultScenario.SCENARIO_SESSION_COMPLETE
								else ResultScenario.SCENARIO_SESSION_INCOMPLETE

							TimerUtils.stopTimer(roomFragment.requireActivity())

							// Any exception while building the snapshot is only printed, which
							// leaves "stored_last_test_data" unchanged. Cancelling the
							// notification and submitting still run afterwards.
							try {
								val testData = TestData()
								testData.testDate = System.currentTimeMillis()
								testData.flow = "testDays"
								testData.testedPositive =
									roomFragment.preTestV3ViewModel.positiveIn10DaysLiveData.value
								testData.underQuarantine =
									roomFragment.preTestV3ViewModel.quarantineLiveData.value
								testData.symptoms =
									roomFragment.preTestV3ViewModel.getAnswerList("symptoms")
								testData.exposure =
									roomFragment.preTestV3ViewModel.getAnswerList("physical_contact")
								testData.rapidTestResult =
									if (!testComplete) 3 else 1
								testData.clearedByHealthService =
									roomFragment.preTestV3ViewModel.healthServicesClearedLiveData.value
								// Answers are joined with commas, e.g. two dates ["d1","d2"]
								// become "d1,d2".
								testData.positiveTestDate = TextUtils.join(
									",",
									roomFragment.preTestV3ViewModel
										.getAnswerList("positive_test_date")
								)
								testData.validUntilDate =
									roomFragment.scenarioStatus.welcomePageDateOrTime().toLong()
								val instructionData = InstructionData()
								instructionData.nowData = roomFragment.scenarioStatus.getNowStrings()
								instructionData.laterData = roomFragment.scenarioStatus.getLaterStrings()
								instructionData.reminderData =
									roomFragment.scenarioStatus.getReminderStrings()
								testData.instruction = instructionData
								PreferenceStore.putString(
									"stored_last_test_data", Gson().toJson(testData)
								)
							} catch (e: java.lang.Exception) {
								e.printStackTrace()
							}

							val notificationManager =
								roomFragment.requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
							notificationManager.cancel(2001)

							Analytics.deleteCacheFile(
								roomFragment.requireContext(), "PRE_TEST_VIEWMODEL_V2"
							)
							PreferenceStore.putBoolean(
								"TIMER_FINISHED", false
							)

							// testComplete is non-null here, so true maps to POSITIVE and false to
							// NEGATIVE.
							roomFragment.healthResultViewModel.value.submitTest(
								true,
								roomFragment.preTestV3ViewModel.answersByKey,
								if (testComplete) ResultCode.POSITIVE else if (!testComplete) ResultCode.NEGATIVE else ResultCode.UNDETERMINE
							)
						}
					}
				}
				// Logged for every successful result, even when the room was not waiting or
				// neither proctoring setting matched.
				AppLogger.logger.log("removeProctorResult > ${proctorData.successMessage()}")
			} else {
				AppLogger.logger.log("removeProctorResult > ${proctorData.errorMessage}")
			}
		}
	}

}
