// Stand-in for com.google.firebase.database.IgnoreExtraProperties: on a class, keys in the
// database that the class has no property for are skipped without a warning (see CustomClassMapper).
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
