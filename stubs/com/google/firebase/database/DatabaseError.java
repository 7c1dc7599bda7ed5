// Stand-in for com.google.firebase.database.DatabaseError: why a read was cancelled. The in-memory
// FirebaseDatabase stand-in has no rules that refuse a read, so it never makes one itself.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    /**
     * This constructor is public and takes only a message, unlike Firebase's, whose errors come
     * from static factories and also carry a code.
     */
    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
