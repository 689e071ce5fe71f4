/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the in-memory tree
 * cancels no listener, so nothing makes one.
 */
package com.google.firebase.database;

public class DatabaseError {
}
