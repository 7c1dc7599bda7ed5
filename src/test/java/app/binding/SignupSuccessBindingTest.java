/*
 * Inflates SignupSuccessBinding into a FrameLayout with attachToParent true, then checks that the
 * root became the parent's first child and that each view field is bound.
 */
package app.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * With a plain Application in place of the app's own, only the layout and the theme are exercised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignupSuccessBindingTest {
  @Test
  public void inflatesLayoutAndFindsItsViews() {
    Application app = RuntimeEnvironment.getApplication();
    // The theme is set before inflating so the layout's theme attributes can resolve.
    app.setTheme(com.bella.bellahealth.R.style.AppTheme);
    FrameLayout parent = new FrameLayout(app);
    SignupSuccessBinding binding = SignupSuccessBinding.inflate(LayoutInflater.from(app), parent, true);
    assertSame(binding.rootView, parent.getChildAt(0));
    assertNotNull(binding.btnSuccess);
    assertNotNull(binding.lottieSuccess);
    assertNotNull(binding.tvSuccessContent);
  }
}
