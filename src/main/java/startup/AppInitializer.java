package startup;

import android.content.Context;

import app.config.AppProperty;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

/**
 * Start-up work of App: Firebase (analytics, crashlytics, messaging) and the image pipeline of the
 * SimpleDraweeViews.
 */
public final class AppInitializer {
    /** This app's own Firebase project settings. */
    private static final String FIREBASE_APP_ID = "1:100000000001:android:0000000000000001";
    private static final String FIREBASE_API_KEY = "AIzaTvShop000000000000000000000000000";
    private static final String FIREBASE_PROJECT_ID = "tvshop-app";
    private static final String FIREBASE_SENDER_ID = "100000000001";

    private AppInitializer() {}

    /** Runs on the main thread before the first Firebase call. */
    public static void initFirebase(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId(FIREBASE_APP_ID)
                    .setApiKey(FIREBASE_API_KEY)
                    .setProjectId(FIREBASE_PROJECT_ID)
                    .setGcmSenderId(FIREBASE_SENDER_ID)
                    .build());
            // no outside traffic while the app runs against a stand-in server
            FirebaseApp.getInstance().setDataCollectionDefaultEnabled(AppProperty.server.isEmpty());
        }
    }

    public static void initialize(Context context) {
        Fresco.initialize(context);
    }
}
