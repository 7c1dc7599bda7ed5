package app.consent;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class DashFormatWatcher implements TextWatcher {
  public boolean skipFormat = false;

  // Appends a dash once exactly four characters (dashes not counted) have been entered.
  @Override
  public void afterTextChanged(Editable s) {
    if (s == null || skipFormat) {
      return;
    }

    // The flag set in beforeTextChanged stops re-formatting, including during this method's own
    // append.
    String stripString = StringsKt.replace(s.toString(), "-", "", false);

    if (stripString.length() > 3 && stripString.length() < 5) {
      s.append("-");
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    // Formatting is skipped once the stripped length before the edit has reached 4, so the
    // appended dash and a deleted dash are not formatted again.
    skipFormat =
        StringsKt.replace(String.valueOf(s), "-", "", false).length() > 3;
  }

  @Override
  public void onTextChanged(CharSequence s, int i, int i2, int i3) {}
}
