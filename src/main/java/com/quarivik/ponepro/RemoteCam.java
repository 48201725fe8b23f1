/*
 * Runs a JSON request/reply session with a camera over two TCP sockets. startSession opens both
 * channels and starts a reader, then asks for the token that every later request must carry. Each
 * request waits on the single worker until the reader hands over a reply with the same msg_id, a
 * timeout or the lost marker, and then runs its optional callback. The reader splits the byte
 * stream into whole JSON objects and routes file notes apart from replies. In getFile, once the
 * camera accepts, a data thread reads exactly the announced size from the data channel and
 * compares its md5 with the completion note.
 */
package com.quarivik.ponepro;

import static com.quarivik.ponepro.constant.Constant.AmbaJsonCommand.*;

import android.bluetooth.BluetoothAdapter;
import android.os.Environment;

import com.quarivik.ponepro.connect.IChannelListener;
import com.quarivik.ponepro.constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The Ambarella remote-camera client behind MonitorActivity. Requests (JSON objects with the ids of
 * Constant.AmbaJsonCommand and the session token) go over the command channel one at a time on a
 * worker thread; a reader thread takes the camera's replies and notifications; file data comes
 * over the data channel. Events go to the listener from these threads.
 */
public class RemoteCam {
    /**
     * The wait in seconds, used three ways: for each reply in exchange, for the completion note
     * after a file, and (times 1000 ms) as the data socket's read timeout.
     */
    private static final int TIMEOUT_S = 10;
    /** Put in the reply queue when the command channel ends, so a waiting request gives up. */
    private static final JSONObject LOST = new JSONObject();

    /**
     * Callback run on the worker after the matching reply arrives; it gets negative rvals too, and
     * any exception it throws is dropped by request.
     */
    private interface Then {
        void run(JSONObject reply, int rval) throws Exception;
    }

    private final IChannelListener mListener;
    /**
     * A single thread, so the connect in startSession and all queued requests run strictly in
     * order, each waiting for its reply before the next goes out.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> daemon(r, "RemoteCam"));
    /**
     * Filled by the reader with every non-notification message and with LOST; exchange drains it.
     */
    private final BlockingQueue<JSONObject> mReplies = new LinkedBlockingQueue<>();
    /** get_file_complete and get_file_fail notifications. */
    private final BlockingQueue<JSONObject> mNotes = new LinkedBlockingQueue<>();
    /**
     * Host and ports are read when startSession connects, so setWifiIP must come before it to take
     * effect.
     */
    private String mHost = Constant.IP_ADDRESS;
    private int mCmdPort = 7878;
    private int mDataPort = 8787;
    /**
     * Volatile because the worker, reader and data threads read these while reset and received
     * swap them.
     */
    private volatile Socket mCmd;
    private volatile Socket mData;
    /**
     * 0 means no session: exchange refuses every request except start-session until the start
     * reply sets it.
     */
    private volatile int mToken;
    /**
     * Set by cancelGetFile and read by the data thread, which then deletes the file without a
     * failure event.
     */
    private volatile boolean mCancelled;
    /**
     * Nonzero makes startSession only report the Bluetooth adapter state instead of connecting.
     */
    private int mConnectivity;
    private boolean mQuerySession;
    /**
     * The camera folder after the last successful changeFolder; streamFile prefixes relative names
     * with it.
     */
    private String mPwd = "/tmp/SD0";
    public String lastCommandResponse = "";
    /** The connect timeout in seconds. */
    public int ble_connection_timeout = 10;
    /** Kept for a Bluetooth link, which the app has no device picker for. */
    public boolean gatt_autoConnect_flag;

