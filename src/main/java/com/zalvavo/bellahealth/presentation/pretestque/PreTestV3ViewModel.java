/*
 * Tracks answers to a pre-test questionnaire and turns them into observable yes/no flags for
 * symptoms, exposure, a positive result within ten days, quarantine orders and health-services
 * clearance. Answers live in answersByKey, which maps a question key to the chosen answers.
 * restoreViewModelData, syncAnswerFlags and hasSavedData read that map back from the cache entry
 * "PRE_TEST_VIEWMODEL_V2", and mergeResultMaps folds in a fresh set of step answers. Each path
 * derives a flag by checking whether the question's negative option was chosen, then publishes it
 * through the setters. reset clears the collections and posts null or false to the holders.
 */
package com.zalvavo.bellahealth.presentation.pretestque;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.maps.Analytics;
import androidx.lifecycle.ViewModelKt;
import app.config.ConfigSource;
import app.onboarding.BaseViewModel;
import app.testresult.ResultScenario;
import app.timer.ConsentState;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.asset.entity.Options;
import com.zalvavo.bellahealth.data.asset.entity.ParentItem;
import com.zalvavo.bellahealth.model.remote.StepModel;

import kotlin.ResultKt;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class PreTestV3ViewModel extends BaseViewModel {

  public final ConfigSource assetRepository;

  public MutableLiveData<List<ParentItem>> parentItemsLiveData;
  public MutableLiveData<ParentItem> parentItemLiveData;
  public MutableLiveData<Integer> stepIndexLiveData;
  public MutableLiveData<Integer> progressLiveData;
  public MutableLiveData<ArrayList<Options>> optionsLiveData;
  public MutableLiveData<Boolean> hasDataLiveData;
  public MutableLiveData<String> questionLiveData;
  public MutableLiveData<String> messageLiveData;
  public MutableLiveData<Boolean> symptomsLiveData;
  public MutableLiveData<Boolean> exposureLiveData;
  public MutableLiveData<Boolean> positiveIn10DaysLiveData;
  public MutableLiveData<Boolean> quarantineLiveData;
  public MutableLiveData<Boolean> healthServicesClearedLiveData;
  public MutableLiveData<PreTestResult> outcomeLiveData;
  public ConsentState<ResultScenario> scenarioLiveData;
  public MutableLiveData<ResultScenario> resultLiveData;
  /**
   * restoreViewModelData and mergeResultMaps expect option-style keys such as "symptoms", while
   * syncAnswerFlags expects the localized question text. Both restore methods replace this field
   * with the loaded map object itself.
   */
  public LinkedHashMap<String, ArrayList<String>> answersByKey;

  public ArrayList<Integer> selectedIndices;
  public ArrayList<String> symptomChoices;
  public ArrayList<String> exposureChoices;
  public ArrayList<String> choiceList;


  @Inject
  public PreTestV3ViewModel(ConfigSource mAssetRepository) {
    super();
    assetRepository = mAssetRepository;

    parentItemsLiveData = new MutableLiveData<List<ParentItem>>();
    parentItemLiveData = new MutableLiveData<ParentItem>();
    stepIndexLiveData = new MutableLiveData<Integer>();
    progressLiveData = new MutableLiveData<Integer>();
    optionsLiveData = new MutableLiveData<ArrayList<Options>>();
    hasDataLiveData = new MutableLiveData<Boolean>();
    questionLiveData = new MutableLiveData<String>();
    messageLiveData = new MutableLiveData<String>();

    symptomsLiveData = new MutableLiveData<Boolean>();
    exposureLiveData = new MutableLiveData<Boolean>();
    positiveIn10DaysLiveData = new MutableLiveData<Boolean>();
    quarantineLiveData = new MutableLiveData<Boolean>();
    healthServicesClearedLiveData = new MutableLiveData<Boolean>();

    outcomeLiveData = new MutableLiveData<PreTestResult>();
    scenarioLiveData = new ConsentState<ResultScenario>();
    resultLiveData = new MutableLiveData<ResultScenario>();

    answersByKey = new LinkedHashMap<String, ArrayList<String>>();
    selectedIndices = new ArrayList<Integer>();
    symptomChoices = new ArrayList<String>();
    exposureChoices = new ArrayList<String>();
    choiceList = new ArrayList<String>();


    // postValue queues each update for the main thread, so these four flags read false only after
    // that runs. healthServicesClearedLiveData gets no initial value and stays null until a setter
    // or reset posts to it.
    symptomsLiveData.postValue(false);
    exposureLiveData.postValue(false);
    positiveIn10DaysLiveData.postValue(false);
    quarantineLiveData.postValue(false);

    String s = " hasSymptoms " + symptomsLiveData.getValue();
    new MutableLiveData<>();
    new MutableLiveData<>();
  }

  /**
   * Returns the stored list itself, so changing it changes answersByKey. When the key is absent or
   * maps to null, the method returns a new empty list that is never put in the map, so anything
   * added to it is lost. Example: getAnswerList("symptoms") with no entry returns [] and leaves
   * the map unchanged.
   */
  public final ArrayList<String> getAnswerList(String key) {
    ArrayList<String> list = answersByKey.containsKey(key) ? answersByKey.get(key) : new ArrayList<String>();
    return list != null ? list : new ArrayList<String>();
  }

  // Restores the stored answers (keyed by option keys) and recomputes the answer flags.
  public final void restoreViewModelData(Context context) {
    // If nothing is cached under this key, checkNotNull throws and the catch below swallows it, so
    // answersByKey and every flag keep their current values.
    String message = ">>---------------- pretest view model data retrieved";
    Timber.Forest.d(message, new Object[0]);
    ViewModelKt.getViewModelScope(this);

    try {
      LinkedHashMap<String, ArrayList<String>> savedMap = Analytics.loadMapFromCache(context, "PRE_TEST_VIEWMODEL_V2");
      Intrinsics.checkNotNull(savedMap);
      // The map is replaced before any flag is derived. If a later entry fails, the new map stays
      // in place and the flags from earlier entries remain posted.
      this.answersByKey = savedMap;
      Iterator<Map.Entry<String, ArrayList<String>>> entries = savedMap.entrySet().iterator();

      while (entries.hasNext()) {
        Map.Entry<String, ArrayList<String>> entry = entries.next();
        String key = entry.getKey();
        Iterable<String> answers = entry.getValue();
        String noneAnswer;
        String logMessage;
        Iterator<String> iterator;
        // A flag is set when the "none" option was not among the answers.
        switch (key.hashCode()) {
          // The hash only narrows the choice, and each case still confirms the key with equals.
          // Keys other than these five cause no flag change.
          case -1242831688:
            if (key.equals("physical_contact")) {
              noneAnswer = null;
              iterator = answers.iterator();

              while (iterator.hasNext()) {
                String answer = iterator.next();
                if (Intrinsics.areEqual(answer, "none_14d")) {
                  noneAnswer = answer;
                  break;
                }
              }

              // Example: physical_contact = ["household"] contains no "none_14d", so exposure
              // becomes true. ["none_14d"] gives false, and an empty list also gives true because
              // nothing matches.
              this.setExposure(noneAnswer == null);
              logMessage = Intrinsics.stringPlus("restoreResultOfPretestInMap setExposure >> ", noneAnswer == null);
              Timber.Forest.d(logMessage, new Object[0]);
            }
            break;
          case -218401460:
            if (key.equals("covid_status")) {
              noneAnswer = null;
              iterator = answers.iterator();

              while (iterator.hasNext()) {
                String answer = iterator.next();
                if (Intrinsics.areEqual(answer, "no_pos_10d")) {
                  noneAnswer = answer;
                  break;
                }
              }

              this.setPositiveIn10Days(noneAnswer == null);
              logMessage = Intrinsics.stringPlus("restoreResultOfPretestInMap setPositiveIn10Days >> ", noneAnswer == null);
              Timber.Forest.d(logMessage, new Object[0]);
            }
            break;
          case 280757868:
            if (key.equals("cleared_by_health_services")) {
              noneAnswer = null;
              iterator = answers.iterator();

              while (iterator.hasNext()) {
                String answer = iterator.next();
                // Both cleared_by_health_services and quarantine use the exact key "no" as their
                // negative option, so "No" would not count as a match.
                if (Intrinsics.areEqual(answer, "no")) {
                  noneAnswer = answer;
                  break;
                }
              }

              this.setHasHealthServicesCleared(noneAnswer == null);
              logMessage = Intrinsics.stringPlus("restoreResultOfPretestInMap setHasHealthServicesCleared >> ", noneAnswer == null);
              Timber.Forest.d(logMessage, new Object[0]);
            }
            break;
          case 777293358:
            if (key.equals("quarantine")) {
              noneAnswer = null;
              iterator = answers.iterator();

              while (iterator.hasNext()) {
                String answer = iterator.next();
                if (Intrinsics.areEqual(answer, "no")) {
                  noneAnswer = answer;
                  break;
                }
              }

              this.setHasQuarantineOrders(noneAnswer == null);
              logMessage = Intrinsics.stringPlus("restoreResultOfPretestInMap setHasQuarantineOrders >> ", noneAnswer == null);
              Timber.Forest.d(logMessage, new Object[0]);
            }
            break;
          case 1801066346:
            if (key.equals("symptoms")) {
              noneAnswer = null;
              iterator = answers.iterator();

              while (iterator.hasNext()) {
                String answer = iterator.next();
                if (Intrinsics.areEqual(answer, "none_of_the_above")) {
                  noneAnswer = answer;
                  break;
                }
              }

              this.setSymptoms(noneAnswer == null);
              logMessage = Intrinsics.stringPlus("restoreResultOfPretestInMap setSymptoms >> ", noneAnswer == null);
              Timber.Forest.d(logMessage, new Object[0]);
            }
            break;
          default:
            break;
        }
      }
    } catch (Throwable e) {
      // createFailure only wraps the throwable in a result that is discarded. Any error, including
      // a null answer list making iterator() throw, ends the loop quietly and the method returns
      // normally.
      ResultKt.createFailure(e);
    }

  }

  // Restores the stored answers (keyed by question text) and recomputes the answer flags.
  public final void syncAnswerFlags(Context context) {
    // Reads the same cache entry as restoreViewModelData but matches keys against localized
    // question strings from resources. A map saved with option keys therefore changes no flag
    // here, and a map keyed by question text changes none there.
    String message = ">>---------------- pretest view model data retrieved";
    Timber.Forest.d(message, new Object[0]);
    ViewModelKt.getViewModelScope(this);

    try {
      LinkedHashMap<String, ArrayList<String>> savedMap = Analytics.loadMapFromCache(context, "PRE_TEST_VIEWMODEL_V2");
      Intrinsics.checkNotNull(savedMap);
      this.answersByKey = savedMap;
      Iterator<String> keys = savedMap.keySet().iterator();

      while (keys.hasNext()) {
        String key = keys.next();
        ArrayList<String> answers = savedMap.get(key);
        // Null or empty answer lists are skipped here, so unlike in restoreViewModelData an empty
        // answer never turns a flag on.
        if (answers != null && !answers.isEmpty()) {
          // Declared inside the loop, so each key starts with no match. It ends up holding the
          // first answer that differs from the negative option.
          String otherAnswer = null;
          Iterator<String> iterator;
          // The branches form an else-if chain, so each key matches at most one question, checked
          // in the order shown.
          if (Intrinsics.areEqual(key, context.getString(R.string.question_symptoms))) {
            iterator = answers.iterator();

            while (iterator.hasNext()) {
              String answer = iterator.next();
              // Symptoms are compared exactly with "None of the above", so any other answer, even
              // one with different casing, sets the flag. Example: ["None of the above", "Cough"]
              // stops at "Cough" and posts true.
              if (!Intrinsics.areEqual(answer, "None of the above")) {
                otherAnswer = answer;
                break;
              }
            }

            this.setSymptoms(otherAnswer != null);
          } else if (Intrinsics.areEqual(key, context.getString(R.string.question_exposure))) {
            iterator = answers.iterator();

            while (iterator.hasNext()) {
              String answer = iterator.next();
              // The other questions compare with "No" ignoring case. Example: ["no"] finds nothing
              // and posts false, while ["No", "Yes"] stops at "Yes" and posts true.
              if (!StringsKt.equals(answer, "No", true)) {
                otherAnswer = answer;
                break;
              }
            }

            this.setExposure(otherAnswer != null);
          } else if (Intrinsics.areEqual(key, context.getString(R.string.question_tested_positive))) {
            iterator = answers.iterator();

            while (iterator.hasNext()) {
              String answer = iterator.next();
              if (!StringsKt.equals(answer, "No", true)) {
                otherAnswer = answer;
                break;
              }
            }

            this.setPositiveIn10Days(otherAnswer != null);
          } else if (Intrinsics.areEqual(key, context.getString(R.string.question_travel_quarantine))) {
            iterator = answers.iterator();

            while (iterator.hasNext()) {
              String answer = iterator.next();
              if (!StringsKt.equals(answer, "No", true)) {
                otherAnswer = answer;
                break;
              }
            }

            this.setHasQuarantineOrders(otherAnswer != null);
          } else if (Intrinsics.areEqual(key, context.getString(R.string.question_health_services_cleared))) {
            iterator = answers.iterator();

            while (iterator.hasNext()) {
              String answer = iterator.next();
              if (!StringsKt.equals(answer, "No", true)) {
                otherAnswer = answer;
                break;
              }
            }

            this.setHasHealthServicesCleared(otherAnswer != null);
          }
        }
      }
    } catch (Throwable e) {
      // Exceptions such as a missing cache entry failing checkNotNull are swallowed here, and
      // flags already posted for earlier keys stay as they are.
      ResultKt.createFailure(e);
    }

  }

  public final boolean hasSavedData(Context context) {

    // Loads the whole cached map only to test it for null, so a cached empty map still counts as
    // saved data.
    return Analytics.loadMapFromCache(context, "PRE_TEST_VIEWMODEL_V2") != null;
  }

  /**
   * Like the other flag setters, this uses postValue, so it can be called from any thread. If
   * several posts arrive before the main thread runs, observers see only the last value.
   */
  public final void setSymptoms( boolean value) {

    this.symptomsLiveData.postValue(value);
  }

  public final void setExposure( boolean value) {

    this.exposureLiveData.postValue(value);
  }

  public final void setPositiveIn10Days( boolean value) {

    this.positiveIn10DaysLiveData.postValue(value);
  }

  public final void setHasQuarantineOrders( boolean value) {

    this.quarantineLiveData.postValue(value);
  }

  public final void setHasHealthServicesCleared( boolean value) {

    this.healthServicesClearedLiveData.postValue(value);
  }

  /**
   * Unlike the flag setters, this uses setValue, which must run on the main thread and stores the
   * value before returning.
   */
  public final void setOutcome( PreTestResult value) {
    this.outcomeLiveData.setValue(value);
  }

  /**
   * First copies the string answers into answersByKey, replacing any list already stored under the
   * same key. The flags are then derived only from resultMap, by matching each attribute's option
   * key against the same negative options that restoreViewModelData uses.
   */
  public final void mergeResultMaps(LinkedHashMap<String, ArrayList<StepModel.StepData.Step.Attribute>> resultMap,
      LinkedHashMap<String, ArrayList<String>> resultMapInString) {
    answersByKey.putAll(resultMapInString);
    Iterator<Map.Entry<String, ArrayList<StepModel.StepData.Step.Attribute>>> entries = resultMap.entrySet().iterator();

    while (entries.hasNext()) {
      Map.Entry<String, ArrayList<StepModel.StepData.Step.Attribute>> entry = entries.next();
      String key = entry.getKey();
      Iterable<StepModel.StepData.Step.Attribute> answers = entry.getValue();

      StepModel.StepData.Step.Attribute noneAttribute;
      String logMessage;
      Iterator<StepModel.StepData.Step.Attribute> iterator;
      // A flag is set when the "none" option was not among the selected attributes.
      switch (key.hashCode()) {
        case -1242831688:
          if (key.equals("physical_contact")) {
            noneAttribute = null;
            iterator = answers.iterator();

            while (iterator.hasNext()) {
              StepModel.StepData.Step.Attribute attribute = iterator.next();
              if (Intrinsics.areEqual(attribute.getOptionKey(), "none_14d")) {
                noneAttribute = attribute;
                break;
              }
            }

            // Example: option keys ["none_14d"] post false, while a list without that key, or an
            // empty one, posts true. Nothing here catches exceptions, so a null list or attribute
            // propagates to the caller after the earlier flags have been posted.
            this.setExposure(noneAttribute == null);
            logMessage = Intrinsics.stringPlus("setExposure >> ", noneAttribute == null);
            Timber.Forest.d(logMessage, new Object[0]);
          }
          break;
        case -218401460:
          if (key.equals("covid_status")) {
            noneAttribute = null;
            iterator = answers.iterator();

            while (iterator.hasNext()) {
              StepModel.StepData.Step.Attribute attribute = iterator.next();
              if (Intrinsics.areEqual(attribute.getOptionKey(), "no_pos_10d")) {
                noneAttribute = attribute;
                break;
              }
            }

            this.setPositiveIn10Days(noneAttribute == null);
            logMessage = Intrinsics.stringPlus("setPositiveIn10Days >> ", noneAttribute == null);
            Timber.Forest.d(logMessage, new Object[0]);
          }
          break;
        case 280757868:
          if (key.equals("cleared_by_health_services")) {
            noneAttribute = null;
            iterator = answers.iterator();

            while (iterator.hasNext()) {
              StepModel.StepData.Step.Attribute attribute = iterator.next();
              if (Intrinsics.areEqual(attribute.getOptionKey(), "no")) {
                noneAttribute = attribute;
                break;
              }
            }

            this.setHasHealthServicesCleared(noneAttribute == null);
            logMessage = Intrinsics.stringPlus("setHasHealthServicesCleared >> ", noneAttribute == null);
            Timber.Forest.d(logMessage, new Object[0]);
          }
          break;
        case 777293358:
          if (key.equals("quarantine")) {
            noneAttribute = null;
            iterator = answers.iterator();

            while (iterator.hasNext()) {
              StepModel.StepData.Step.Attribute attribute = iterator.next();
              if (Intrinsics.areEqual(attribute.getOptionKey(), "no")) {
                noneAttribute = attribute;
                break;
              }
            }

            this.setHasQuarantineOrders(noneAttribute == null);
            logMessage = Intrinsics.stringPlus("setHasQuarantineOrders >> ", noneAttribute == null);
            Timber.Forest.d(logMessage, new Object[0]);
          }
          break;
        case 1801066346:
          if (key.equals("symptoms")) {
            noneAttribute = null;
            iterator = answers.iterator();

            while (iterator.hasNext()) {
              StepModel.StepData.Step.Attribute attribute = iterator.next();
              if (Intrinsics.areEqual(attribute.getOptionKey(), "none_of_the_above")) {
                noneAttribute = attribute;
                break;
              }
            }

            this.setSymptoms(noneAttribute == null);
            logMessage = Intrinsics.stringPlus("setSymptoms >> ", noneAttribute == null);
            Timber.Forest.d(logMessage, new Object[0]);
          }
          break;
        default:
          break;
      }
    }

    Iterator<Map.Entry<String, ArrayList<String>>> answerEntries = answersByKey.entrySet().iterator();

    while (answerEntries.hasNext()) {
      Map.Entry<String, ArrayList<String>> answerEntry = answerEntries.next();
      String answerKey = answerEntry.getKey();
      String answerText = String.valueOf(answerEntry.getValue());
    }

  }

  /**
   * Posts false to the four flags the constructor starts at false, and null to the other holders,
   * including healthServicesClearedLiveData. The collections below are cleared at once, while the
   * LiveData changes arrive later on the main thread.
   */
  public final void reset() {

    this.parentItemsLiveData.postValue(null);
    this.parentItemLiveData.postValue(null);
    this.stepIndexLiveData.postValue(null);
    this.progressLiveData.postValue(null);
    this.optionsLiveData.postValue(null);
    this.hasDataLiveData.postValue(null);
    this.questionLiveData.postValue(null);
    this.messageLiveData.postValue(null);
    this.symptomsLiveData.postValue(false);
    this.exposureLiveData.postValue(false);
    this.positiveIn10DaysLiveData.postValue(false);
    this.quarantineLiveData.postValue(false);
    this.healthServicesClearedLiveData.postValue(null);
    this.outcomeLiveData.postValue(null);
    this.resultLiveData.postValue(null);

    // Clears the map in place, so code holding this same map object sees it empty. Lists returned
    // earlier by getAnswerList are only detached, not emptied.
    answersByKey.clear();
    selectedIndices.clear();
    symptomChoices.clear();
    exposureChoices.clear();
    choiceList.clear();

  }


}
