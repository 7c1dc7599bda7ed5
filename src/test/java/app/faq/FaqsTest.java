/*
 * Drives the app from entering an organisation through the home menu to the FAQ screen. It reads
 * every question row of the list, then checks that one row's answer goes from hidden to shown on a
 * tap. The row helper scrolls and idles before each read so that the row it asks for is laid out.
 */
package app.faq;

import static app.welcomemenu.MenuSteps.enterOrganisation;
import static app.welcomemenu.MenuSteps.openMenu;
import static app.welcomemenu.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The FAQ screen opened from the home menu: the questions of the remote config, each answer shown on a tap. */
@RunWith(RobolectricTestRunner.class)
public class FaqsTest {
  /**
   * Returns the item view at an adapter position. Scrolling first and idling the main looper lets
   * the RecyclerView bind that row; findViewHolderForAdapterPosition gives null for a position
   * with no bound holder.
   */
  private static View row(MainActivity activity, int position) {
    RecyclerView list = activity.findViewById(R.id.rvFaqs);
    list.scrollToPosition(position);
    Screens.idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void theFaqListsTheQuestionsForThisAppAndATapShowsTheAnswer() {
    MainActivity activity = enterOrganisation("BELL-A001-DEMO-0001");
    openMenu(activity);
    tapRow(activity, "FAQ");
    assertEquals(R.id.faqsFragment, Screens.destination(activity));

    RecyclerView list = activity.findViewById(R.id.rvFaqs);
    // The questions arrive asynchronously, so the count is polled until the adapter has at least
    // one row. A count of zero would make the loop below collect nothing and fail only at the list
    // comparison.
    Screens.waitUntil(() -> list.getAdapter().getItemCount() > 0);
    List<String> questions = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      questions.add(((TextView) row(activity, i).findViewById(R.id.tvRowFaq)).getText().toString());
    }
    // The remote config's fourth question is only for another brand's app.
    assertEquals(Arrays.asList("How do I take a test?", "When do I get my result?", "Can I change my reminder?"), questions);

    // Row 2 is the third question, the reminder one, and its answer view starts hidden.
    TextView answer = row(activity, 2).findViewById(R.id.tvFaqAns);
    assertEquals(View.GONE, answer.getVisibility());
    row(activity, 2).findViewById(R.id.tvRowFaq).performClick();
    Screens.idle();
    // The answer view is looked up again after the click because the row may have been rebound,
    // which would leave the earlier reference on a stale view.
    answer = row(activity, 2).findViewById(R.id.tvFaqAns);
    assertEquals(View.VISIBLE, answer.getVisibility());
    assertEquals("Yes. Open Your account, then My notifications, pick the days and the time and confirm, or clear the reminder.",
        answer.getText().toString());
  }
}
