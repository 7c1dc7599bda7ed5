/*
 * Serves the app's bundled configuration as a ConfigSource by reading JSON files from the assets
 * folder and turning them into model objects with Gson. Every getter reads and parses its file
 * again on each call, so nothing is cached between calls. The list getters pass a TypeToken
 * subclass so Gson knows the element type despite erasure. getChatEntryPoints also fills derived
 * fields on each parsed item from app-wide AppController state. getFilterData reads an asset
 * chosen by the caller as a raw JSONArray.
 */
package app.asset;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;
import com.zalvavo.bellahealth.data.chat.entity.ChatEntryPointData;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.local.LanguageSettings;
import com.zalvavo.bellahealth.model.local.WelcomeMenuData;
import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import extensions.ContextExtensions;
import kotlin.collections.CollectionsKt;
import messaging.MessageOption;
import app.config.ConfigSource;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

public final class AssetDataSource implements ConfigSource {
    /**
     * Used only to open asset files, and held for the object's whole lifetime.
     */
    public final Context context;

    @Inject
    public AssetDataSource(Context context) {
        this.context = context;
    }

    @Override
    public ArrayList<TestStepsItem> getTestSteps() {
        // The proctor token and TestStepsListToken both describe ArrayList<TestStepsItem>, so the
        // proctor and secondary step lists share one shape and differ only in their source file.
        return new Gson().fromJson(
                ContextExtensions.fromAssets(context, "testing_steps_proctor.json"),
                new ProctorTestStepsListToken().getType());
    }

    @Override
    public ArrayList<TestStepsItem> getSecondaryTestSteps() {
        return new Gson().fromJson(ContextExtensions.fromAssets(context, "testing_steps.json"),
                new TestStepsListToken().getType());
    }

    @Override
    public ArrayList<WelcomeMenuData> getWelcomeMenus() {
        return new Gson().fromJson(ContextExtensions.fromAssets(context, "menu.json"),
                new WelcomeMenuListToken().getType());
    }

    @Override
    public StepModel getIntroStep() {
        return new Gson().fromJson(ContextExtensions.fromAssets(context, "upload_test_result.json"), StepModel.class);
    }

    @Override
    public StepModel getSecondaryIntroStep() {
        return new Gson().fromJson(ContextExtensions.fromAssets(context, "your_routine.json"), StepModel.class);
    }

    @Override
    public StepModel getWelcomeStep() {
        return new Gson().fromJson(
                ContextExtensions.fromAssets(context, "upload_vaccine_card.json"),
                StepModel.class);
    }

    @Override
    public ArrayList<LanguageSettings> getLanguageSettings() {
        return new Gson().fromJson(ContextExtensions.fromAssets(context, "language.json"),
                new LanguageListToken().getType());
    }

    @Override
    public ArrayList<ChatEntryPointData> getChatEntryPoints() {
        ArrayList<ChatEntryPointData> listOfItems = new Gson().fromJson(
                ContextExtensions.fromAssets(context, "chat_entry_points.json"),
                new ChatEntryPointsToken().getType());
        for (ChatEntryPointData item : listOfItems) {
            // The chat tags depend on the organization response that AppController holds; when
            // there is no response yet or proctoring is disabled, the shorter list is used.
            GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
            boolean isOrgCodeAllowChat = organizationCodeResp != null && organizationCodeResp.getProctoring_enabled();
            List<String> list;
            // With proctoring the list is [entryPoint, appVersion, "prod", "proctoring"]; without
            // it the last tag is left off and the list has three entries.
            if (isOrgCodeAllowChat) {
                Application appContext = AppController.instance;
                list = CollectionsKt.listOf(
                        item.getEntryPoint(),
                        AppUtils.getAppVersion(appContext.getApplicationContext()),
                        "prod",
                        "proctoring");
            } else {
                Application appContext = AppController.instance;
                list = CollectionsKt.listOf(
                        item.getEntryPoint(),
                        AppUtils.getAppVersion(appContext.getApplicationContext()),
                        "prod");
            }
            item.setListOfEntryPoints(list);
            ArrayList<MessageOption> listOfQuickReply = new ArrayList<>();
            // Each quick-reply string becomes a MessageOption whose two fields carry the same
            // text, and the list keeps the asset's order.
            for (String quickReply : item.getQuickReplies()) {
                listOfQuickReply.add(new MessageOption(quickReply, quickReply));
            }
            item.setListOfQuickReply(listOfQuickReply);
        }
        // The same parsed objects are returned, now with both derived lists set.
        return listOfItems;
    }

    @Override
    public JSONArray getFilterData(String path) {
        // A step without a filter path has nothing to read.
        if (path == null) {
            return null;
        }
        try {
            return new JSONArray(ContextExtensions.fromAssets(context, path));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
