// Stand-in for the Firebase Realtime Database client: reads the JSON file named by the system
// property "firebase.database" at each query, orders, filters and limits the children of the
// path, and answers later on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class Query {
    final String path;
    String orderBy;
    String equal;
    int last = -1;

    Query(String path) {
        this.path = path;
    }

    private Query with(String orderBy, String equal, int last) {
        Query query = new Query(path);
        query.orderBy = orderBy;
        query.equal = equal;
        query.last = last;
        return query;
    }

    public Query orderByChild(String key) {
        return with(key, equal, last);
    }

    public Query equalTo(String value) {
        return with(orderBy, value, last);
    }

    /**
     * Any int is accepted: 0 leaves no children and a negative value means no limit, while the
     * real client rejects a limit below 1.
     */
    public Query limitToLast(int limit) {
        return with(orderBy, equal, limit);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot;
            try {
                snapshot = read();
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            listener.onDataChange(snapshot);
        });
    }

    private DataSnapshot read() throws Exception {
        String file = System.getProperty("firebase.database");
        Object node = new JSONObject(file == null ? "{}" : Files.readString(Paths.get(file)));
        for (String name : path.split("/")) {
            if (!name.isEmpty()) node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
        }
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            JSONObject json = (JSONObject) node;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                DataSnapshot child = new DataSnapshot(key, json.get(key), null);
                if (equal == null || equal.equals(childValue(child))) children.add(child);
            }
        }
        Comparator<DataSnapshot> byKey = (a, b) -> compareValues(keyValue(a.key), keyValue(b.key));
        Comparator<DataSnapshot> byChild = (a, b) -> compareValues(childValue(a), childValue(b));
        children.sort(orderBy == null ? byKey : byChild.thenComparing(byKey));
        if (last >= 0 && children.size() > last) children = children.subList(children.size() - last, children.size());
        return new DataSnapshot(path, node, children);
    }

    private Object childValue(DataSnapshot snapshot) {
        return snapshot.value instanceof JSONObject ? ((JSONObject) snapshot.value).opt(orderBy) : null;
    }

    /** Keys that are whole numbers order by value, before the others. */
    private static Object keyValue(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return key;
        }
    }

    /** Missing values first, then false, true, numbers, text, other nodes. */
    private static int compareValues(Object a, Object b) {
        int rankA = rank(a), rankB = rank(b);
        if (rankA != rankB) return Integer.compare(rankA, rankB);
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }
}
