/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a query over the
 * children at one path, ordered by a child's value, filtered by equalTo and cut by limitToLast.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final int limit;
    private final boolean filtered;
    private final Object equal;

    Query(FirebaseDatabase database, List<String> path, String orderBy, int limit, boolean filtered, Object equal) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
        this.filtered = filtered;
        this.equal = equal;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, limit, filtered, equal);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, orderBy, limit, filtered, equal);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, limit, true, value);
    }

    /** Called at once with the query's result, and again after every change under its path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, this);
        listener.onDataChange(snapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    DataSnapshot snapshot() {
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        Object node = database.root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                if (!filtered || Objects.equals(equal, childValue(child.getValue()))) {
                    children.add(Map.entry((String) child.getKey(), child.getValue()));
                }
            }
        }
        if (orderBy != null) {
            // Keys are in order already, and the sort is stable: equal values stay in key order.
            children.sort(Comparator.comparing(child -> (Comparable) childValue(child.getValue()),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children.subList(Math.max(0, children.size() - limit), children.size())) {
            result.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(result);
    }

    private Object childValue(Object node) {
        return node instanceof Map ? ((Map<?, ?>) node).get(orderBy) : null;
    }
}
