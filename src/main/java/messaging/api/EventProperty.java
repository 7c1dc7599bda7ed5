/*
 * Holds an immutable name and value pair, with equality, hash and text form based on both values.
 */
package messaging.api;

import kotlin.jvm.internal.Intrinsics;

public final class EventProperty {
    public final String propertyName;
    public final Object propertyValue;

    public EventProperty(String propertyName, Object propertyValue) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    @Override
    public boolean equals(Object that) {
        if (this != that) {
            if (that instanceof EventProperty) {
                EventProperty other = (EventProperty)that;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // properties with null names or values still compare.
                if (Intrinsics.areEqual(this.propertyName, other.propertyName) && Intrinsics.areEqual(this.propertyValue, other.propertyValue)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String name = this.propertyName;
        // Computes 31 times the name hash plus the value hash, with null counting as 0, which
        // keeps it consistent with equals; a null name and null value hash to 0.
        int result = (name != null ? name.hashCode() : 0) * 31;
        Object value = this.propertyValue;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EventProperty(propertyName=" + this.propertyName + ", propertyValue=" + this.propertyValue + ")";
    }
}
