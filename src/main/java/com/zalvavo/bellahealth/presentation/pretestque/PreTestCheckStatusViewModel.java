package com.zalvavo.bellahealth.presentation.pretestque;

import androidx.lifecycle.v_2;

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

/**
 * Holds the state for the pre-test status check screens. Every field is created in the
 * constructor, so none is null right after injection, but the live values start unset.
 */
public final class PreTestCheckStatusViewModel extends BaseViewModel {

  public final ConfigSource assetRepository;

  public v_2<String> questionLiveData;
  public v_2<String> messageLiveData;
  public v_2<Integer> stepIndexLiveData;
  public v_2<ParentItem> parentItemLiveData;
  public v_2<ArrayList<Options>> optionsLiveData;
  public v_2<Boolean> hasDataLiveData;
  public v_2<Integer> progressLiveData;
  public v_2<Boolean> symptomsLiveData;
  public v_2<Boolean> exposureLiveData;
  public v_2<Boolean> positiveIn10DaysLiveData;
  public v_2<Boolean> quarantineLiveData;
  public v_2<Boolean> healthServicesClearedLiveData;
  public v_2<PreTestResult> outcomeLiveData;
  public v_2<ResultScenario> scenarioLiveData;
  public v_2<ArrayList<ParentItem>> parentItemsLiveData;
  public v_2<Object> cachedAnswers;

  public LinkedHashMap<String, ArrayList<String>> answerMap;
  public ArrayList<String> symptomChoices;
  public ArrayList<String> selectedSymptoms;
  public ArrayList<String> pendingAnswers;

  public ArrayList<ResultScenarios> scenarioResults;

  @Inject
  public PreTestCheckStatusViewModel(ConfigSource mAssetRepository) {
    super();
    assetRepository = mAssetRepository;

    questionLiveData = new v_2<>();
    messageLiveData = new v_2<>();
    stepIndexLiveData = new v_2<>();
    parentItemLiveData = new v_2<>();
    optionsLiveData = new v_2<>();
    hasDataLiveData = new v_2<>();
    // The SyncRequest built here is not kept, so only its constructor runs.
    new SyncRequest();

    parentItemsLiveData = new v_2<>();

    selectedSymptoms = new ArrayList<String>();
    pendingAnswers = new ArrayList<String>();

    progressLiveData = new v_2<Integer>();

    // A LinkedHashMap keeps answers in the order the questions were inserted.
    answerMap = new LinkedHashMap<String, ArrayList<String>>();

    positiveIn10DaysLiveData = new v_2<>();
    quarantineLiveData = new v_2<>();
    healthServicesClearedLiveData = new v_2<>();
    symptomsLiveData = new v_2<>();
    exposureLiveData = new v_2<>();

    outcomeLiveData = new v_2<>();

    cachedAnswers = new v_2<>();
    symptomChoices = new ArrayList<>();
    scenarioResults = new ArrayList<>();
    scenarioLiveData = new v_2<>();
  }


}
