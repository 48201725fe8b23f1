package com.quarivik.ponepro;

import com.quarivik.ponepro.connect.IChannelListener;

/**
 * Not finished: every request reports an invalid session (129) until the remote-camera client
 * is written.
 */
public class RemoteCam {
    private final IChannelListener mListener;
    public String lastCommandResponse = "";
    public int ble_connection_timeout;
    public boolean gatt_autoConnect_flag;

    public RemoteCam(IChannelListener listener) {
        mListener = listener;
    }

    private void fail() {
        mListener.onChannelEvent(129, null);
    }

    public void actionQuerySessionHolder() {
        fail();
    }

    public void appStatus() {
        fail();
    }

    public void closeBLEConnection() {
        fail();
    }

    public void forceSplit() {
        fail();
    }

    public void getAllPhotoFilesCount() {
        fail();
    }

    public void getAllSettings() {
        fail();
    }

    public void getAllVideoFilesCount() {
        fail();
    }

    public void getBatteryLevel() {
        fail();
    }

    public void getDeviceInfo() {
        fail();
    }

    public void getMediaInfo() {
        fail();
    }

    public void getPWD() {
        fail();
    }

    public void getRecordTime() {
        fail();
    }

    public void getTotalDiskSpace() {
        fail();
    }

    public void getTotalFileCount() {
        fail();
    }

    public void getTotalFreeSpace() {
        fail();
    }

    public void getWifiSettings() {
        fail();
    }

    public void reset() {
        fail();
    }

    public void restartWifi() {
        fail();
    }

    public void setClientInfo() {
        fail();
    }

    public void startLiveStream() {
        fail();
    }

    public void startRecord() {
        fail();
    }

    public void startSession() {
        fail();
    }

    public void startVF() {
        fail();
    }

    public void startWifi() {
        fail();
    }

    public void stopLiveStream() {
        fail();
    }

    public void stopPhoto() {
        fail();
    }

    public void stopRecord() {
        fail();
    }

    public void stopSession() {
        fail();
    }

    public void stopVF() {
        fail();
    }

    public void stopWifi() {
        fail();
    }

    public void takePhoto() {
        fail();
    }

    public void burnFW(String arg) {
        fail();
    }

    public void cancelGetFile(String arg) {
        fail();
    }

    public void cancelPutFile(String arg) {
        fail();
    }

    public void changeFolder(String arg) {
        fail();
    }

    public void debugLastCmdResponse(String arg) {
        fail();
    }

    public void deleteFile(String arg) {
        fail();
    }

    public void getFile(String arg) {
        fail();
    }

    public void getInfo(String arg) {
        fail();
    }

    public void getSettingOptions(String arg) {
        fail();
    }

    public void getThumb(String arg) {
        fail();
    }

    public void getZoomInfo(String arg) {
        fail();
    }

    public void listDir(String arg) {
        fail();
    }

    public void sendCommand(String arg) {
        fail();
    }

    public void setSetting(String arg) {
        fail();
    }

    public void setWifiSettings(String arg) {
        fail();
    }

    public void setBitRate(int mode) {
        fail();
    }

    public void setConnectivity(int type) {
        fail();
    }

    public void setMediaAttribute(String path, int flag) {
        fail();
    }

    public void setZoom(String type, int level) {
        fail();
    }

    public void setWifiIP(String host, int cmdPort, int dataPort) {
        fail();
    }

    public void setQuerySessionFlag(boolean flag) {
    }

    public String streamFile(String path) {
        return "";
    }
}
