/*
 * Callback through which a channel reports an event type, a parameter and optional strings.
 */
package com.quarivik.ponepro.connect;

public interface IChannelListener {
    void onChannelEvent(int type, Object param, String... extra);
}
