// Stand-in for Firebase Realtime Database's DatabaseReference: a location ("a/b" paths) to read and write.
// Writes take effect at once; their task or completion listener completes on the main looper after the events.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, null, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(db, childPath);
    }

    /** A new child under a unique key; keys made later sort after earlier ones. */
    public DatabaseReference push() {
        return child(String.format("%013d%06d", System.currentTimeMillis(), db.pushes++));
    }

    /** Null deletes; anything else is converted with Gson. */
    public Task<Void> setValue(Object value) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        write(value);
        db.main.post(() -> source.setResult(null));
        return source.getTask();
    }

    public void setValue(Object value, CompletionListener listener) {
        setValue(value, null, listener);
    }

    /** The priority is ignored. */
    public void setValue(Object value, Object priority, final CompletionListener listener) {
        write(value);
        db.main.post(() -> listener.onComplete(null, this));
    }

    private void write(Object value) {
        db.set(path, value == null ? null : FirebaseDatabase.GSON.toJsonTree(value));
    }
}
