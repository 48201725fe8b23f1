/*
 * Stand-in for the dash cam itself (a device): it serves the camera's three ports on the address
 * of the system property camera.ip from an SD-card folder it is given - 7878 the JSON command
 * channel, 80 HTTP files of the card, 8787 the data channel for file transfers. Settings, record
 * state, Wi-Fi name and sessions are kept in memory, and every answer is computed from them and
 * from the folder. A PRO card holds AMBA/ (served over HTTP under /DCIM/), a MAX card VIDEO/,
 * EVENT/ and PHOTO/. Tests and the start (StartApp) run it in-process.
 */
package camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraStandIn {
    public static final int COMMAND_PORT = 7878;
    public static final int HTTP_PORT = 80;
    public static final int DATA_PORT = 8787;
    /** The device path of the card's root. */
    public static final String CARD_ROOT = "/tmp/SD0";

    /** Each setting's default and the values it takes; an empty list takes any value. */
    private static final Object[][] SETTINGS = {
            {"micphone", "on", "on", "off"},
            {"g_sensor_sensitity", "mid", "off", "low", "mid", "high"},
            {"speaker_volume", "mid", "off", "low", "mid", "high"},
            {"parking_sensor_sensitity", "mid", "off", "low", "mid", "high"},
            {"beep_sound", "on", "on", "off"},
            {"video_log_duration", "1min", "1min", "2min", "3min"},
            {"Apk_video_res", "1080P", "1080P", "720P"},
            {"Apk_video_res1", "720P", "1080P", "720P"},
            {"Apk_trouble_file", "close", "open", "close"},
            {"streaming_source", "vin_0", "vin_0", "vin_1"},
            {"camera_clock", "2026-01-01 00:00:00"},
            {"audio_mic", "on", "on", "off"},
            {"gsensor_setting", "medium", "off", "low", "medium", "high"},
            {"parking_mode", "medium", "off", "low", "medium", "high"},
            {"hw_version", "HW1.0"},
            {"fw_version", "FW1.0"},
            {"fw_datetime", "2026-01-01"},
    };

    public final File card;
    /** The card's size in KB; the free space is this less the files on it. */
    public volatile long capacityKB = 32L * 1024 * 1024;
    public final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    public volatile boolean recording = true;
    public volatile boolean viewfinder = true;
    public volatile String wifiName = "P-ONE_MAX_0001";
    public volatile int zoom;
    public volatile int bitRate;
    /** Every request the camera took, in order, as its text. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Every HTTP path the camera was asked for, in order. */
    public final List<String> httpRequests = new CopyOnWriteArrayList<>();

    private final Set<Integer> tokens = Collections.synchronizedSet(new java.util.HashSet<Integer>());
    private final Set<String> readOnly = Collections.synchronizedSet(new java.util.HashSet<String>());
    private final List<Socket> dataClients = new CopyOnWriteArrayList<>();
    private final List<Socket> commandClients = new CopyOnWriteArrayList<>();
    private final List<Thread> acceptors = new CopyOnWriteArrayList<>();
    private volatile String workingFolder = CARD_ROOT;
    private volatile boolean cancelTransfer;
    private int nextToken = 1;
    private long recordStart = System.currentTimeMillis();
    private ServerSocket commandServer;
    private ServerSocket dataServer;
    private HttpServer httpServer;

    public CameraStandIn(File card) {
        this.card = card;
        restoreDefaults();
    }

    public static String host() {
        return System.getProperty("camera.ip", "192.168.42.1");
    }

    public void start() throws IOException {
        InetAddress address = InetAddress.getByName(host());
        commandServer = new ServerSocket();
        commandServer.setReuseAddress(true);
        commandServer.bind(new InetSocketAddress(address, COMMAND_PORT));
        dataServer = new ServerSocket();
        dataServer.setReuseAddress(true);
        dataServer.bind(new InetSocketAddress(address, DATA_PORT));
        httpServer = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 8);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveFile(exchange);
            }
        });
        httpServer.start();
        accept(commandServer, true);
        accept(dataServer, false);
    }

    public void stop() {
        try {
            commandServer.close();
            dataServer.close();
            for (Socket socket : commandClients) {
                socket.close();
            }
            for (Socket socket : dataClients) {
                socket.close();
            }
            // a closed port is free for the next start only once its accept thread has left
            for (Thread acceptor : acceptors) {
                acceptor.join(1000);
            }
        } catch (IOException | InterruptedException ignored) {
        }
        httpServer.stop(0);
    }

    /** Closes every open command connection, as a camera that goes away does. */
    public void dropConnections() throws IOException {
        for (Socket socket : commandClients) {
            socket.close();
        }
    }

    public synchronized void restoreDefaults() {
        settings.clear();
        for (Object[] setting : SETTINGS) {
            settings.put((String) setting[0], (String) setting[1]);
        }
    }

    private void accept(final ServerSocket server, final boolean commands) {
        Thread thread = new Thread("camera " + server.getLocalPort()) {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        if (commands) {
                            commandClients.add(socket);
                            new Thread("camera client") {
                                @Override
                                public void run() {
                                    serveCommands(socket);
                                }
                            }.start();
                        } else {
                            dataClients.add(socket);
                        }
                    } catch (IOException closed) {
                        return;
                    }
                }
            }
        };
        thread.setDaemon(true);
        acceptors.add(thread);
        thread.start();
    }

    /** Each read is taken as one or more whole requests; text that is not one is answered -9. */
    private void serveCommands(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                for (String text : splitObjects(new String(buffer, 0, len, StandardCharsets.UTF_8))) {
                    requests.add(text);
                    JSONObject reply;
                    try {
                        reply = answer(new JSONObject(text), out);
                    } catch (JSONException e) {
                        reply = reply(0, -9);
                    }
                    send(out, reply);
                }
            }
        } catch (IOException | JSONException closed) {
            // the client went away
        } finally {
            commandClients.remove(socket);
        }
    }

    /** Splits text at the end of each top-level object; what is left over is one more piece. */
    static List<String> splitObjects(String text) {
        List<String> pieces = new ArrayList<>();
        int depth = 0;
        int start = 0;
        boolean inString = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                pieces.add(text.substring(start, i + 1).trim());
                start = i + 1;
            }
        }
        if (!text.substring(start).trim().isEmpty()) {
            pieces.add(text.substring(start).trim());
        }
        return pieces;
    }

    private synchronized void send(OutputStream out, JSONObject reply) throws IOException {
        out.write(reply.toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static JSONObject reply(int msgId, int rval) throws JSONException {
        return new JSONObject().put("rval", rval).put("msg_id", msgId);
    }

    private JSONObject answer(JSONObject request, OutputStream out) throws JSONException, IOException {
        int msgId = request.getInt("msg_id");
        if (msgId == 257) {
            synchronized (this) {
                int token = nextToken++;
                tokens.add(token);
                return reply(msgId, 0).put("param", token);
            }
        }
        if (!tokens.contains(request.optInt("token", -1))) {
            return reply(msgId, -4);
        }
        String type = request.optString("type");
        String param = request.optString("param");
        switch (msgId) {
            case 258:
                tokens.remove(request.optInt("token"));
                return reply(msgId, 0);
            case 134217753:
            case 0x0105:
            case 0x0302:
            case 0x0601:
            case 0x0604:
            case 0x0605:
            case 0x0701:
                return reply(msgId, 0);
            case 259:
                viewfinder = true;
                return reply(msgId, 0);
            case 260:
                viewfinder = false;
                return reply(msgId, 0);
            case 513:
            case 514:
                if (recording == (msgId == 513)) {
                    return reply(msgId, -14);
                }
                recording = msgId == 513;
                recordStart = System.currentTimeMillis();
                return reply(msgId, 0);
            case 0x0203:
                return recording ? reply(msgId, 0).put("param", (System.currentTimeMillis() - recordStart) / 1000)
                        : reply(msgId, -14);
            case 0x0204:
                return reply(msgId, recording ? 0 : -14);
            case 769:
                return reply(msgId, 0).put("param", takePhoto());
            case 1:
                if (type.equals("app_status")) {
                    return reply(msgId, 0).put("type", type).put("param", recording ? "record" : viewfinder ? "vf" : "idle");
                }
                return settings.containsKey(type) ? reply(msgId, 0).put("type", type).put("param", settings.get(type))
                        : reply(msgId, -24);
            case 2:
                return setSetting(type, param);
            case 3:
                JSONArray all = new JSONArray();
                synchronized (settings) {
                    for (Map.Entry<String, String> entry : settings.entrySet()) {
                        all.put(new JSONObject().put(entry.getKey(), entry.getValue()));
                    }
                }
                return reply(msgId, 0).put("param", all);
            case 9:
                Object[] setting = setting(type);
                if (setting == null) {
                    return reply(msgId, -24);
                }
                JSONArray options = new JSONArray();
                for (int i = 2; i < setting.length; i++) {
                    options.put(setting[i]);
                }
                return reply(msgId, 0).put("type", type).put("options", options).put("permission", "settable");
            case 4:
                for (File file : files(card)) {
                    file.delete();
                }
                return reply(msgId, 0);
            case 5:
                long usedKB = 0;
                for (File file : files(card)) {
                    usedKB += (file.length() + 1023) / 1024;
                }
                if (type.equals("total")) {
                    return reply(msgId, 0).put("type", type).put("param", capacityKB);
                }
                return type.equals("free") ? reply(msgId, 0).put("type", type).put("param", Math.max(0, capacityKB - usedKB))
                        : reply(msgId, -24);
            case 6:
                int count = 0;
                for (File file : files(card)) {
                    String name = file.getName().toUpperCase();
                    boolean photo = name.endsWith(".JPG") && !file.getParentFile().getName().endsWith("thumb")
                            && !hasVideo(file);
                    boolean video = name.endsWith(".MP4");
                    if (type.equals("total") ? photo || video : type.equals("photo") ? photo : video) {
                        count++;
                    }
                }
                return reply(msgId, 0).put("type", type).put("param", count);
            case 8:
                return reply(msgId, local(param).isFile() ? 0 : -26);
            case 11:
                return reply(msgId, 0).put("fw_ver", settings.get("fw_version")).put("hw_ver", settings.get("hw_version"))
                        .put("updater_ver", "UP1.0").put("brand", "P-ONE").put("model", wifiName);
            case 13:
                return reply(msgId, 0).put("type", "adapter").put("param", "100");
            case 14:
                zoom = request.optInt("param");
                return reply(msgId, 0);
            case 15:
                return reply(msgId, 0).put("type", type).put("param", zoom);
            case 16:
                bitRate = request.optInt("param");
                return reply(msgId, 0);
            case 0x0402:
            case 0x0401:
                File media = local(param);
                if (!media.isFile()) {
                    return reply(msgId, -26);
                }
                return reply(msgId, 0).put("size", media.length())
                        .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(media.lastModified())))
                        .put("media_type", media.getName().toUpperCase().endsWith(".MP4") ? "mov" : "jpg")
                        .put("read_only", readOnly.contains(param));
            case 0x0403:
                if (!local(param).isFile()) {
                    return reply(msgId, -26);
                }
                if (request.optInt("type") == 1) {
                    readOnly.add(param);
                } else {
                    readOnly.remove(param);
                }
                return reply(msgId, 0);
            case 0x0501:
                return reply(msgId, !readOnly.contains(param) && local(param).delete() ? 0 : -26);
            case 0x0502:
                return listFolder(msgId, param.isEmpty() ? workingFolder : absolute(param));
            case 0x0503:
                if (!local(absolute(param)).isDirectory()) {
                    return reply(msgId, -26);
                }
                workingFolder = absolute(param).replaceAll("/+$", "");
                return reply(msgId, 0).put("pwd", workingFolder);
            case 0x0504:
                return reply(msgId, 0).put("pwd", workingFolder);
            case 0x0505:
                return getFile(msgId, absolute(param), request.optLong("offset"), out);
            case 0x0507:
                cancelTransfer = true;
                return reply(msgId, 0);
            case 1538:
                if (param.isEmpty()) {
                    return reply(msgId, -25);
                }
                wifiName = param;
                return reply(msgId, 0);
            case 1539:
                return reply(msgId, 0).put("param", wifiName);
            case 268435458:
                String folder = type.equals("normal") ? "VIDEO/M_video" : type.equals("event") ? "EVENT/M_video"
                        : type.equals("photo") ? "PHOTO/M_photo" : null;
                if (folder == null) {
                    return reply(msgId, -24);
                }
                JSONArray listing = new JSONArray();
                String[] names = new File(card, folder).list();
                if (names != null) {
                    Arrays.sort(names);
                    for (String name : names) {
                        listing.put(new JSONObject().put("filename", name).put("filepath", CARD_ROOT + "/" + folder + "/" + name));
                    }
                }
                return reply(msgId, 0).put("listing", listing);
            default:
                return reply(msgId, -23);
        }
    }

    private Object[] setting(String key) {
        for (Object[] setting : SETTINGS) {
            if (setting[0].equals(key)) {
                return setting;
            }
        }
        return null;
    }

    private JSONObject setSetting(String type, String value) throws JSONException {
        if (type.equals("Apk_default")) {
            restoreDefaults();
            return reply(2, 0).put("type", type).put("param", value);
        }
        Object[] setting = setting(type);
        if (setting == null) {
            return reply(2, -24).put("type", type);
        }
        if (setting.length > 2 && !Arrays.asList(setting).subList(2, setting.length).contains(value)) {
            return reply(2, -13).put("type", type).put("param", value);
        }
        settings.put(type, value);
        return reply(2, 0).put("type", type).put("param", value);
    }

    /** A new photo on the card, named as the camera family names them; its device path. */
    private String takePhoto() throws IOException {
        Date now = new Date();
        File photo;
        File amba = new File(card, "AMBA");
        if (amba.isDirectory()) {
            File folder = new File(amba, new SimpleDateFormat("yyMMdd").format(now) + "000");
            folder.mkdirs();
            photo = new File(folder, new SimpleDateFormat("HHmmss").format(now) + String.format("%02d", folder.list().length % 100) + ".JPG");
        } else {
            File folder = new File(card, "PHOTO/M_photo");
            folder.mkdirs();
            photo = new File(folder, "PHOTO" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(now) + "_A.JPG");
        }
        OutputStream out = new java.io.FileOutputStream(photo);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        return CARD_ROOT + photo.getPath().substring(card.getPath().length());
    }

    private boolean hasVideo(File jpg) {
        return new File(jpg.getParentFile(), jpg.getName().replaceAll("\\.(jpg|JPG)$", ".MP4")).isFile();
    }

    private JSONObject listFolder(int msgId, String path) throws JSONException {
        File folder = local(path);
        String[] names = folder.list();
        if (names == null) {
            return reply(msgId, -26);
        }
        Arrays.sort(names);
        JSONArray listing = new JSONArray();
        for (String name : names) {
            File file = new File(folder, name);
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified()));
            listing.put(file.isDirectory() ? new JSONObject().put(name + "/", date)
                    : new JSONObject().put(name, file.length() + " bytes|" + date));
        }
        return reply(msgId, 0).put("listing", listing);
    }

    /** Answers the request, then sends the file's bytes on the data channel and a notification. */
    private JSONObject getFile(int msgId, final String path, long offset, final OutputStream out) throws JSONException, IOException {
        final File file = local(path);
        if (!file.isFile() || dataClients.isEmpty()) {
            return reply(msgId, -26);
        }
        final Socket data = dataClients.get(dataClients.size() - 1);
        final long start = Math.min(offset, file.length());
        cancelTransfer = false;
        new Thread("camera transfer") {
            @Override
            public void run() {
                try {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    InputStream in = new FileInputStream(file);
                    in.skip(start);
                    byte[] buffer = new byte[4096];
                    int len;
                    long sent = 0;
                    while (!cancelTransfer && (len = in.read(buffer)) > 0) {
                        data.getOutputStream().write(buffer, 0, len);
                        md5.update(buffer, 0, len);
                        sent += len;
                    }
                    in.close();
                    data.getOutputStream().flush();
                    StringBuilder hex = new StringBuilder();
                    for (byte b : md5.digest()) {
                        hex.append(String.format("%02x", b));
                    }
                    send(out, cancelTransfer
                            ? reply(7, 0).put("type", "get_file_fail").put("param", path).put("bytes sent", sent)
                            : reply(7, 0).put("type", "get_file_complete").put("param", path).put("md5sum", hex.toString())
                            .put("bytes sent", sent));
                } catch (Exception e) {
                    // the phone went away
                }
            }
        }.start();
        return reply(msgId, 0).put("size", file.length() - start).put("rem_size", 0);
    }

    private String absolute(String path) {
        return path.startsWith("/") ? path : workingFolder + "/" + path;
    }

    /** The card file of a device path (/tmp/SD0/...); anything else is not on the card. */
    private File local(String devicePath) {
        if (!devicePath.startsWith(CARD_ROOT) || devicePath.contains("..")) {
            return new File(card, "\0none");
        }
        return new File(card, devicePath.substring(CARD_ROOT.length()));
    }

    private static List<File> files(File folder) {
        List<File> all = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    all.addAll(files(child));
                } else {
                    all.add(child);
                }
            }
        }
        return all;
    }

    /** HTTP GET of a card file: /DCIM/REL is AMBA's and EVENT's device path /tmp/SD0/REL. */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        httpRequests.add(path);
        File file = new File(card, path.startsWith("/DCIM/") ? path.substring(5) : path);
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        OutputStream body = exchange.getResponseBody();
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) > 0) {
            body.write(buffer, 0, len);
        }
        in.close();
        body.close();
    }
}
