package app.languagesettings;

import static app.welcomemenu.MenuSteps.enterOrganisation;
import static app.welcomemenu.MenuSteps.openMenu;
import static app.welcomemenu.MenuSteps.tapChild;
import static app.welcomemenu.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.click;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Screens;

/** The language settings screen opened from the home menu: the languages of language.json, the one chosen applied on the restart (the splash screen's texts in Spanish). */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsTest {
  private MainActivity openLanguages() {
    MainActivity activity = enterOrganisation("BELL-A001-DEMO-0001");
    openMenu(activity);
    tapRow(activity, "Settings");
    tapChild(activity, "Settings", "Languages");
    assertEquals(R.id.languageSettingFragment, Screens.destination(activity));
    return activity;
  }

  private static View row(MainActivity activity, int position) {
    RecyclerView list = activity.findViewById(R.id.reyLangData);
    list.scrollToPosition(position);
    Screens.idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String storedLanguage() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("LanguagePreferenceForApp", 0).getString("StoreLanguage", null);
  }

  @Test
  public void theChosenLanguageIsStoredAndTheRestartedAppUsesIt() {
    MainActivity activity = openLanguages();
    RecyclerView list = activity.findViewById(R.id.reyLangData);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      names.add(((TextView) row(activity, i).findViewById(R.id.tvTextLanguage)).getText().toString());
    }
    assertEquals(Arrays.asList("English", "Español"), names);

    row(activity, 1).performClick();
    Screens.idle();
    click(activity, R.id.btnContinue);
    assertEquals("es", storedLanguage());
    Application app = RuntimeEnvironment.getApplication();
    Intent rebirth = shadowOf(app).getNextStartedActivity();
    assertEquals(ProcessPhoenix.class.getName(), rebirth.getComponent().getClassName());

    // The restart opens the launcher activity again, in the stored language (its splash screen leads the
    // signed-in user on at once; its texts read Spanish).
    MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
    Screens.idle();
    assertEquals("es", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    assertEquals("Iniciar sesión", restarted.getString(R.string.splash_log_in));
  }

  @Test
  public void continuingWithoutChoosingALanguageChangesNothing() {
    MainActivity activity = openLanguages();
    click(activity, R.id.btnContinue);
    assertNull(storedLanguage());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    assertEquals(R.id.languageSettingFragment, Screens.destination(activity));
  }
}
