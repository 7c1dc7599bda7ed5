// Stand-in for com.google.firebase.database.DataSnapshot: the value read at one path of the
// FirebaseDatabase stand-in, handed out as plain Java values or mapped onto the caller's class.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The value as Firebase gives it: HashMap for a node with children (ArrayList when its keys are
     * 0, 1, 2...), else String, Long, Double or Boolean; null when nothing is stored.
     */
    public Object getValue() {
        return CustomClassMapper.toPlain(value);
    }

    /** The value converted to the type that t's subclass names, e.g. GenericTypeIndicator<Result>. */
    public <T> T getValue(GenericTypeIndicator<T> t) {
        Type superclass = t.getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        @SuppressWarnings("unchecked")
        T result = (T) CustomClassMapper.convert(getValue(), type);
        return result;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
