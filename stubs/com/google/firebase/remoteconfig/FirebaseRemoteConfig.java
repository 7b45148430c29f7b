// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config,
// not served here). There is no Remote Config server: the values come from the settings file the app ships,
// assets/remote_config.json, a flat JSON object of key -> string value. That file stands both for the in-app
// defaults (so values read before any fetch are already there, as with setDefaultsAsync) and for the server's
// answer: fetch() and fetchAndActivate() read it again. Its server addresses point at this machine.
// The Tasks returned are the real ones of play-services-tasks.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    /** The asset that holds the app's Remote Config values. */
    public static final String CONFIG_ASSET = "remote_config.json";

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        try {
            activeValues.putAll(readConfigFile());
        } catch (IOException | JSONException e) {
            // Like missing in-app defaults: every key answers its type's default until a fetch succeeds.
        }
    }

    /**
     * The instance of the default app. As Firebase does through its init provider, it takes the process's
     * application as its context.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            Context app = ActivityThread.currentApplication();
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /**
     * Reads the shipped file as the server's answer: it succeeds when the file can be read. In the SDK fetched
     * values wait for an activate; here they are the same values that are already in use. The interval is the
     * cache expiration, which means nothing for a local file.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        try {
            readConfigFile();
            return Tasks.forResult(null);
        } catch (IOException | JSONException e) {
            return Tasks.forException(new Exception("Fetch failed: " + e.getMessage(), e));
        }
    }

    /**
     * Fetches and activates; true when activating changed the values in use.
     */
    public Task<Boolean> fetchAndActivate() {
        try {
            Map<String, String> values = readConfigFile();
            synchronized (this) {
                boolean changed = !activeValues.equals(values);
                activeValues.clear();
                activeValues.putAll(values);
                return Tasks.forResult(changed);
            }
        } catch (IOException | JSONException e) {
            return Tasks.forException(new Exception("Fetch failed: " + e.getMessage(), e));
        }
    }

    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /**
     * The value parsed as a double; a missing or unparsable value gives 0, as in the SDK.
     */
    public synchronized double getDouble(String key) {
        String value = activeValues.get(key);
        if (value == null) return DEFAULT_VALUE_FOR_DOUBLE;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_DOUBLE;
        }
    }

    private Map<String, String> readConfigFile() throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        Map<String, String> values = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, json.getString(key));
        }
        return values;
    }
}
