/*
 * Drives the welcome menu list, which mixes three kinds of row: a current step label, a separator,
 * and menu groups that can expand to show child items. getItemViewType picks the kind from each
 * item's id, newViewHolder inflates the matching layout and binding, and bindItem gives the item
 * at a position to the holder. A group holder fills its icon and title and builds a nested
 * ChildMenuAdapter whose clicks reach onGroupClick. It also sets listeners on four views that all
 * report to onChildClick.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.ChildItem;
import com.zalvavo.bellahealth.model.local.WelcomeMenuData;

import app.binding.RootOnlyBinding;
import app.binding.TextStateBinding;
import app.binding.WelcomeMenuBinding;
import app.testresult.WelcomeMenuItem;
import androidx.viewbinding.ViewBindings;
import app.maps.Analytics;
import app.maps.ViewExtensions;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

public final class WelcomeMenuAdapter extends ItemAdapter<WelcomeMenuData> {

    /**
     * Receives a group's id and its holder's adapter position when any of a group row's four views
     * is clicked.
     */
    public final Function2<String, Integer, Unit> onChildClick;
    /**
     * Receives, through ChildItemClickFunction, a child item's id and position when a row in a
     * group's nested child list is clicked.
     */
    public final Function2<String, Integer, Unit> onGroupClick;

    public WelcomeMenuAdapter(Function2<? super String, ? super Integer, Unit> onChildClick,
                              Function2<? super String, ? super Integer, Unit> onGroupClick) {
        this.onChildClick = (Function2<String, Integer, Unit>) onChildClick;
        this.onGroupClick = (Function2<String, Integer, Unit>) onGroupClick;
    }

    /**
     * Type 0 is the current step row, 2 the separator and 1 every other id, including a null list
     * or a null item; e.g. an id matching neither constant is drawn as a group. These numbers must
     * match the cases in newViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        WelcomeMenuData welcomeMenuData;
        ArrayList<WelcomeMenuData> items = this.items;
        if (items == null) {
            welcomeMenuData = null;
        } else {
            welcomeMenuData = items.get(position);
        }
        String menuId = welcomeMenuData == null ? null : welcomeMenuData.getId();
        return Intrinsics.areEqual(menuId, WelcomeMenuItem.CURRENT_STEP.getWelcomeMenuId()) ? 0 :
                Intrinsics.areEqual(menuId, WelcomeMenuItem.SEPARATOR.getWelcomeMenuId()) ? 2 : 1;
    }

    @Override
    public void bindItem(ItemViewHolder<WelcomeMenuData> holder, int position) {
        WelcomeMenuData item;
        ArrayList<WelcomeMenuData> items = this.items;
        // Binding is skipped for a null list or a null entry.
        if ((items != null) && (item = items.get(position)) != null) {
            if (holder != null) {
                holder.bind(item);
            }
        }
    }

    @Override
    public ItemViewHolder<WelcomeMenuData> newViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder<WelcomeMenuData> holder;
        // Each case inflates its own layout; a viewType other than 0, 1 or 2 throws
        // IllegalArgumentException.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent == null ? null : parent.getContext())
                        .inflate(R.layout.row_welcome_menu_current_step, parent, false);

                // The current step row needs only tvWelcomeMenuCurrentStep; if it is missing, the
                // exception names its resource.
                int id = R.id.tvWelcomeMenuCurrentStep;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (appCompatTextView == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                }
                holder = new CurrentStepViewHolder(new TextStateBinding((ConstraintLayout) view, appCompatTextView, 3));
                break;
            case 1:
                View view2 = LayoutInflater.from(parent == null ? null : parent.getContext())
                        .inflate(R.layout.row_welcome_menu, parent, false);
                // Four children are looked up in order, updating id2 each time, so the exception
                // after the nested checks names the first missing one; the break is reached only
                // when all four are found.
                int id2 = R.id.ivDropDownWelcomeMenu;
                AppCompatImageView ivDropDownWelcomeMenu = (AppCompatImageView) ViewBindings.findChildViewById(view2, id2);
                if (ivDropDownWelcomeMenu != null) {
                    {
                        id2 = R.id.ivWelcomeMenu;
                        AppCompatImageView ivWelcomeMenu = (AppCompatImageView) ViewBindings.findChildViewById(view2, id2);
                        if (ivWelcomeMenu != null) {
                            {
                                id2 = R.id.rvWelcomeMenuChild;
                                RecyclerView rvWelcomeMenuChild = (RecyclerView) ViewBindings.findChildViewById(view2, id2);
                                if (rvWelcomeMenuChild != null) {
                                    {
                                        id2 = R.id.tvWelcomeMenu;
                                        AppCompatTextView tvWelcomeMenu = (AppCompatTextView) ViewBindings.findChildViewById(view2, id2);
                                        if (tvWelcomeMenu != null) {
                                            holder = new WelcomeMenuGroupViewHolder(new WelcomeMenuBinding((ConstraintLayout) view2, ivDropDownWelcomeMenu, ivWelcomeMenu, rvWelcomeMenuChild, tvWelcomeMenu));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(id2)));
            case 2:
                View view3 = LayoutInflater.from(parent == null ? null : parent.getContext())
                        .inflate(R.layout.row_menu_ongoing_test_separator, parent, false);
                // The separator row needs no child views; its root is passed on after a null
                // check.
                holder = new SeparatorViewHolder(new RootOnlyBinding((ConstraintLayout) Objects.requireNonNull(view3, "rootView")));
                break;
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
        return holder;
    }

    public final class CurrentStepViewHolder extends ItemViewHolder<WelcomeMenuData> {

        public final TextStateBinding binding;

        public CurrentStepViewHolder(TextStateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The title is written here as plain text, unlike in the group row, which treats it as the
         * name of a string resource.
         */
        @Override
        public void bind(WelcomeMenuData welcomeMenuData) {
            WelcomeMenuData item = welcomeMenuData;
            Intrinsics.checkNotNullParameter(item, "item");
            binding.textView.setText(item.getTitle());
        }
    }

    public final class SeparatorViewHolder extends ItemViewHolder<WelcomeMenuData> {

        public SeparatorViewHolder(RootOnlyBinding binding) {
            super(binding.rootView);
        }

        /**
         * The separator has nothing to show, so bind only checks that the item is not null.
         */
        @Override
        public void bind(WelcomeMenuData welcomeMenuData) {
            WelcomeMenuData item = welcomeMenuData;
            Intrinsics.checkNotNullParameter(item, "item");
        }
    }

    public final class WelcomeMenuGroupViewHolder extends ItemViewHolder<WelcomeMenuData> {

        public final WelcomeMenuBinding binding;

        public WelcomeMenuGroupViewHolder(WelcomeMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(WelcomeMenuData welcomeMenuData) {
            WelcomeMenuData item = welcomeMenuData;
            Intrinsics.checkNotNullParameter(item, "item");
            // The icon takes two steps: Analytics.getImageDrawable turns the item's image name
            // into a value, and Analytics.resolveDrawable turns that value into the drawable.
            AppCompatImageView appCompatImageView = (AppCompatImageView) binding.icon;
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            Context context2 = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
            appCompatImageView.setImageDrawable(Analytics.resolveDrawable(context, Analytics.getImageDrawable(context2, item.getImageName())));

            TextView textView = binding.title;
            Context context3 = itemView.getContext();
            // The title is used as the name of a string resource, e.g. a title of "menu_home"
            // shows R.string.menu_home. A null or empty title, or a name with no such resource,
            // leaves str null and clears the title view: getIdentifier returns 0, and getString
            // then throws.
            String str = null;
            String title2 = item.getTitle();
            if (title2 != null && !Intrinsics.areEqual(title2, "")) {
                Intrinsics.checkNotNull(context3);
                int identifier = context3.getResources().getIdentifier(title2, "string", context3.getPackageName());
                try {
                    str = context3.getString(identifier);
                } catch (Exception unused) {
                    // A missing string resource leaves the title empty
                }
            }
            textView.setText(str);

            // A fresh ChildMenuAdapter is made on every bind and wired back to this adapter, so
            // child clicks go through ChildItemClickFunction to onGroupClick.
            ItemAdapter<ChildItem> childAdapter = new ChildMenuAdapter(new ChildItemClickFunction(WelcomeMenuAdapter.this));
            ((RecyclerView) binding.childList).setAdapter(childAdapter);
            // A group without children hides the drop-down arrow and leaves the new child adapter
            // empty.
            if (((item.getChild() == null) || item.getChild().isEmpty()) ? true : false) {
                AppCompatImageView ivDropDownWelcomeMenu = (AppCompatImageView) binding.dropDown;
                Intrinsics.checkNotNullExpressionValue(ivDropDownWelcomeMenu, "binding.ivDropDownWelcomeMenu");
                ViewExtensions.hide(ivDropDownWelcomeMenu);
            } else if (item.isChildListVisible()) {
                // An expanded group turns the arrow 180 degrees and lists only visible children,
                // e.g. children A (visible), B (hidden) and C (visible) show as A and C.
                AppCompatImageView appCompatImageView1 = (AppCompatImageView) binding.dropDown;
                Intrinsics.checkNotNullExpressionValue(appCompatImageView1, "");
                ViewExtensions.show(appCompatImageView1);
                appCompatImageView1.setRotation(180.0f);
                Iterable<ChildItem> arrayList = item.getChild();
                Intrinsics.checkNotNull(arrayList);
                ArrayList destination = new ArrayList();
                for (Object element : arrayList) {
                    if (((ChildItem) element).getVisible()) {
                        destination.add(element);
                    }
                }
                childAdapter.replaceItems(destination);
            } else {
                // A collapsed group shows the arrow unrotated and clears the child list.
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) binding.dropDown;
                Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "");
                ViewExtensions.show(appCompatImageView2);
                appCompatImageView2.setRotation(0.0f);
                childAdapter.replaceItems(new ArrayList<ChildItem>());
            }
            // Four listeners with types 0 to 3 go on the root, title, icon and drop-down. They are
            // rebuilt on every bind, so each carries the item now bound.
            ViewGroup container = binding.getRoot();
            WelcomeMenuAdapter adapter = WelcomeMenuAdapter.this;
            container.setOnClickListener(new MenuClickListener(adapter, item, this, 0));
            TextView title3 = binding.title;
            WelcomeMenuAdapter adapter2 = WelcomeMenuAdapter.this;
            title3.setOnClickListener(new MenuClickListener(adapter2, item, this, 1));
            AppCompatImageView icon = (AppCompatImageView) binding.icon;
            WelcomeMenuAdapter adapter3 = WelcomeMenuAdapter.this;
            icon.setOnClickListener(new MenuClickListener(adapter3, item, this, 2));
            AppCompatImageView dropDown = (AppCompatImageView) binding.dropDown;
            WelcomeMenuAdapter adapter4 = WelcomeMenuAdapter.this;
            dropDown.setOnClickListener(new MenuClickListener(adapter4, item, this, 3));
        }
    }
}
