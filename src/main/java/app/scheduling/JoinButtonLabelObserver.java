/*
 * Observer that relabels the scheduling screen's primary button from a Boolean. True shows the
 * join-session string and false the schedule-test string. Null values are ignored, so the button
 * keeps its last label.
 */
package app.scheduling;

import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.scheduleSession.SchedulingFragment;

import app.binding.HeaderBinding;

public final class JoinButtonLabelObserver<T> implements Observer {
    public final SchedulingFragment fragment;

    public JoinButtonLabelObserver(SchedulingFragment schedulingFragment) {
        this.fragment = schedulingFragment;
    }

    @Override
    public final void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        if (bool == null) {
            return;
        }
        SchedulingFragment schedulingFragment = this.fragment;
        int i = SchedulingFragment.DEFAULT_FLAG;
        ((HeaderBinding) schedulingFragment.getBinding()).primaryButton.setText(schedulingFragment.getString(bool.booleanValue() ? R.string.join_session : R.string.schedule_test));
    }
}
