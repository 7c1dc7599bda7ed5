/*
 * Handles a tap on a row of the language list so that exactly one language ends up selected: it
 * walks the fragment's adapter list, clears every entry's flag, sets the flag at the tapped
 * position and asks the adapter to redraw all rows.
 */
package languagesettings;

import kotlin.collections.CollectionsKt;

import app.ui.list.ItemAdapter;

import com.zalvavo.bellahealth.model.local.LanguageSettings;
import com.zalvavo.bellahealth.presentation.languagesettings.LanguageSettingsFragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

public final class LanguageSelectionListener implements ItemAdapter.ItemClickListener {

    public final LanguageSettingsFragment fragment;

    public LanguageSelectionListener(LanguageSettingsFragment languageSettingsFragment) {
        this.fragment = languageSettingsFragment;
    }

    @Override
    public void onItemClick(
        int n,
        Object languageSettings
    ) {
        ArrayList<LanguageSettings> arrayList = this.fragment.getAdapter().items;
        if (arrayList != null) {
            LanguageSettingsFragment languageSettingsFragment = this.fragment;
            // Clear every selection, then mark only the clicked language
            ArrayList<Object> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator<LanguageSettings> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                iterator.next().setSelected(false);
                results.add(Unit.INSTANCE);
            }
            // The position indexes the list just cleared, so a position outside it throws
            // IndexOutOfBoundsException; when the adapter has no list the tap is ignored.
            arrayList.get(n).setSelected(true);
            languageSettingsFragment.getAdapter().notifyDataSetChanged();
        }
    }
}
