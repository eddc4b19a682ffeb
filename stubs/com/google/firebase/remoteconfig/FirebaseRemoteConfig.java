// Stand-in for Firebase Remote Config (not served, and its server can't be had): fetch answers as
// a server does, after the call has returned: its Task completes on the main thread after a short
// round trip, with the values that the server would serve read from remote_config.properties in
// stubs/, which plays the console. getBoolean parses the active ones as Firebase does.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Pattern TRUE_VALUES = Pattern.compile("1|true|t|yes|y|on");
    private static final long ROUND_TRIP_MILLIS = 100;

    private Properties fetched;
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> answer = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote_config.properties")) {
                    if (in == null) {
                        throw new IOException("remote_config.properties not found");
                    }
                    Properties values = new Properties();
                    values.load(in);
                    fetched = values;
                    answer.setResult(null);
                } catch (IOException e) {
                    answer.setException(e);
                }
            }
        }, ROUND_TRIP_MILLIS);
        return answer.getTask();
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public boolean getBoolean(String key) {
        String value = active.getProperty(key);
        return value != null && TRUE_VALUES.matcher(value.trim().toLowerCase(Locale.ROOT)).matches();
    }
}
