// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served by any
// registry reachable here). Written from MainActivity.apdateapp. The "remote" values come from a
// local java.util.Properties file named by the system property "remoteconfig.file";
// fetchAndActivate makes them active, and fails with the reason when the file cannot be read.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final String FILE_PROPERTY = "remoteconfig.file";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings;
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null) {
            return Tasks.forException(new Exception("System property " + FILE_PROPERTY + " is not set"));
        }
        Properties remote = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            remote.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        active.clear();
        for (String key : remote.stringPropertyNames()) {
            active.put(key, remote.getProperty(key));
        }
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        if (defaults.containsKey(key)) {
            return String.valueOf(defaults.get(key));
        }
        return "";
    }
}
