/*
 * Walks the home menu under Robolectric from the organisation screen to the terms-of-use page,
 * then checks the title view's text and that the web view's last loaded value is the whole shipped
 * file.
 */
package app.docs;

import static app.welcomemenu.MenuSteps.enterOrganisation;
import static app.welcomemenu.MenuSteps.openMenu;
import static app.welcomemenu.MenuSteps.tapChild;
import static app.welcomemenu.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The terms of use read from the home menu: the document's title and the page the Storage stand-in ships for it. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
  @Test
  public void theTermsOfUseOpenWithTheirTitleAndTheShippedPage() throws Exception {
    // The relative path resolves against the test's working directory, and the UTF-8 decode lets
    // the final equality compare exact text.
    String shipped = new String(Files.readAllBytes(Paths.get("stubs/storage/assets.example/docs/terms_of_use.txt")), StandardCharsets.UTF_8);
    MainActivity activity = enterOrganisation("BELL-A001-DEMO-0001");
    openMenu(activity);
    tapRow(activity, "Who we are");
    tapChild(activity, "Who we are", "Terms of use");
    // The document fragment appears asynchronously, so the view lookups below need this wait
    // first.
    Screens.waitForScreen(activity, R.id.doc_fragment);

    assertEquals("Terms of use", ((TextView) activity.findViewById(R.id.tv_title_term_policy_content)).getText().toString());
    // Ties the file to the expected heading.
    assertTrue(shipped.contains("<h2>Terms of use</h2>"));
    WebView page = activity.findViewById(R.id.webView);
    // Polls until the value loaded into the web view equals the whole file text, so a partial or
    // altered load never matches.
    Screens.waitUntil(() -> shipped.equals(shadowOf(page).getLastLoadedUrl()));
  }
}
