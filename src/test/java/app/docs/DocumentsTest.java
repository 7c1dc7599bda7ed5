package app.docs;

import static app.welcomemenu.MenuSteps.enterOrganisation;
import static app.welcomemenu.MenuSteps.openMenu;
import static app.welcomemenu.MenuSteps.tapChild;
import static app.welcomemenu.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.bella.bellahealth.R;
import com.google.firebase.storage.FirebaseStorage;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The terms of use read from the home menu: the document's title and the address the organisation published. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
  /** The organisation's published terms: the storage file the remote settings name holds the page's address. */
  private static void publishTerms(String address) throws Exception {
    File page = File.createTempFile("terms", ".txt");
    Files.write(page.toPath(), address.getBytes(StandardCharsets.UTF_8));
    assertTrue(FirebaseStorage.getInstance("gs://assets.example/").getReference()
        .child("docs/terms_of_use.txt").putFile(Uri.fromFile(page)).isSuccessful());
  }

  @Test
  public void theTermsOfUseOpenWithTheirTitleAndThePublishedAddress() throws Exception {
    publishTerms("https://bella.local/terms");
    MainActivity activity = enterOrganisation("BELL-A001-DEMO-0001");
    openMenu(activity);
    tapRow(activity, "Who we are");
    tapChild(activity, "Who we are", "Terms of use");
    Screens.waitForScreen(activity, R.id.doc_fragment);

    assertEquals("Terms of use", ((TextView) activity.findViewById(R.id.tv_title_term_policy_content)).getText().toString());
    WebView page = activity.findViewById(R.id.webView);
    Screens.waitUntil(() -> "https://bella.local/terms".equals(shadowOf(page).getLastLoadedUrl()));
  }
}
