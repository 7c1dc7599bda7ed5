/*
 * Passes ViewPager scroll progress on to a ContentActionListener. Every other page event keeps the
 * empty default of SimpleOnPageChangeListener.
 */
package ui.structured2;

import androidx.viewpager.widget.ViewPager;

import app.structuredcontent.ContentActionListener;

public final class PageChangeListenerAdapter extends ViewPager.SimpleOnPageChangeListener {

	public final ContentActionListener listener;

	public PageChangeListenerAdapter(ContentActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		ContentActionListener listener = this.listener;
		// With a null listener, scrolling does nothing.
		if (listener != null) {
			listener.onScrolled(position, positionOffset, positionOffsetPixels);
		}
	}
}