    public RemoteCam(IChannelListener listener) {
        mListener = listener;
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    private void event(int type, Object param) {
        mListener.onChannelEvent(type, param);
    }

    private static void close(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * The timeout is in milliseconds, so the default 10 gives 10000; on failure the socket is
     * closed before rethrowing, so no unconnected socket is left open.
     */
    private Socket connect(int port) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(mHost, port), ble_connection_timeout * 1000);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    private void request(int msgId) {
        request(msgId, null, null, 0, null);
    }

    private void request(int msgId, Object type, Object param) {
        request(msgId, type, param, 0, null);
    }

    /** Queues the request; before is an event sent just before it goes out (0: none). */
    private void request(final int msgId, final Object type, final Object param, final int before, final Then then) {
        // The token is read when the task runs, not when it is queued, so requests queued behind
        // start-session carry the token it sets.
        mWorker.execute(() -> {
            try {
                // putOpt leaves out type and param when they are null, so the short overloads send
                // only msg_id and token.
                exchange(new JSONObject().put(KEY_MSGID, msgId).put(KEY_TOKEN, mToken).putOpt(KEY_TYPE, type)
                        .putOpt(KEY_PARAM, param).toString(), msgId, before, then);
            } catch (Exception e) {
                // a lost connection is told by the reader
            }
        });
    }

    /** On the worker: sends the text and waits for the reply of the same msg_id. */
    private void exchange(String text, int msgId, int before, Then then) throws Exception {
        // Without a session, anything but start-session is not sent; event 129 is raised instead.
        if (mToken == 0 && msgId != MSGID_AMBA_START_SESSION) {
            event(129, null);
            return;
        }
        // Read once, so a concurrent reset cannot null it between the check and the write.
        Socket cmd = mCmd;
        if (cmd == null) {
            return; // the connect failed and said so
        }
        if (before != 0) {
            event(before, null);
        }
        // Cleared before sending, so a late reply to an earlier, timed-out request cannot be taken
        // as this one's.
        mReplies.clear();
        cmd.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
        JSONObject reply;
        do {
            // Replies with another msg_id are skipped; each poll restarts the 10 s wait, so steady
            // unrelated traffic can lengthen it.
            reply = mReplies.poll(TIMEOUT_S, TimeUnit.SECONDS);
            if (reply == null) {
                // A timeout raises event 128; LOST returns quietly because the reader reports the
                // closed channel itself.
                event(128, null);
            }
            if (reply == null || reply == LOST) {
                return;
            }
        } while (reply.optInt(KEY_MSGID) != msgId);
        // A reply without rval counts as 0 through optInt.
        int rval = reply.optInt(KEY_RETURNVALUE);
        if (rval < 0) {
            event(4, "Request " + msgId + " failed: rval " + rval);
            if (rval == AMBAERROR_INVALID_TOKEN) {
                event(129, null);
            }
        }
        // then runs even for a negative rval, so each callback decides how to treat failure.
        if (then != null) {
            then.run(reply, rval);
        }
    }

    /** On the reader thread: every message the camera sends on the command channel. */
    private void read(Socket socket) {
        // Bytes build up in text until a whole JSON object is present; several objects from one
        // read are each handed on, and a partial one waits for more data.
        StringBuilder text = new StringBuilder();
        byte[] buffer = new byte[8192];
        try {
            InputStream in = socket.getInputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                // Each complete object is cut from the front, so text keeps only the unfinished
                // remainder.
                for (int end; (end = objectEnd(text)) > 0; text.delete(0, end)) {
                    received(text.substring(0, end).trim());
                }
            }
        } catch (IOException closed) {
            // told below
        }
        // Wakes any exchange still waiting on this channel.
        mReplies.offer(LOST);
        // A reader whose socket was reset or replaced stays silent; only the current command
        // channel reports event 132.
        if (socket == mCmd) {
            event(132, null);
        }
    }

