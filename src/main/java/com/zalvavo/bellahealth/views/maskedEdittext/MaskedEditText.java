/*
 * A text watcher reformats the whole text through applyMask after every edit, writing the result
 * back into the same Editable. The formatting flag stops that write-back from running the watcher
 * again. setMask re-sets the current text so it is formatted with the new mask. applyMask can also
 * be called on its own to format any text.
 */
package com.zalvavo.bellahealth.views.maskedEdittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit field that lays its input out along a mask. Each '#' in the mask takes one typed
 * letter or digit; any other mask character is put in by the field itself. With mask
 * "### ###", typing 123456 shows "123 456".
 */
public class MaskedEditText extends AppCompatEditText {

    public String mask = "";
    /**
     * True while the watcher rewrites the text, because replacing the Editable inside
     * afterTextChanged calls the watcher again.
     */
    public boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting) {
                    formatting = true;
                    String formatted = applyMask(s);
                    // The text is replaced only when it differs, so text that is already formatted
                    // causes no further change events.
                    if (!formatted.contentEquals(s)) {
                        s.replace(0, s.length(), formatted);
                    }
                    formatting = false;
                }
            }
        });
    }

    public void setMask(String mask) {
        this.mask = mask;
        Editable text = getText();
        if (text != null) {
            // Setting the text again sends it through the watcher, so it is laid out along the new
            // mask.
            setText(text.toString());
        }
    }

    /**
     * Keeps the letters and digits of the text and places them in the mask's '#' slots. Mask
     * characters are added only up to the last filled slot, and input beyond the mask is
     * dropped. An empty mask leaves the text as it is.
     */
    public String applyMask(CharSequence text) {
        if (mask.isEmpty()) {
            return text.toString();
        }
        StringBuilder raw = new StringBuilder();
        // Separators are dropped before the mask is applied, so text that is already formatted,
        // such as "123 4", reads as "1234" again and gives the same result.
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                raw.append(text.charAt(i));
            }
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        // The loop ends when the raw input runs out. With mask "(###) ###": raw "12" gives "(12",
        // raw "123" gives "(123" without the ")", and raw "1234" gives "(123) 4".
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            char m = mask.charAt(i);
            if (m == '#') {
                out.append(raw.charAt(next++));
            } else {
                out.append(m);
            }
        }
        return out.toString();
    }
}
