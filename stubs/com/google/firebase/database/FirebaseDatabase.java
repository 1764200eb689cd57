// Stand-in for the Firebase Realtime Database client: the database is the JSON file named by the
// system property "firebase.database" (none: an empty database).
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() {
        // Returns a new instance on each call; the real getInstance returns one shared instance.
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
