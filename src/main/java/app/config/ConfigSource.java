package app.config;

import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;
import com.zalvavo.bellahealth.data.chat.entity.ChatEntryPointData;
import com.zalvavo.bellahealth.model.local.LanguageSettings;
import com.zalvavo.bellahealth.model.local.WelcomeMenuData;
import com.zalvavo.bellahealth.model.remote.StepModel;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Source of the step lists, intro steps, chat entry points, language settings and welcome menus;
 * primary and secondary flows each have their own steps and intro step.
 */
public interface ConfigSource {

    ArrayList<TestStepsItem> getTestSteps();
    StepModel getIntroStep();
    ArrayList<ChatEntryPointData> getChatEntryPoints();
    ArrayList<TestStepsItem> getSecondaryTestSteps();
    StepModel getSecondaryIntroStep();
    ArrayList<LanguageSettings> getLanguageSettings();
    StepModel getWelcomeStep();
    ArrayList<WelcomeMenuData> getWelcomeMenus();
    /**
     * The filter rows bundled under path, or null when there is no path or no readable list.
     */
    JSONArray getFilterData(String path);
}
