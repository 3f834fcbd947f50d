// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore, not served here): a
// small in-process document store. It starts empty, or with the documents of the JSON file that the
// system property drapes.firestore.data names, shaped {"<collection path>": {"<document id>":
// {fields}}}.
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private static Application instanceOwner;

    /** Fields by document path, e.g. "Users/u1/Favourites/42". */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseFirestore() {
        String dataFile = System.getProperty("drapes.firestore.data");
        if (dataFile != null) load(dataFile);
    }

    /**
     * One store per application, as the real one lives as long as the app's process: each new
     * application (each test) starts a new store.
     */
    public static synchronized FirebaseFirestore getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instanceOwner != application) {
            instance = new FirebaseFirestore();
            instanceOwner = application;
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /**
     * Stores the documents at once (null fields delete one), then runs each snapshot listener on the
     * main thread. There is no server, so every write is committed when made.
     */
    synchronized void write(Map<String, Map<String, Object>> writes) {
        for (Map.Entry<String, Map<String, Object>> write : writes.entrySet()) {
            if (write.getValue() == null) documents.remove(write.getKey());
            else documents.put(write.getKey(), new HashMap<>(write.getValue()));
        }
        // Every listener is posted on every write, whatever paths the write touched, unlike
        // Firestore, which fires a snapshot listener only when its own query's results change.
        for (Runnable listener : listeners) mainHandler.post(listener);
    }

    /** The fields of the documents directly in the collection, by document id in id order. */
    synchronized Map<String, Map<String, Object>> documentsIn(String collectionPath) {
        String prefix = collectionPath + "/";
        Map<String, Map<String, Object>> found = new TreeMap<>();
        for (Map.Entry<String, Map<String, Object>> document : documents.tailMap(prefix).entrySet()) {
            if (!document.getKey().startsWith(prefix)) break;
            String id = document.getKey().substring(prefix.length());
            if (id.indexOf('/') < 0) found.put(id, document.getValue());
        }
        return found;
    }

    synchronized void addListener(Runnable listener) {
        listeners.add(listener);
        mainHandler.post(listener);
    }

    synchronized void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    synchronized boolean isListening(Runnable listener) {
        return listeners.contains(listener);
    }

    private void load(String dataFile) {
        try {
            JSONObject collections = new JSONObject(
                    new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
            for (Iterator<String> paths = collections.keys(); paths.hasNext(); ) {
                String collectionPath = paths.next();
                JSONObject collection = collections.getJSONObject(collectionPath);
                for (Iterator<String> ids = collection.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    JSONObject fields = collection.getJSONObject(id);
                    Map<String, Object> document = new HashMap<>();
                    for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
                        String name = names.next();
                        document.put(name, fields.get(name));
                    }
                    documents.put(collectionPath + "/" + id, document);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load Firestore data from " + dataFile, e);
        }
    }
}
