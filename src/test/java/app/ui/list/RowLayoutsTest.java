/*
 * Builds one row from each list adapter and checks what it shows. Each row is inflated into a
 * plain FrameLayout and bound at position 0 by calling onCreateViewHolder and onBindViewHolder
 * directly, with no RecyclerView involved.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import adapters.VaccineDataAdapter;

import com.zalvavo.bellahealth.data.firebase.entity.ReminderListItem;
import com.zalvavo.bellahealth.model.local.UpdatedVaccineData;
import com.zalvavo.bellahealth.model.remote.StepModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reminder and vaccine rows are made and filled through their adapters from their layouts. */
@RunWith(RobolectricTestRunner.class)
public class RowLayoutsTest {
  /**
   * Gives inflation a parent and the application context; the row is never attached to it.
   */
  private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

  @Test
  public void aReminderRowShowsItsText() {
    ReminderAdapter adapter = new ReminderAdapter();
    // Of the item's four arguments only the third is given; it is the text the row's second text
    // view shows.
    adapter.replaceItems(new ArrayList<>(List.of(new ReminderListItem(null, null, "Test again in five days", null))));
    // View type 0; the same holder is then bound to the single item at position 0.
    RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
    adapter.onBindViewHolder(row, 0);
    assertEquals("Test again in five days", ((ReminderAdapter.ReminderViewHolder) row).binding.secondText.getText().toString());
  }

  @Test
  public void aVaccineRowShowsTheDoseProviderAndDate() {
    VaccineDataAdapter adapter = new VaccineDataAdapter();
    // The option's first argument is the label the provider column shows. Its other arguments are
    // not checked here.
    StepModel.StepData.Step.Config.Option provider = new StepModel.StepData.Step.Config.Option("Vaccine A", "vaccine-a", false, true, true);
    // The Pairs carry a key and a value, and the row shows the value: the option's label and the
    // date string.
    adapter.submitList(List.of(new UpdatedVaccineData("First dose", new Pair<>("provider", provider), new Pair<>("date", "01/02/2021"))));
    VaccineDataAdapter.VaccineDataViewHolder row = adapter.onCreateViewHolder(parent, 0);
    adapter.onBindViewHolder(row, 0);
    assertEquals("First dose", row.tvDose.getText().toString());
    assertEquals("Vaccine A", row.tvVaccineProvider.getText().toString());
    assertEquals("01/02/2021", row.tvDate.getText().toString());
  }
}
