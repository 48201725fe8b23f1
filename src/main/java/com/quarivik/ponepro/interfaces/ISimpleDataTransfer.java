/*
 * Callback that receives the last raw reply chunk from CommandSocket.doDataCallBack.
 */
package com.quarivik.ponepro.interfaces;

public interface ISimpleDataTransfer {
    public void transferData(String value);
}
