// Stand-in for com.google.firebase.database.GenericTypeIndicator: subclass it with a type argument
// to tell DataSnapshot.getValue which type to build.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
