/*
 * Forwards every click on its view to handleClick of the date picker activity given to the
 * constructor, which is the only state it keeps.
 */
package app.datepicker;

import android.view.View;
import android.view.View.OnClickListener;

import com.evdedex.lpdatepicker.DatePickerActivity;

public final class ApplyClickListener implements OnClickListener {
    @Override
    public final void onClick(View it) {
        this.activity.handleClick();
    }

    public ApplyClickListener(DatePickerActivity activity, final DatePickerConfig config){
        this.activity = activity;
    }

    public final DatePickerActivity activity;
}