    /** The length of the first whole JSON object in the text, or -1. */
    private static int objectEnd(CharSequence text) {
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Braces inside strings are ignored and an escaped character is skipped. For
            // {"a":"}"}{ the result is 9: the quoted } does not close anything, and the last } at
            // index 8 does.
            if (quoted) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    quoted = false;
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i + 1;
            }
        }
        return -1;
    }

    private void received(String text) {
        // Every message, parsed or not, first goes out as event 3 with its raw text.
        event(3, text);
        try {
            JSONObject message = new JSONObject(text);
            String type = message.optString(KEY_TYPE);
            // Any non-notification counts as a reply; notifications other than file complete and
            // fail end after event 3.
            if (message.optInt(KEY_MSGID) != MSGID_AMBA_NOTIFICATION) {
                mReplies.offer(message);
            } else if (type.equals(TYPE_FILE_COMPLETE) || type.equals(TYPE_FILE_FAILTURE)) {
                mNotes.offer(message);
                if (type.equals(TYPE_FILE_FAILTURE)) {
                    // the rest of the file will not come and bytes may be left: a new data channel
                    Socket old = mData;
                    // connect runs on the reader thread here, so command messages are not read
                    // during the connect wait.
                    mData = connect(mDataPort);
                    close(old);
                }
            }
        } catch (Exception e) {
            // not a JSON object, or no new data channel: the next transfer fails
        }
    }

    /** On its own thread: the file's bytes from the data channel, then the md5 check. */
    private void receive(File file, long size, String path) {
        boolean ok = false;
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The channel current at the start is used for the whole file; if it is null, the
            // exception takes the failure path.
            Socket data = mData;
            data.setSoTimeout(TIMEOUT_S * 1000);
            InputStream in = data.getInputStream();
            byte[] buffer = new byte[8192];
            int percent = -1;
            for (long got = 0; got < size; ) {
                // Never asks for more than the bytes still due, so later data stays in the socket.
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, size - got));
                if (n < 0) {
                    throw new EOFException();
                }
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                got += n;
                // Progress is sent only when the whole percent changes: for size 20000, a first
                // read of 8192 bytes gives 40. A size of 0 skips the loop, so there is no
                // division.
                if (got * 100 / size != percent) {
                    percent = (int) (got * 100 / size);
                    event(513, percent);
                }
            }
            // If no note arrives within the wait, ok stays false.
            JSONObject note = mNotes.poll(TIMEOUT_S, TimeUnit.SECONDS);
            if (note != null && !mCancelled) {
                event(518, null);
                // The digest is printed as 32 lowercase hex digits with leading zeros kept, to
                // compare as text with the note's md5sum.
                ok = String.format("%032x", new BigInteger(1, md5.digest())).equals(note.optString(KEY_MD5SUM));
            }
        } catch (Exception e) {
            // ok stays false
        }
        // On failure or cancel the partial file is removed; a cancel gets no failure event.
        if (ok && !mCancelled) {
            event(514, file.getPath());
        } else {
            file.delete();
            if (!mCancelled) {
                event(4, "Get file failed: " + path);
            }
        }
    }

    public void setWifiIP(String host, int cmdPort, int dataPort) {
        mHost = host;
        mCmdPort = cmdPort;
        mDataPort = dataPort;
    }

    public void setConnectivity(int type) {
        mConnectivity = type;
    }

    public void setQuerySessionFlag(boolean flag) {
        mQuerySession = flag;
    }

    /** Closes the channels and forgets the session. */
    public void reset() {
        // Fields are cleared before the sockets close, so readers woken by the close see socket !=
        // mCmd and send no event 132, and later requests get event 129 for the missing token.
        mToken = 0;
        Socket cmd = mCmd;
        Socket data = mData;
        mCmd = null;
        mData = null;
        close(cmd);
        close(data);
    }

    /** No Bluetooth link is ever opened. */
    public void closeBLEConnection() {
    }

    public void debugLastCmdResponse(String text) {
        // Wraps the text as a red HTML fragment for display.
        lastCommandResponse = "<font color=#cc0029>" + text + "<br ></font>";
    }

    public void startSession() {
        // Any nonzero connectivity takes the Bluetooth path: only event 131 (no adapter, or
        // adapter off) or event 130 is sent, and nothing connects.
        if (mConnectivity != 0) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            event(adapter == null || !adapter.isEnabled() ? 131 : 130, null);
            return;
        }
        // The connect is queued before the start-session request, so the request always runs after
        // it; if a channel is already open, only the request goes out.
        mWorker.execute(() -> {
            if (mCmd != null) {
                return;
            }
            event(32, null);
            try {
                final Socket cmd = connect(mCmdPort);
                try {
                    // Both channels must open. mCmd is set only after both do, so on failure
                    // exchange finds it null and drops the request while event 134 reports the
                    // failure.
                    mData = connect(mDataPort);
                } catch (IOException e) {
                    cmd.close();
                    throw e;
                }
                mCmd = cmd;
                // One reader per command socket, bound to this socket rather than to the field.
                daemon(() -> read(cmd), "RemoteCam reader").start();
            } catch (IOException e) {
                event(134, null);
            }
        });
        request(MSGID_AMBA_START_SESSION, null, null, 0, (reply, rval) -> {
            // On success the token is the reply's param; event 23 carries the token, or the
            // negative rval on failure.
            mToken = rval == 0 ? reply.optInt(KEY_PARAM) : 0;
            event(23, rval == 0 ? mToken : rval);
            // Event 40 is sent only when the camera has reached its client limit and
            // setQuerySessionFlag(true) was called.
            if (rval == AMBAERROR_REACH_MAX_CLNT && mQuerySession) {
                event(40, null);
            }
        });
    }

    public void stopSession() {
        request(MSGID_AMBA_STOP_SESSION, null, null, 0, (reply, rval) -> {
            // The token is kept if the camera refuses, so the session stays usable.
            if (rval == 0) {
                mToken = 0;
            }
            event(24, rval);
        });
    }

    /** Sends the text as given; the reply is the one with its msg_id. */
    public void sendCommand(final String text) {
        mWorker.execute(() -> {
            int msgId = 0; // the camera answers text that is not JSON with msg_id 0
            try {
                // A JSON text's own msg_id decides which reply ends the wait, and the token check
                // in exchange still applies.
                msgId = new JSONObject(text).optInt(KEY_MSGID);
            } catch (JSONException ignored) {
            }
            try {
                exchange(text, msgId, 0, null);
            } catch (Exception e) {
                // a lost connection is told by the reader
            }
        });
    }

    public void getAllSettings() {
        request(MSGID_AMBA_GET_ALL_CURRENT_SETTINGS, null, null, 0, (reply, rval) -> event(5, null));
    }

    public void getSettingOptions(String type) {
        request(MSGID_AMBA_GET_SINGLE_SETTING_OPTIONS, type, null);
    }

    /** typeAndValue: "type=value". */
    public void setSetting(String typeAndValue) {
        // The split keeps any later '=' in the value; text without '=' throws at setting[1] on the
        // caller's thread.
        String[] setting = typeAndValue.split("=", 2);
        request(MSGID_AMBA_SET_SETTING, setting[0], setting[1], 0, (reply, rval) -> event(10, reply));
    }

    public void setBitRate(int mode) {
        request(MSGID_AMBA_CHANGE_BITRATE, null, mode);
    }

    public void setClientInfo() {
        request(MSGID_AMBA_SET_CLIENT_INFO);
    }

    public void getTotalDiskSpace() {
        request(MSGID_AMBA_GET_SPACE, TYPE_TOTAL_SPACE, null);
    }

    public void getTotalFreeSpace() {
        request(MSGID_AMBA_GET_SPACE, TYPE_FREE_SPACE, null);
    }

    public void appStatus() {
        request(MSGID_AMBA_GET_SETTING, TYPE_APP_STATUS, null);
    }

    public void getDeviceInfo() {
        request(MSGID_AMBA_GET_DEVICEINFO);
    }

    public void getBatteryLevel() {
        request(MSGID_AMBA_GET_BATTERY_LEVEL);
    }

    public void setZoom(String type, int level) {
        request(MSGID_AMBA_DIGITAL_ZOOM, type, level);
    }

    public void getZoomInfo(String type) {
        request(MSGID_AMBA_DIGITAL_ZOOM_INFO, type, null);
    }

    public void burnFW(String path) {
        request(MSGID_AMAA_BURNIN_FW, null, path);
    }

    public void getTotalFileCount() {
        request(MSGID_AMBA_GET_NUMB_FILES, "total", null);
    }

    public void getAllPhotoFilesCount() {
        request(MSGID_AMBA_GET_NUMB_FILES, "photo", null);
    }

    public void getAllVideoFilesCount() {
        request(MSGID_AMBA_GET_NUMB_FILES, "video", null);
    }

    public void deleteFile(String path) {
        request(MSGID_AMBA_DEL_FILE, null, path);
    }

    public void listDir(String path) {
        // Event 33 goes out just before the listing request, and event 35 after its reply whatever
        // the rval.
        request(MSGID_AMBA_LS, null, path, 33, (reply, rval) -> event(35, null));
    }

    public void changeFolder(String path) {
        // Only a successful reply moves mPwd; event 13 is sent either way.
        request(MSGID_AMBA_CD, null, path, 0, (reply, rval) -> {
            if (rval == 0) {
                mPwd = reply.optString(KEY_PWD);
            }
            event(13, null);
        });
    }

    public void getPWD() {
        request(MSGID_AMBA_PWD);
    }

    /** Into the app's download folder; a name without a folder is in the camera's current one. */
    public void getFile(final String path) {
        // Reset per download, so a cancel of an earlier file does not stop this one and old notes
        // cannot be taken for this file's.
        mCancelled = false;
        mNotes.clear();
        // Only the last path segment is kept: "/tmp/SD0/A/x.mp4" is saved as x.mp4 under ptwo in
        // external storage, replacing any file of that name.
        final File file = new File(Environment.getExternalStorageDirectory() + "/ptwo/", path.substring(path.lastIndexOf('/') + 1));
        // Event 512 comes before the request. On rval 0 a separate thread reads the reply's size
        // in bytes, which leaves the worker free for further requests.
        request(MSGID_AMBA_GET_FILE, null, path, 512, (reply, rval) -> {
            if (rval == 0) {
                daemon(() -> receive(file, reply.optLong(KEY_SIZE), path), "RemoteCam data").start();
            }
        });
    }

    public void cancelGetFile(String path) {
        // Set at once, before the cancel request is sent, so the running transfer ends with its
        // file deleted and no completion or failure event.
        mCancelled = true;
        request(MSGID_AMBA_CANCEL_GET_FILE, null, path);
    }

    public void cancelPutFile(String path) {
        request(MSGID_AMBA_CANCEL_GET_FILE, null, path);
    }

    public void getThumb(String path) {
        request(MSGID_AMBA_GET_THUMB, TYPE_THUMB, path);
    }

    public void getInfo(String path) {
        request(MSGID_AMBA_GET_MEDIAINFO, null, path);
    }

    public void getMediaInfo() {
        request(MSGID_AMBA_GET_MEDIAINFO);
    }

    public void setMediaAttribute(String path, int flag) {
        // The flag goes in the type field and the path in param; event 36 carries the rval.
        request(MSGID_AMBA_SET_MEDIA_ATTRIBUTE, flag, path, 0, (reply, rval) -> event(36, rval));
    }

    public void startVF() {
        request(MSGID_AMBA_RESETVF);
    }

    public void stopVF() {
        request(MSGID_AMBA_STOP_VF);
    }

    public void startLiveStream() {
        // Event 1024 is sent before the request, then 1025 on success or 1026 otherwise.
        request(MSGID_AMBA_RESETVF, null, null, 1024, (reply, rval) -> event(rval == 0 ? 1025 : 1026, null));
    }

    public void stopLiveStream() {
        request(MSGID_AMBA_STOP_VF);
    }

    public void startRecord() {
        request(MSGID_AMBA_RECORD_START);
    }

    public void stopRecord() {
        request(MSGID_AMBA_RECORD_STOP);
    }

    public void getRecordTime() {
        request(MSGID_AMBA_GET_RECORD_TIME);
    }

    public void forceSplit() {
        request(MSGID_AMBA_FORCE_SPLIT);
    }

    public void takePhoto() {
        request(MSGID_AMBA_TAKE_PHOTO);
    }

    public void stopPhoto() {
        request(MSGID_AMBA_CONTINUE_CAPTURE_STOP);
    }

    public void restartWifi() {
        request(MSGID_AMBA_WIFI_RESTART);
    }

    public void setWifiSettings(String settings) {
        request(MSGID_AMBA_WIFI_INFO_SET, null, settings);
    }

    public void getWifiSettings() {
        request(MSGID_AMBA_WIFI_INFO_GET);
    }

    public void stopWifi() {
        request(MSGID_AMBA_WIFI_INFO_GET + 1);
    }

    public void startWifi() {
        request(MSGID_AMBA_WIFI_INFO_GET + 2);
    }

    public void actionQuerySessionHolder() {
        request(MSGID_AMBA_QUERY_SESSION_HOLDER);
    }

    /** The file's URL on the camera, which serves /tmp/SD0/... over HTTP as /DCIM/... */
    public String streamFile(String path) {
        return "http://" + mHost + (path.startsWith("/") ? path : mPwd + "/" + path).replaceFirst("^/tmp/SD0", "/DCIM");
    }
}
