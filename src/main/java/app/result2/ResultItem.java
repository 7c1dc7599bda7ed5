/*
 * Immutable value holding a title, a description and two int attributes. Equality and hashing use
 * all four fields, so two items with the same values compare equal and hash alike. toString prints
 * every field for logging.
 */
package app.result2;

import app.numbers.IntHash;
import app.strings.StringHash;

import kotlin.jvm.internal.Intrinsics;

public final class ResultItem {
    public final String desc;
    public final String title;
    public final int thumbIconAttribute;
    public final int colorAttribute;

    /**
     * Arguments map in order to title, desc, thumbIconAttribute and colorAttribute.
     */
    public ResultItem(String title, String str2, int i, int i2) {
        this.title = title;
        this.desc = str2;
        this.thumbIconAttribute = i;
        this.colorAttribute = i2;

    }

    public int hashCode() {
        // Folds title, desc and thumbIconAttribute through the hash helpers with multiplier 31,
        // then adds colorAttribute's hash, so every field that equals compares contributes.
        return Integer.hashCode(this.colorAttribute) + IntHash.combine(this.thumbIconAttribute, StringHash.combine(this.desc, this.title.hashCode() * 31, 31), 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResultItem)) {
            return false;
        }
        ResultItem resultItem = (ResultItem) obj;
        // Intrinsics.areEqual treats two null strings as equal, and the int fields compare by
        // value; a single mismatch makes the items unequal.
        if (!Intrinsics.areEqual(this.title, resultItem.title) || !Intrinsics.areEqual(this.desc, resultItem.desc) || this.thumbIconAttribute != resultItem.thumbIconAttribute || this.colorAttribute != resultItem.colorAttribute) {
            return false;
        }
        return true;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ResultItems(title=");
        builder.append(this.title);
        builder.append(", desc=");
        builder.append(this.desc);
        builder.append(", thumbIconAttribute=");
        builder.append(this.thumbIconAttribute);
        builder.append(", colorAttribute=");
        builder.append(this.colorAttribute);
        builder.append(')');
        return builder.toString();
    }
}
