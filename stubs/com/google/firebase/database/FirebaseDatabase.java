// Stand-in for Firebase Realtime Database: one JSON tree in memory per FirebaseApp, seeded from
// firebase-database.json (the server-side data the app only reads), values in and out through Gson.
// Every write tells the listeners whose value it changed; all events arrive on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();

    private static FirebaseDatabase instance;

    private final FirebaseApp app;
    final Handler main = new Handler(Looper.getMainLooper());
    final List<Query.Registration> registrations = new ArrayList<>();
    /** Children made by push() so far, which keeps their keys unique. */
    int pushes;
    /** The whole tree; null when the database is empty. */
    private JsonElement root;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
        InputStream in = FirebaseApp.class.getResourceAsStream("/firebase-database.json");
        if (in != null) {
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                root = prune(new JsonParser().parse(reader));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read firebase-database.json", e);
            }
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The live node at the path, or null. */
    JsonElement get(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    /** Writes the value at the path (null deletes, empty parents vanish) and updates the listeners. */
    void set(List<String> path, JsonElement value) {
        root = put(root, path, 0, prune(value));
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            registration.update();
        }
    }

    private static JsonElement put(JsonElement node, List<String> path, int i, JsonElement value) {
        if (i == path.size()) {
            return value;
        }
        if (value == null && (node == null || !node.isJsonObject())) {
            return node;
        }
        JsonObject object = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        JsonElement child = put(object.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            object.remove(path.get(i));
        } else {
            object.add(path.get(i), child);
        }
        return object.size() == 0 ? null : object;
    }

    /** A copy without nulls and empty objects or lists, which Firebase does not store. */
    private static JsonElement prune(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, JsonElement> child : e.getAsJsonObject().entrySet()) {
                JsonElement value = prune(child.getValue());
                if (value != null) {
                    object.add(child.getKey(), value);
                }
            }
            return object.size() == 0 ? null : object;
        }
        if (e.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                JsonElement value = prune(item);
                array.add(value != null ? value : JsonNull.INSTANCE);
            }
            return array.size() == 0 ? null : array;
        }
        return e;
    }
}
