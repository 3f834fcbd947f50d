// Stand-in for Firebase Firestore's QueryDocumentSnapshot (firebase-firestore is not served here).
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public Object get(String field) {
        // The name is taken as one literal key, unlike Firestore, which reads a dotted name as a
        // nested field path.
        return data.get(field);
    }

    public String getString(String field) {
        return (String) data.get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) data.get(field);
        return value == null ? null : value.longValue();
    }
}
