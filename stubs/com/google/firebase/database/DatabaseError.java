package com.google.firebase.database;

/**
 * Stand-in for the realtime database SDK's DatabaseError (firebase-database is not served): what
 * unnamed.FirebaseDataHelper hands to onError when a REST read fails, with a code (the HTTP status,
 * or NETWORK_ERROR when no answer came) and a message.
 */
public class DatabaseError {
    public static final int NETWORK_ERROR = -24;

    private final int code;
    private final String message;

    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
