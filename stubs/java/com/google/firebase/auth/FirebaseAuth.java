package com.google.firebase.auth;

/**
 * Stand-in for com.google.firebase.auth.FirebaseAuth (the sign-in service of firebase-auth, which
 * the package registry does not serve). The app only obtains the instance and signs no one in.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /**
     * The instance is returned with no FirebaseApp set up in this stub, while Firebase throws
     * IllegalStateException when the default app is not initialized.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
