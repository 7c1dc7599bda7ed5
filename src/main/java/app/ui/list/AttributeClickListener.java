/*
 * Handles a tap on one attribute row of a step form whose items, mode string and callbacks live in
 * StepFormAdapter. With variant 0 it flips the attribute's selected flag. When that selects the
 * attribute, it changes the other items in adapter.items according to the adapter's currentText
 * and enabled values, then notifies the adapter. Every variant-0 tap ends with onLoaded. Any other
 * variant only checks the attribute's value and may call onRetry. All changes are made directly on
 * the attribute objects held in the adapter's list, so the adapter's notify calls redraw the new
 * state.
 */
package app.ui.list;

import android.view.View;

import com.zalvavo.bellahealth.model.remote.StepModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class AttributeClickListener implements View.OnClickListener {
    // 0 toggles the option; any other value retries while the attribute has no value
    public final int variant;
    /**
     * The attribute this row stands for; its selected flag is read and written on each variant-0
     * tap.
     */
    public final StepModel.StepData.Step.Attribute item;
    /**
     * Source of the shared items list, the currentText mode string, the enabled flag and the
     * onRetry and onLoaded callbacks.
     */
    public final StepFormAdapter adapter;

    public AttributeClickListener(StepModel.StepData.Step.Attribute attribute, StepFormAdapter stepFormAdapter, int i) {
        this.variant = i;
        this.item = attribute;
        this.adapter = stepFormAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        boolean z = true;
        if (i != 0) {
            StepModel.StepData.Step.Attribute attribute = this.item;
            StepFormAdapter stepFormAdapter = this.adapter;
            // Fails fast if the listener was built with a null attribute or adapter.
            Intrinsics.checkNotNullParameter(attribute, "$item");
            Intrinsics.checkNotNullParameter(stepFormAdapter, "this$0");
            // getValue() must be non-null here or length() throws. An empty value leaves z true
            // and runs onRetry, while any non-empty value makes the tap do nothing; this branch
            // never calls onLoaded.
            if (attribute.getValue().length() != 0) {
                z = false;
            }
            if (z) {
                stepFormAdapter.onRetry.invoke();
            }
        } else {
            StepModel.StepData.Step.Attribute attribute2 = this.item;
            StepFormAdapter stepFormAdapter2 = this.adapter;
            Intrinsics.checkNotNullParameter(attribute2, "$item");
            Intrinsics.checkNotNullParameter(stepFormAdapter2, "this$0");
            // Deselecting touches only this attribute and makes no notify call, but onLoaded at
            // the end still runs.
            if (attribute2.isSelected()) {
                attribute2.setSelected(false);
            } else {
                attribute2.setSelected(true);
                String str = stepFormAdapter2.currentText;
                // In input_checkbox mode, selecting an option blanks the typed input string of
                // every item, this one included, and then redraws the whole list.
                if (Intrinsics.areEqual(str, "input_checkbox")) {
                    Iterable<StepModel.StepData.Step.Attribute> iterable = stepFormAdapter2.items;
                    if (iterable != null) {
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (StepModel.StepData.Step.Attribute attribute3 : iterable) {
                            attribute3.setInputString("");
                            arrayList.add(Unit.INSTANCE);
                        }
                    }
                    // Runs even when items is null, so the list is redrawn in every input_checkbox
                    // selection.
                    stepFormAdapter2.notifyDataSetChanged();
                } else if (Intrinsics.areEqual(str, "selection_checkbox")) {
                    // In selection_checkbox mode, enabled false gives single choice; enabled true
                    // allows several choices, kept apart from reset options.
                    if (!stepFormAdapter2.enabled) {
                        // Single choice: deselect the option that was selected before
                        List<StepModel.StepData.Step.Attribute> list = stepFormAdapter2.items;
                        // i3 counts positions until the first item that is selected and has a
                        // different optionKey; it ends as -1 if none. Example: keys A (selected),
                        // B, C and a tap on B stop at A, so i3 is 0, A is deselected and row 0 is
                        // redrawn.
                        int i3 = 0;
                        Integer num = null;
                        if (list != null) {
                            Iterator<StepModel.StepData.Step.Attribute> it2 = list.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    i3 = -1;
                                    break;
                                }
                                StepModel.StepData.Step.Attribute next = it2.next();
                                // Comparing optionKey skips the attribute just selected, which is
                                // itself selected by now.
                                if (!Intrinsics.areEqual(next.getOptionKey(), attribute2.getOptionKey()) && next.isSelected()) {
                                    break;
                                }
                                i3++;
                            }
                            num = Integer.valueOf(i3);
                        }
                        // With a null items list num stays null and this throws, so single-choice
                        // mode needs a list.
                        Intrinsics.checkNotNull(num);
                        int intValue = num.intValue();
                        if (intValue >= 0) {
                            StepModel.StepData.Step.Attribute attribute4 = null;
                            ArrayList<StepModel.StepData.Step.Attribute> arrayList2 = stepFormAdapter2.items;
                            if (arrayList2 != null) {
                                attribute4 = arrayList2.get(intValue);
                            }
                            if (attribute4 != null) {
                                attribute4.setSelected(false);
                            }
                            // The previous choice is deselected and then its row is redrawn at
                            // that index.
                            stepFormAdapter2.notifyItemChanged(intValue);
                        }
                    } else if (attribute2.isResetOption()) {
                        // Choosing a reset option deselects every selected option that is not a
                        // reset option; other reset options keep their state.
                        Iterable<StepModel.StepData.Step.Attribute> iterable2 = stepFormAdapter2.items;
                        if (iterable2 != null) {
                            ArrayList arrayList3 = new ArrayList();
                            for (Object obj : iterable2) {
                                StepModel.StepData.Step.Attribute attribute5 = (StepModel.StepData.Step.Attribute) obj;
                                if (!attribute5.isResetOption() && attribute5.isSelected()) {
                                    arrayList3.add(obj);
                                }
                            }
                            ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
                            Iterator it3 = arrayList3.iterator();
                            while (it3.hasNext()) {
                                StepModel.StepData.Step.Attribute attribute6 = (StepModel.StepData.Step.Attribute) it3.next();
                                attribute6.setSelected(false);
                                arrayList4.add(Unit.INSTANCE);
                            }
                        }
                        stepFormAdapter2.notifyDataSetChanged();
                    } else {
                        // Choosing an ordinary option deselects each selected reset option, so
                        // after this tap no reset option stays selected next to it.
                        Iterable<StepModel.StepData.Step.Attribute> iterable3 = stepFormAdapter2.items;
                        if (iterable3 != null) {
                            ArrayList arrayList5 = new ArrayList();
                            for (Object obj2 : iterable3) {
                                StepModel.StepData.Step.Attribute attribute7 = (StepModel.StepData.Step.Attribute) obj2;
                                if (attribute7.isResetOption() && attribute7.isSelected()) {
                                    arrayList5.add(obj2);
                                }
                            }
                            ArrayList arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList5, 10));
                            Iterator it4 = arrayList5.iterator();
                            while (it4.hasNext()) {
                                StepModel.StepData.Step.Attribute attribute8 = (StepModel.StepData.Step.Attribute) it4.next();
                                attribute8.setSelected(false);
                                arrayList6.add(Unit.INSTANCE);
                            }
                        }
                        stepFormAdapter2.notifyDataSetChanged();
                    }
                }
            }
            // Reached on every variant-0 tap, selecting or deselecting, after any notify call
            // above.
            stepFormAdapter2.onLoaded.invoke();
        }
    }
}
