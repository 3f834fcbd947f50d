/*
 * Searches Pixabay for photos matching a query and hands them to a SearchResultListener on the
 * main thread. getPixabayPhotos builds the request URL and starts a fresh Volley queue holding one
 * GET. That request's success callback parses the JSON into the shared pixabayResponse field, and
 * its error callback clears the field. When the request finishes, the queue is stopped, the
 * response is copied out, and a worker thread turns it into PixabayPhoto objects through
 * extractFromJson before posting them back. Only the queue of the latest call may deliver, so
 * answers to earlier searches are dropped.
 */
package com.symelor.drapes.api.pixabay;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.symelor.drapes.R;
import com.symelor.drapes.callback.SearchResultListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PixabayAPI {

    /**
     * Overwritten by every call and read only when results are posted, so results go to the
     * listener of the latest search.
     */
    private SearchResultListener searchRequestListener;

    private static PixabayAPI pixabayAPI;

    /**
     * Shared by the Volley callbacks and the extraction threads; every access holds the instance
     * lock.
     */
    private PixabayResponse pixabayResponse;
    private List<PixabayPhoto> pixabayPhotos ;
    // The queue of the latest search; results of an earlier one are dropped
    private volatile RequestQueue requestQueue;

    /**
     * Builds a new list from the current response, one PixabayPhoto per hit, with the int id
     * turned into a string. With no response or no hits the list is empty, never null. Callers
     * hold the instance lock.
     */
    private void extractFromJson() {

        pixabayPhotos = new ArrayList<>();

        if (pixabayResponse != null && pixabayResponse.getHitsList() != null) {

            for (int i = 0; i < pixabayResponse.getHitsList().size(); i++) {
                PixabayPhoto pixabayPhoto = new PixabayPhoto();
                pixabayPhoto.setId(String.valueOf(pixabayResponse.getHitsList().get(i).getId()));
                pixabayPhoto.setPageUrl(pixabayResponse.getHitsList().get(i).getPageUrl());
                pixabayPhoto.setRegularImageUrl(pixabayResponse.getHitsList().get(i).getRegularImageUrl());
                pixabayPhoto.setFullImageUrl(pixabayResponse.getHitsList().get(i).getFullImageUrl());
                pixabayPhoto.setUser(pixabayResponse.getHitsList().get(i).getUser());
                pixabayPhoto.setUserImageUrl(pixabayResponse.getHitsList().get(i).getUserImageUrl());

                pixabayPhotos.add(pixabayPhoto);
            }

        }

    }

    public static synchronized PixabayAPI getInstance() {
        if (pixabayAPI == null) pixabayAPI = new PixabayAPI();
        return pixabayAPI;
    }

    private StringRequest getJsonFromAPI(String Url) {

        return new StringRequest(Request.Method.GET, Url, response -> {

            if (response != null) {
                Gson gson = new Gson();
                PixabayResponse parsed = gson.fromJson(response, PixabayResponse.class);
                // Not while an earlier answer is being extracted from this field
                synchronized (PixabayAPI.this) {
                    pixabayResponse = parsed;
                }
            }

        }, error -> {
            // No response of this request: an earlier search's one must not stand for it
            synchronized (PixabayAPI.this) {
                pixabayResponse = null;
            }
            FirebaseCrashlytics.getInstance().log("Error getting json response");
        });

    }

    private String getPhotosListUrl(Context context, String query) {

        String apiKey = context.getString(R.string.pixabay_api_key);

        // The base URL can be replaced through the system property drapes.pixabay.url. Each value
        // is percent-encoded, so the query red car is sent as q=red%20car, and up to 200 hits are
        // asked for.
        Uri builtUri = Uri.parse(System.getProperty("drapes.pixabay.url", "https://pixabay.com/api/")).buildUpon()
                .appendQueryParameter("key", apiKey)
                .appendQueryParameter("q", query)
                .appendQueryParameter("image_type", "photo")
                .appendQueryParameter("safesearch", "true")
                .appendQueryParameter("per_page", "200")
                .build();

        URL url = null;

        try {
            url = new URL(builtUri.toString());
        } catch (MalformedURLException e) {
            FirebaseCrashlytics.getInstance().log(e.toString());
        }

        // On a malformed URL, getPixabayPhotos returns without sending anything or calling the
        // listener.
        if (url == null) return null;
        return url.toString();

    }

    public synchronized void getPixabayPhotos(Context context, String query,
                                              SearchResultListener searchRequestListener_) {

        searchRequestListener = searchRequestListener_;

        String Url = getPhotosListUrl(context, query);
        if (Url == null) return;

        RequestQueue queue = Volley.newRequestQueue(context);
        // Publishing this queue makes any earlier search stale, which the identity check before
        // delivery relies on.
        requestQueue = queue;
        StringRequest stringRequest = getJsonFromAPI(Url);

        stringRequest.setShouldCache(false);
        queue.add(stringRequest);

        queue.addRequestFinishedListener(request -> {
            // One request a queue: its threads are stopped once it has finished
            queue.stop();
            // Delivered on the main thread right before this, so it is this request's response
            final PixabayResponse response;
            synchronized (PixabayAPI.this) {
                response = pixabayResponse;
            }

            Runnable runnable = () -> {

                final List<PixabayPhoto> photos;
                synchronized (PixabayAPI.this) {
                    // The field is given back, as a later answer may have been delivered since
                    final PixabayResponse latest = pixabayResponse;
                    pixabayResponse = response;
                    // Extraction works on the copy taken for this request, so the photos match it
                    // even if another answer changed the field meanwhile.
                    extractFromJson();
                    photos = pixabayPhotos;
                    pixabayResponse = latest;
                }

                new Handler(Looper.getMainLooper())
                        .post(() -> {
                            // After an error the copied response is null, so photos is an empty
                            // list.
                            if (requestQueue == queue)
                                searchRequestListener
                                        .onSearchResults(context, photos, request.hasHadResponseDelivered());
                        });
            };

            new Thread(runnable).start();

        });

    }

}
