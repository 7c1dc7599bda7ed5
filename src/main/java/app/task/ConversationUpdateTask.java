package app.task;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.bella.bellahealth.R;
import com.evdedex.infra.messaging_ui.ConversationActivity;

import evdevan.AbstractConversationToolbar;

public final class ConversationUpdateTask
  implements Runnable
{
  public final int mode;
  public final ConversationActivity activity;
  public final String label;
  
  public ConversationUpdateTask(ConversationActivity activity, String label, int mode)
  {
    this.mode = mode;
    this.activity = activity;
    this.label = label;
  }
  
  @Override
  public final void run()
  {
    switch (mode)
    {
    case 0: 
    {
      ConversationActivity activity = this.activity;
      String label = this.label;
      activity.H.setVisibility(View.GONE);
      activity.I.setVisibility(View.VISIBLE);
      activity.I.setAgentName(label);
      activity.I.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
      activity.setTitle(activity.K());
      activity.I.setTitle("");
      activity.I.setNavigationContentDescription(R.string.lp_tool_bar_close_button_description);
      activity.I.setNavigationIcon(activity.getResources().getDrawable(R.drawable.lpinfra_close_btn));
      activity.I.setNavigationOnClickListener(new ConversationBackClickListener(activity, 3));
      return;
    }
    default: 
    {
      ConversationActivity activity = this.activity;
      String label = this.label;
      activity.H.setVisibility(View.GONE);
      activity.J.setVisibility(View.VISIBLE);
      activity.J.setTitle(label);
      AbstractConversationToolbar toolbar = activity.J;
      // J must be installed as the support action bar before getSupportActionBar is read, since
      // the up and home settings below go to the bar that call returns.
      activity.setSupportActionBar(toolbar);
      // getSupportActionBar() may return null, and both calls run only when it does not.
      if (activity.getSupportActionBar() != null) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
      }
      activity.J.setNavigationOnClickListener(new ConversationBackClickListener(activity, 1));
      return;
    }
    }
  }
}
