// Stand-in for Firebase Realtime Database's Query: a location, optionally narrowed with
// orderByChild/startAt/endAt (string values, as GeoFire uses them), and its value and child listeners.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Reads the in-process FirebaseDatabase tree rather than a server, and posts every callback to the
 * main looper; no path here calls onCancelled, which the Firebase client calls when a listener is
 * refused.
 */
public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final String start;
    private final String end;

    Query(FirebaseDatabase db, List<String> path, String orderBy, String start, String end) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String path) {
        return new Query(db, this.path, path, start, end);
    }

    /**
     * Takes string bounds only; the Firebase client also has number, boolean and key-qualified
     * overloads of startAt and endAt.
     */
    public Query startAt(String value) {
        return new Query(db, path, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(db, path, orderBy, start, value);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = snapshot(key(), copy(value()));
        db.main.post(() -> listener.onDataChange(snapshot));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Registration(this, listener, null).start();
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        new Registration(this, null, listener).start();
        return listener;
    }

    /** Removes the listener from this query (same location and range), not from others it was added to. */
    public void removeEventListener(ChildEventListener listener) {
        for (Registration registration : new ArrayList<>(db.registrations)) {
            if (registration.childListener == listener && registration.query.spec().equals(spec())) {
                db.registrations.remove(registration);
            }
        }
    }

    private String spec() {
        return path + "|" + orderBy + "|" + start + "|" + end;
    }

    private String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The live value at the location; when ordered, only the children in range, in order. */
    JsonElement value() {
        JsonElement node = db.get(path);
        if (orderBy == null || node == null || !node.isJsonObject()) {
            return node;
        }
        List<Map.Entry<String, JsonElement>> children = new ArrayList<>();
        for (Map.Entry<String, JsonElement> child : node.getAsJsonObject().entrySet()) {
            String v = orderValue(child.getValue());
            if ((start == null || (v != null && v.compareTo(start) >= 0)) && (end == null || (v != null && v.compareTo(end) <= 0))) {
                children.add(child);
            }
        }
        Collections.sort(children, new Comparator<Map.Entry<String, JsonElement>>() {
            @Override
            public int compare(Map.Entry<String, JsonElement> a, Map.Entry<String, JsonElement> b) {
                String va = orderValue(a.getValue());
                String vb = orderValue(b.getValue());
                if (va == null ? vb != null : !va.equals(vb)) {
                    return va == null ? -1 : vb == null ? 1 : va.compareTo(vb);
                }
                return a.getKey().compareTo(b.getKey());
            }
        });
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> child : children) {
            result.add(child.getKey(), child.getValue());
        }
        return result.size() == 0 ? null : result;
    }

    /** The ordering child's value when it is a string, else null. */
    private String orderValue(JsonElement child) {
        // Non-string ordering values are treated as missing, so they fail any set bound and sort
        // before every string; Firebase instead orders null, booleans, numbers, strings, then
        // objects, placing object values after strings.
        JsonElement v = child.isJsonObject() ? child.getAsJsonObject().get(orderBy) : null;
        return v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() ? v.getAsString() : null;
    }

    private static JsonElement copy(JsonElement e) {
        return e == null ? null : e.deepCopy();
    }

    private static DataSnapshot snapshot(String key, JsonElement value) {
        return new DataSnapshot(key, value);
    }

    /** A lasting listener: it keeps the last value it was told and is told again when that changes. */
    static class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        private JsonElement last;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        void start() {
            query.db.registrations.add(this);
            if (valueListener != null) {
                last = copy(query.value());
                final DataSnapshot snapshot = snapshot(query.key(), last);
                post(() -> valueListener.onDataChange(snapshot));
            } else {
                update();
            }
        }

        void update() {
            JsonElement now = query.value();
            if (now == null ? last == null : now.equals(last)) {
                return;
            }
            JsonElement before = last;
            last = copy(now);
            if (valueListener != null) {
                final DataSnapshot snapshot = snapshot(query.key(), last);
                post(() -> valueListener.onDataChange(snapshot));
            } else {
                children(before, last);
            }
        }

        /** Tells the child listener which children left, arrived or changed between two values. */
        private void children(JsonElement before, JsonElement after) {
            // No path calls onChildMoved, which Firebase sends when a change moves a child within
            // an ordered query.
            JsonObject old = before != null && before.isJsonObject() ? before.getAsJsonObject() : new JsonObject();
            JsonObject now = after != null && after.isJsonObject() ? after.getAsJsonObject() : new JsonObject();
            for (Map.Entry<String, JsonElement> child : old.entrySet()) {
                if (!now.has(child.getKey())) {
                    final DataSnapshot snapshot = snapshot(child.getKey(), child.getValue());
                    post(() -> childListener.onChildRemoved(snapshot));
                }
            }
            String previous = null;
            for (Map.Entry<String, JsonElement> child : now.entrySet()) {
                final DataSnapshot snapshot = snapshot(child.getKey(), child.getValue());
                final String previousKey = previous;
                JsonElement was = old.get(child.getKey());
                if (was == null) {
                    post(() -> childListener.onChildAdded(snapshot, previousKey));
                } else if (!was.equals(child.getValue())) {
                    post(() -> childListener.onChildChanged(snapshot, previousKey));
                }
                previous = child.getKey();
            }
        }

        /** Delivers on the main looper, unless the listener was removed by then. */
        private void post(final Runnable event) {
            query.db.main.post(() -> {
                if (query.db.registrations.contains(this)) {
                    event.run();
                }
            });
        }
    }
}
