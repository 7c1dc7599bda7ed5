/*
 * Shows a list of structured-content actions as pages in a ViewPager. Each page is built on demand
 * by applying its action to a new ViewBuilderVisitor. The visitor's root container serves as both
 * the page view and the page key, so isViewFromObject compares by identity and destroyItem removes
 * the key directly. Page width comes from a fraction dimension resource.
 */
package ui.structured2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.bella.bellahealth.R;

import java.util.List;

import app.actions.Action;
import app.structuredcontent.ContentActionListener;
import app.structuredcontent.ViewBuilderVisitor;
import app.items.BaseListItem;
import androidx.viewpager.widget.PagerAdapter;
import app.maps.Intrinsics;

public class StructuredContentPagerAdapter extends PagerAdapter {
	public Context context;
	public List<Action> items;
	public ContentActionListener callback;
	public BaseListItem tracker;
	/**
	 * Style object handed to every visitor this adapter creates.
	 */
	public ContentActionListener pageStyle = new Intrinsics(8);

	public StructuredContentPagerAdapter(Context context, List<Action> items, ContentActionListener callback, BaseListItem tracker){
		this.context = context;
		this.items = items;
		this.callback = callback;
		this.tracker = tracker;
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewBuilderVisitor holder = new ViewBuilderVisitor(context, tracker, pageStyle, null);
		// Gives the views being built a link back to this adapter.
		holder.elementAdapter = this;
		items.get(position).apply(holder);
		// The page is attached here because ViewPager expects instantiateItem to add the view
		// itself.
		container.addView(holder.currentContainer);
		return holder.currentContainer;
	}

	@Override
	public float getPageWidth(int position){
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		TypedValue pvw = new TypedValue();
		this.context.getResources().getValue(R.dimen.structured_content_width_percent, pvw, true);
		// A resource that is not a fraction gives a weight of 0.
		float weightValue = (pvw.type == TypedValue.TYPE_FRACTION ? pvw.getFraction(1, 1) : 0);

		float screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

		// The weight plus 0.1, scaled by scaledDensity over density. With a weight of 0.8 and
		// equal densities (the default font scale), a page takes 0.9 of the pager width.
		float result = (weightValue *screenWidth/screenWidth+0.1f)* displayMetrics.scaledDensity/ displayMetrics.density;
		return result;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
