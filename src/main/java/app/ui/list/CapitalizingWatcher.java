/*
 * Keeps a step form's text field and its Attribute in step, and applies the attribute's case rules
 * while the user types. The watcher is tied to one StepFormAdapter and one TextInputHolder, and
 * both callbacks find the attribute by reading the adapter's items list at the holder's current
 * position. onTextChanged rewrites the field when a rule asks for another case. afterTextChanged
 * then stores the trimmed text on the attribute and invokes the adapter's onLoaded callback.
 */
package app.ui.list;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalvavo.bellahealth.model.remote.StepModel.StepData.Step.Attribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import textutil.StringCapitalizer;

public final class CapitalizingWatcher implements TextWatcher {

    public final StepFormAdapter adapter;
    public final StepFormAdapter.TextInputHolder holder;

    public CapitalizingWatcher(StepFormAdapter adapter, StepFormAdapter.TextInputHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Runs after every edit, including the rewrite made by onTextChanged, so the stored value
     * follows the final text in the field, e.g. "  Ann " is stored as "Ann". onLoaded is invoked
     * even when no attribute was found.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Attribute attribute;
        ArrayList arrayList = adapter.items;
        if (arrayList == null || this.holder.getPosition() < 0) {
            attribute = null;
        } else {
            // The holder's current position picks the attribute; a stale position (-1) picks none.
            attribute = (Attribute) arrayList.get(this.holder.getPosition());
        }
        if (attribute != null) {
            attribute.setInputString(StringsKt.trim(String.valueOf(s)).toString());
        }
        adapter.onLoaded.invoke();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Rules come from the attribute's dataProcess list; a null attribute, a null list or an empty
     * list leaves the text untouched. Any exception raised in here, such as from an index outside
     * the list, is printed and the typed text stays as it is.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String capitalizeFully;
        try {
            ArrayList arrayList = adapter.items;
            Collection<String> dataProcess = null;
            Attribute attribute = arrayList == null ? null : (Attribute) arrayList.get(this.holder.getPosition());
            if (!((attribute == null || (dataProcess = attribute.getDataProcess()) == null) ? true : dataProcess.isEmpty())) {
                ArrayList arrayList2 = adapter.items;
                Attribute attribute2 = arrayList2 == null ? null : (Attribute) arrayList2.get(this.holder.getPosition());
                if (attribute2 != null) {
                    Iterable<String> dataProcess2 = attribute2.getDataProcess();
                    if (dataProcess2 != null) {
                        // The source text is read from the edit field itself rather than from s,
                        // so it matches what setText would replace.
                        String valueOf = String.valueOf(((AppCompatEditText) this.holder.binding.content).getText());
                        // The last matching case transformation of the attribute wins
                        capitalizeFully = "";
                        for (String str : dataProcess2) {
                            if (Intrinsics.areEqual(str, "capitalized")) {
                                String capitalizeFully2 = StringCapitalizer.capitalizeFully(valueOf);
                                Intrinsics.checkNotNullExpressionValue(capitalizeFully2, "capitalizeFully(inputString)");
                                capitalizeFully = capitalizeFully2;
                            }
                            if (Intrinsics.areEqual(str, "lowercased")) {
                                String lowerCase = valueOf.toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                                capitalizeFully = lowerCase;
                            }
                            if (Intrinsics.areEqual(str, "uppercased")) {
                                String upperCase = valueOf.toUpperCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                                capitalizeFully = upperCase;
                            }
                        }
                        // An empty result means no rule matched or the field is empty, so nothing
                        // is rewritten; e.g. "hello world" with ["uppercased"] becomes "HELLO
                        // WORLD".
                        if (capitalizeFully.length() > 0) {
                            // setText calls this watcher again; this check ends that loop, because
                            // on the second pass the transformed text already equals the field's
                            // text.
                            if (!Intrinsics.areEqual(capitalizeFully, String.valueOf(((AppCompatEditText) this.holder.binding.content).getText()))) {
                                ((AppCompatEditText) this.holder.binding.content).setText(capitalizeFully);
                                // Setting new text moves the cursor, so it is put back at the end
                                // of the new text, or at 0 when the text is null.
                                AppCompatEditText appCompatEditText = (AppCompatEditText) this.holder.binding.content;
                                Editable text = ((AppCompatEditText) this.holder.binding.content).getText();
                                appCompatEditText.setSelection(text == null ? 0 : text.length());
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
