/*
 * Replacement for the PRO camera SDK (com.tonmind.ambasdk), which no registry serves. It does the
 * SDK's work over the camera's JSON command channel (port 7878): every call blocks until the
 * camera answers. The network work runs on one worker thread of its own, so the app may call it
 * from its main thread as it calls the SDK. Before startWithIp, or when the camera does not
 * answer, calls fail: -1, "" or an empty list or setting.
 */
package com.tonmind.ambasdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Keeps one shared instance. startWithIp drops any open socket, sends request 257 with token 0,
 * and stores the reply's param as the token that every later request carries. The socket opens
 * lazily on the worker thread, and any I/O failure closes it, so the next call reconnects. Replies
 * that arrive glued together are split at each }{ before parsing, and a tail that does not yet
 * parse is kept for the next read to complete. Media listings recurse into every entry whose name
 * ends in a slash.
 */
public class AmbaSDK {
    private static final int PORT = 7878;
    private static final int TIMEOUT_MS = 3000;
    private static final String CARD_ROOT = "/tmp/SD0";
    private static AmbaSDK instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AmbaSDK");
            thread.setDaemon(true);
            return thread;
        }
    });
    private String cameraIp;
    private Socket socket;
    private int token;

    public static synchronized AmbaSDK getInstance() {
        if (instance == null) {
            instance = new AmbaSDK();
        }
        return instance;
    }

    /**
     * Opens the command channel to the camera and starts a session; 0 when it started.
     */
    public int startWithIp(String cameraIp, String phoneIp) {
        this.cameraIp = cameraIp;
        closeSocket();
        JSONObject reply = call(new JSONObject(), 257);
        token = reply.optInt("param");
        return reply.optInt("rval", -1);
    }

    public AmbaSetting getAllCurrentSetting() {
        AmbaSetting setting = new AmbaSetting();
        JSONArray param = call(new JSONObject(), 3).optJSONArray("param");
        for (int i = 0; param != null && i < param.length(); i++) {
            JSONObject item = param.optJSONObject(i);
            Iterator<String> keys = item == null ? null : item.keys();
            while (keys != null && keys.hasNext()) {
                String key = keys.next();
                setting.values.put(key, item.optString(key));
            }
        }
        return setting;
    }

    public String getSettingItem(String key) {
        return call(object("type", key), 1).optString("param");
    }

    public int settingDeviceItem(String key, String value) {
        return rval(call(object("type", key, "param", value), 2));
    }

    public int settingDeviceTime(String time) {
        return settingDeviceItem("camera_clock", time);
    }

    public int startDeviceRecord() {
        return rval(call(new JSONObject(), 513));
    }

    public int stopDeviceRecord() {
        return rval(call(new JSONObject(), 514));
    }

    public int stopDeviceVF() {
        return rval(call(new JSONObject(), 260));
    }

    public int resetDeviceVF() {
        return rval(call(new JSONObject(), 259));
    }

    /**
     * The new photo's path on the camera, or "" when none was taken.
     */
    public String deviceTakePhoto() {
        JSONObject reply = call(new JSONObject(), 769);
        return rval(reply) == 0 ? reply.optString("param") : "";
    }

    public int formatSDCard() {
        return rval(call(object("param", "D:"), 4));
    }

    public int restoreDevice() {
        return settingDeviceItem("Apk_default", "on");
    }

    public int upgrade(String firmwarePath) {
        return rval(call(object("param", firmwarePath), 8));
    }

    /**
     * In KB, -1 when the camera did not say.
     */
    public int getSDCardTotalSpace() {
        return call(object("type", "total"), 5).optInt("param", -1);
    }

    public int getSDCardFreeSpace() {
        return call(object("type", "free"), 5).optInt("param", -1);
    }

    /**
     * The card's root entry, then every file under AMBA.
     */
    public List<AmbaFile> listAllMediaFiles() {
        List<AmbaFile> files = new ArrayList<>();
        files.add(new AmbaFile("SD0", CARD_ROOT));
        listTree(CARD_ROOT + "/AMBA/", files);
        return files;
    }

    public List<AmbaFile> listAllEventFiles() {
        List<AmbaFile> files = new ArrayList<>();
        listTree(CARD_ROOT + "/EVENT/", files);
        return files;
    }

    private void listTree(String folder, List<AmbaFile> files) {
        JSONArray listing = call(object("param", folder), 0x0502).optJSONArray("listing");
        for (int i = 0; listing != null && i < listing.length(); i++) {
            Iterator<String> names = listing.optJSONObject(i).keys();
            while (names.hasNext()) {
                String name = names.next();
                if (name.endsWith("/")) {
                    listTree(folder + name, files);
                } else {
                    files.add(new AmbaFile(name, folder + name));
                }
            }
        }
    }

    private static JSONObject object(String... keysAndValues) {
        try {
            JSONObject object = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            return object;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static int rval(JSONObject reply) {
        return reply.optInt("rval", -1);
    }

    /**
     * Sends one request and waits for the camera's reply to it; an empty object when there is
     * none.
     */
    private JSONObject call(final JSONObject request, final int msgId) {
        if (cameraIp == null) {
            return new JSONObject();
        }
        try {
            return worker.submit(new Callable<JSONObject>() {
                @Override
                public JSONObject call() throws Exception {
                    request.put("msg_id", msgId).put("token", msgId == 257 ? 0 : token);
                    try {
                        return exchange(request, msgId);
                    } catch (IOException e) {
                        closeSocket();
                        return new JSONObject();
                    }
                }
            }).get();
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private JSONObject exchange(JSONObject request, int msgId) throws IOException {
        if (socket == null) {
            socket = new Socket();
            socket.connect(new InetSocketAddress(cameraIp, PORT), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
        }
        OutputStream out = socket.getOutputStream();
        out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
        InputStream in = socket.getInputStream();
        StringBuilder text = new StringBuilder();
        byte[] buffer = new byte[8192];
        while (true) {
            int len = in.read(buffer);
            if (len < 0) {
                throw new IOException("camera closed the channel");
            }
            text.append(new String(buffer, 0, len, StandardCharsets.UTF_8));
            // a reply to another request (or a notification) is skipped
            for (String message : text.toString().replace("}{", "}\n{").split("\n")) {
                try {
                    JSONObject reply = new JSONObject(message);
                    text.setLength(0);
                    if (reply.optInt("msg_id") == msgId) {
                        return reply;
                    }
                } catch (JSONException incomplete) {
                    text.setLength(0);
                    text.append(message);
                }
            }
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
