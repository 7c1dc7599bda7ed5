/*
 * Back-press callback, enabled from the start, that hands every back press to the booking
 * fragment's navigateHomeOrBack instead of the default back behaviour.
 */
package app.ellelor.menu;

import androidx.activity.OnBackPressedCallback;

import com.zalvavo.bellahealth.presentation.ellelor.EllelorBookingFragment;

public final class BackPressHandler extends OnBackPressedCallback {
   public final EllelorBookingFragment fragment;

   public BackPressHandler(EllelorBookingFragment fragment) {
      super(true);
      this.fragment = fragment;
   }

   @Override
   public void handleOnBackPressed() {
      EllelorBookingFragment fragment = this.fragment;
      fragment.navigateHomeOrBack();
   }
}
