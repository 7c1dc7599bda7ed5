/*
 * Holds the observable state for a pre-test status check. The injected constructor stores the
 * config source and creates empty LiveData holders for the question, message, step, options,
 * progress, answer flags, outcome and result scenario, along with empty answer and symptom lists.
 * No method here sets a value, so every holder reports nothing until other code posts or sets one.
 */
package com.zalvavo.bellahealth.presentation.pretestque;

import androidx.lifecycle.MutableLiveData;

import app.config.ConfigSource;
import app.onboarding.BaseViewModel;
import app.testresult.ResultScenario;

import com.zalvavo.bellahealth.api.SyncRequest;
import com.zalvavo.bellahealth.data.asset.entity.Options;
import com.zalvavo.bellahealth.data.asset.entity.ParentItem;
import com.zalvavo.bellahealth.model.remote.outcomes.ResultScenarios;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.inject.Inject;

public final class PreTestCheckStatusViewModel extends BaseViewModel {

  /**
   * Set once by the injected constructor and final, so it cannot be replaced later.
   */
  public final ConfigSource assetRepository;

  public MutableLiveData<String> questionLiveData;
  public MutableLiveData<String> messageLiveData;
  public MutableLiveData<Integer> stepIndexLiveData;
  public MutableLiveData<ParentItem> parentItemLiveData;
  public MutableLiveData<ArrayList<Options>> optionsLiveData;
  public MutableLiveData<Boolean> hasDataLiveData;
  public MutableLiveData<Integer> progressLiveData;
  public MutableLiveData<Boolean> symptomsLiveData;
  public MutableLiveData<Boolean> exposureLiveData;
  public MutableLiveData<Boolean> positiveIn10DaysLiveData;
  public MutableLiveData<Boolean> quarantineLiveData;
  public MutableLiveData<Boolean> healthServicesClearedLiveData;
  public MutableLiveData<PreTestResult> outcomeLiveData;
  public MutableLiveData<ResultScenario> scenarioLiveData;
  public MutableLiveData<ArrayList<ParentItem>> parentItemsLiveData;
  /**
   * Typed as Object, so any value can be posted to it and observers must cast what they receive.
   */
  public MutableLiveData<Object> cachedAnswers;

  /**
   * A LinkedHashMap, so iterating it returns answers in the order their keys were first inserted.
   */
  public LinkedHashMap<String, ArrayList<String>> answerMap;
  public ArrayList<String> symptomChoices;
  public ArrayList<String> selectedSymptoms;
  public ArrayList<String> pendingAnswers;

  public ArrayList<ResultScenarios> scenarioResults;

  /**
   * Each holder is created without an initial value, so getValue returns null until something is
   * posted or set, and each list starts empty.
   */
  @Inject
  public PreTestCheckStatusViewModel(ConfigSource mAssetRepository) {
    super();
    assetRepository = mAssetRepository;

    questionLiveData = new MutableLiveData<>();
    messageLiveData = new MutableLiveData<>();
    stepIndexLiveData = new MutableLiveData<>();
    parentItemLiveData = new MutableLiveData<>();
    optionsLiveData = new MutableLiveData<>();
    hasDataLiveData = new MutableLiveData<>();
    new SyncRequest();

    parentItemsLiveData = new MutableLiveData<>();

    selectedSymptoms = new ArrayList<String>();
    pendingAnswers = new ArrayList<String>();

    progressLiveData = new MutableLiveData<Integer>();

    answerMap = new LinkedHashMap<String, ArrayList<String>>();

    positiveIn10DaysLiveData = new MutableLiveData<>();
    quarantineLiveData = new MutableLiveData<>();
    healthServicesClearedLiveData = new MutableLiveData<>();
    symptomsLiveData = new MutableLiveData<>();
    exposureLiveData = new MutableLiveData<>();

    outcomeLiveData = new MutableLiveData<>();

    cachedAnswers = new MutableLiveData<>();
    symptomChoices = new ArrayList<>();
    scenarioResults = new ArrayList<>();
    scenarioLiveData = new MutableLiveData<>();
  }


}
