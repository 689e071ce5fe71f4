/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the in-memory
 * tree, written with setValue.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, Integer.MAX_VALUE, false, null);
    }

    public DatabaseReference child(String path) {
        List<String> keys = new ArrayList<>(this.path);
        keys.addAll(database.getReference(path).path);
        return new DatabaseReference(database, keys);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        // Keys come from a zero-padded counter here, while Firebase builds push keys from the
        // clock and random characters; both sort in push order.
        return child(String.format("-%019d", ++database.pushCount));
    }

    /** Stores the object's public fields (null removes the value), then tells the listeners. */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        Map<String, Object> node = database.root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (!(node.get(key) instanceof Map)) {
                node.put(key, new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(key);
        }
        String key = path.get(path.size() - 1);
        if (value == null) {
            node.remove(key);
        } else {
            node.put(key, toNode(value));
        }
        for (Map.Entry<ValueEventListener, Query> listener : new ArrayList<>(database.listeners.entrySet())) {
            List<String> other = listener.getValue().path;
            int common = Math.min(other.size(), path.size());
            if (other.subList(0, common).equals(path.subList(0, common))) {
                listener.getKey().onDataChange(listener.getValue().snapshot());
            }
        }
        // The task has already succeeded; in Firebase it completes only once the server accepts
        // the write.
        return Tasks.forResult(null);
    }

    private static Object toNode(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> node = new TreeMap<>();
        try {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.get(value) != null) {
                    node.put(field.getName(), toNode(field.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return node;
    }
}
