// Stand-in for Firebase Firestore's SnapshotMetadata (firebase-firestore is not served here).
package com.google.firebase.firestore;

/**
 * Firestore's isFromCache is absent here.
 */
public class SnapshotMetadata {
    SnapshotMetadata() {
    }

    /** Always false: the in-process store commits every write when it is made. */
    public boolean hasPendingWrites() {
        return false;
    }
}
