// Stand-in for Firebase Firestore's FirebaseFirestoreException (firebase-firestore is not served
// here). The in-process store never fails a listen, so nothing throws it.
package com.google.firebase.firestore;

/**
 * Unlike Firestore's class, this one has no error code, no message constructor and no getCode.
 */
public class FirebaseFirestoreException extends Exception {
}
