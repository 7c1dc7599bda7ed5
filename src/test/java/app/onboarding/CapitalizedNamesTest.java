package app.onboarding;

import static org.junit.Assert.assertEquals;
import static start.Screens.click;
import static start.Screens.waitForScreen;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.StepFormAdapter;

import com.bella.bellahealth.R;
import com.google.firebase.auth.FirebaseAuth;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PreferenceStore;
import start.Screens;

/**
 * The name questions of "Tell us about you" ask for capitalized answers (data_process): what the
 * user types is shown and kept capitalized, whatever its case.
 */
@RunWith(RobolectricTestRunner.class)
public class CapitalizedNamesTest {
  /** Types the text key by key into the form's row at the position, as the keyboard does. */
  private static EditText type(RecyclerView fields, int position, String text) {
    fields.scrollToPosition(position);
    Screens.idle();
    EditText field = fields.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTextInput);
    for (char c : text.toCharArray()) {
      field.getText().append(c);
      Screens.idle();
    }
    return field;
  }

  @Test
  public void typedNamesAreCapitalized() {
    MainActivity activity = Screens.open();
    FirebaseAuth.getInstance().signInAnonymously();
    PreferenceStore.SharedPrefs.save("about.me@bella.test", "BELL-A001-DEMO-0001", false, true);
    activity.getNavigator().navigate(R.id.tellUsAbtUFragment);
    Screens.idle();
    click(activity, R.id.btn_continue_on_boarding_tell_us_abt_u);
    waitForScreen(activity, R.id.step_fragment);
    Screens.waitUntil(() -> ((TextView) activity.findViewById(R.id.tvQuesTitle)).getText().toString().equals("What is your name?"));

    RecyclerView fields = activity.findViewById(R.id.rvAnsOfPreTestQue);
    assertEquals("Ada", type(fields, 0, "ada").getText().toString());
    assertEquals("Lovelace", type(fields, 1, "lovelace").getText().toString());
    StepFormAdapter form = (StepFormAdapter) fields.getAdapter();
    assertEquals("Ada", form.items.get(0).getInputString());
    assertEquals("Lovelace", form.items.get(1).getInputString());
  }
}
