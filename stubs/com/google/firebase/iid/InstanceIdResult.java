package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance id result (firebase-iid with this API is not served): the
 * install's id and its push token.
 */
public interface InstanceIdResult {

    String getId();

    String getToken();
}
