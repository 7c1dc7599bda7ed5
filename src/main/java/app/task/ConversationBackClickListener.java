/*
 * Handles a navigation click on a ConversationActivity by calling its onBackPressed; the mode
 * chosen at construction decides whether the soft keyboard is hidden first.
 */
package app.task;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evdedex.infra.messaging_ui.ConversationActivity;

public final class ConversationBackClickListener
  implements View.OnClickListener
{
  public final int mode;
  public final ConversationActivity activity;
  
  public ConversationBackClickListener(ConversationActivity activity, int mode)
  {
    this.mode = mode;
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    switch (mode)
    {
    // Only mode 0 hides the keyboard, using the clicked view's window token, before going back;
    // any other value, such as the 1 and 3 ConversationUpdateTask passes, only goes back.
    case 0: 
    {
      ConversationActivity activity = this.activity;
      ((InputMethodManager) activity.getSystemService("input_method"))
        .hideSoftInputFromWindow(v.getWindowToken(), 0);
      activity.onBackPressed();
      return;
    }
    case 1: 
    {
      ConversationActivity activity = this.activity;
      activity.onBackPressed();
      return;
    }
    case 2: 
    {
      ConversationActivity activity = this.activity;
      activity.onBackPressed();
      return;
    }
    default: 
    {
      ConversationActivity activity = this.activity;
      activity.onBackPressed();
      return;
    }
    }
  }
}
