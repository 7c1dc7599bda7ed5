package app.structuredcontent;

import android.widget.ImageView;

/**
 * The content action listener from this dispatcher. For any content related activity, this
 * listener will provide necessary callbacks
 */
public interface ContentActionListener {
    /**
     * Called around content loading so the host can show or hide its progress.
     */
    void onLoadStarted();
    void onImageLoaded(ImageView v, String uri);
    void onLoadFinished();
    /**
     * Same arguments as a pager's scroll callback, passed on while content is scrolled.
     */
    void onScrolled(int position, float positionOffset, int positionOffsetPixels);
}
