/*
 * Callback through which a fragment passes an action ID, an object and optional integers.
 */
package com.quarivik.ponepro.connect;

public interface IFragmentListener {
    void onFragmentAction(int actionID, Object obj, Integer... extra);
}
