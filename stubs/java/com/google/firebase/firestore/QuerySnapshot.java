// Stand-in for Firebase Firestore's QuerySnapshot (firebase-firestore is not served here).
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * This class offers only iteration and changes, so Firestore's isEmpty, size and getDocuments are
 * absent here.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> documentChanges;

    QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> documentChanges) {
        this.documents = documents;
        this.documentChanges = documentChanges;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }

    public List<DocumentChange> getDocumentChanges() {
        return documentChanges;
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata();
    }
}
