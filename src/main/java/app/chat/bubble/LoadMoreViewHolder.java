/*
 * Row holder for the load-more indicator. It tries to swap the progress bar's spinner for a given
 * drawable and uses the row text as its accessibility description.
 */
package app.chat.bubble;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bella.bellahealth.R;

import logging.Logger;
import app.chat.BaseViewHolder;

public class LoadMoreViewHolder extends BaseViewHolder {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);

        ProgressBar bar = itemView.findViewById(R.id.progressBar);

        try {
            // getDrawable throws NotFoundException when the resource is absent; the catch below
            // then leaves the bar with its default spinner.
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.lp_progress_bar_image);
            Logger.INSTANCE.info("c0", "AmsLoadMoreViewHolder: lp_progress_bar_image provided by host app. Replacing...", null);
            bar.setIndeterminateDrawable(drawable);

        } catch (Resources.NotFoundException e) {
            // keep the default drawable
        }
    }

    @Override
    public void bindContent() {
        setAccessibleDescription(messageText.getText().toString());
    }
}
