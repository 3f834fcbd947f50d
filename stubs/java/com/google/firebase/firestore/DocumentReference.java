// Stand-in for Firebase Firestore's DocumentReference (firebase-firestore is not served here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** The data is a map of fields (the only kind the callers write). */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        firestore.write(Collections.singletonMap(path, (Map<String, Object>) data));
        // The task is already complete, unlike real Firestore, whose set task completes only once
        // the server has acknowledged the write.
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(Collections.singletonMap(path, null));
        return Tasks.forResult(null);
    }
}
