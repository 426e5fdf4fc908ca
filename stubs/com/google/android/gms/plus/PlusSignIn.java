// Stand-in for Google+ sign-in from Google Play services, a sign-in service which no registry here serves:
// nobody is ever signed in.
package com.google.android.gms.plus;

import android.app.Activity;

public class PlusSignIn {
    /** Answers whether the user is signed in. */
    public static boolean signIn(Activity activity) {
        return false;
    }
}
