/*
 * Keeps one Netty 3 client connection to a device command port, writes JSON commands as plain
 * strings and parses the JSON replies. connect() closes any open channel and, after half a second
 * on a background thread, opens a new one; once connected, the handler waits a second and writes a
 * message with token 0, and a reply whose msg_id equals Constant.API_START_SESSION supplies the
 * token placed in every later command. Incoming chunks are appended to result_json until one ends
 * with '}', then jsonOperation parses the text and, for file-list replies, rebuilds normalVideos.
 * Each command method clears result_json before writing; callers read results through
 * doCallBackMethod or doDataCallBack.
 */
package com.quarivik.ponepro.socket;

import android.util.Log;

import com.quarivik.ponepro.entity.NormalVideo;
import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.interfaces.INormalVideo;
import com.quarivik.ponepro.interfaces.ISimpleDataTransfer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.string.StringDecoder;
import org.jboss.netty.handler.codec.string.StringEncoder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandSocket {
    /**
     * Shared instance created by the first getInstance call; the constructor is public, so other
     * instances with their own bootstrap can also be made.
     */
    private static CommandSocket instance = null;

    public String ip = Constant.IP_ADDRESS;
    private int port = 7878; // 设备命令端口
    /**
     * Set from the param of a session-start reply in messageReceived or jsonOperation, and
     * concatenated unquoted after "token": in every command string.
     */
    public String tokenNum = ""; //用于存储永久使用的TokenNum
    /**
     * Cleared by each command method just before it writes, so the next reply is assembled from
     * scratch.
     */
    public String result_json = ""; //用来拼json，判断接收到的数据接没接完
    /**
     * Holds only the most recent chunk seen by messageReceived, not the accumulated text; this is
     * what doDataCallBack hands out.
     */
    public String result_json_str = "";
    /**
     * Result of the latest bootstrap.connect; it is assigned on a background thread, so it stays
     * null (or holds the previous connection) for about half a second after connect() returns.
     */
    public ChannelFuture future = null;
    /**
     * Set by getNormalVideo, getEventVideo and getPhote to normalVideo, eventVideo or photo, and
     * read by jsonOperation to decide which list branch handles a file-list reply.
     */
    private String docType = "normalVideo";//用来判断是查询什么列表的
    /**
     * normalVideos is replaced with a fresh list by every file-list reply, whichever docType is
     * active, and stays null until the first one is parsed.
     */
    private List<NormalVideo> normalVideos,photos;
    public INormalVideo mINormalVideo;
    //回调
    public ISimpleDataTransfer mDataTransfer;
    public static CommandSocket getInstance() {
        if(instance == null) {
            instance = new CommandSocket();
        }
        return instance;
    }

    /**
     * NIO client channel factory with two cached thread pools; as a field initializer it exists
     * before the constructor body sets its pipeline factory.
     */
    final ClientBootstrap bootstrap = new ClientBootstrap(
            new NioClientSocketChannelFactory(
                    Executors.newCachedThreadPool(),
                    Executors.newCachedThreadPool()
            ));


    /**
     * Each new channel gets its own pipeline: the decoder turns received bytes into a String, the
     * encoder turns written Strings into bytes, and the handler sees decoded strings. No framing
     * decoder is present, so one message event is whatever chunk arrived, which is why
     * messageReceived reassembles replies.
     */
    public CommandSocket() {
        bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
            @Override
            public ChannelPipeline getPipeline() {
                ChannelPipeline pipeline = Channels.pipeline();
                pipeline.addLast("decoder", new StringDecoder());
                pipeline.addLast("encoder", new StringEncoder());
                pipeline.addLast("handler", new CommandChannelHandler());
                return pipeline;
            }
        });
    }

    /**
     * Closes the channel only when it is both open and connected; future keeps its reference, so
     * command methods still find a non-null channel afterwards.
     */
    public void disConnect() {
        if(future != null && future.getChannel() != null){
            if(future.getChannel().isOpen() && future.getChannel().isConnected()){
                future.getChannel().unbind();
                future.getChannel().close();
            }
        }
    }

    /**
     * Any open channel is closed first so only one connection is active; the new connection is
     * then started on a separate thread.
     */
    public void connect() {
        if(future != null  && future.getChannel() != null){
            if(future.getChannel().isOpen() && future.getChannel().isConnected()){
                future.getChannel().unbind();
                future.getChannel().close();
            }
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // Delay of 500 ms before connecting; an interrupt only prints the trace and
                    // the connect still happens.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.d("GHB", "channelConnecting...");
                // bootstrap.connect returns at once without waiting for the connection;
                // channelConnected fires later on a Netty thread.
                future =  bootstrap.connect(new InetSocketAddress(ip, port));
            }
        }.start();
    }

    /**
     * Inner handler that writes straight into the enclosing instance's fields (tokenNum,
     * result_json, result_json_str); its callbacks run on Netty worker threads, not the caller's
     * thread.
     */
    class CommandChannelHandler extends SimpleChannelHandler {
        @Override
        public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e)
                throws Exception {
            // Only logs; future is left pointing at the closed channel, so reconnecting goes
            // through connect().
            super.channelClosed(ctx, e);
            Log.d("GHB", "channelClosed");
        }

        /**
         * Starts a thread that waits one second and then writes the opening message through
         * future's channel rather than ctx, so it relies on future having been assigned by then.
         */
        @Override
        public void channelConnected(final ChannelHandlerContext ctx,
                                     ChannelStateEvent e) throws Exception {
            Log.d("GHB", "channelConnected");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Token is sent as 0 because no session token exists yet; the reply to this
                    // message is expected to carry the real one in param.
                    future.getChannel().write("{\"msg_id\":257,\"token\":0}");
                    }
            }).start();
            super.channelConnected(ctx, e);
        }

        /**
         * Each chunk is parsed on its own, and any JSONException is swallowed, leaving msg_id
         * empty so none of the msg_id checks below match. For example a list reply split into
         * {"msg_id":...,"listing":[ and ...]} fails to parse as the first chunk, is appended to
         * result_json, and only the second chunk, ending in '}', triggers jsonOperation on the
         * joined text.
         */
        @Override
        public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
            String _json = (String) e.getMessage();
            Log.d("GHB","MCommandChannelHandleressage" + _json);
            result_json_str =_json;
           String msg_id = "";
           String token = "";
            try {
                // param is read only for session-start replies; getString throws if msg_id or
                // param is missing, which lands in the empty catch.
                JSONObject json = new JSONObject(_json);
                msg_id = json.getString("msg_id");
                if (msg_id.equals(Constant.API_START_SESSION)) {
                    token = json.getString("param");
                }
            } catch (JSONException e1) {
            }
            // tokenNum is updated here only when this single chunk parsed; jsonOperation repeats
            // the same extraction on the joined text.
            if(msg_id.equals(Constant.API_START_SESSION)) {
                tokenNum = token;//将tokenNum保存
            }
            if(msg_id.equals(Constant.API_TAKE_PHOTO)) {
                Log.d("GHB", "TakePhoto" + _json);
            }
            if(msg_id.equals(Constant.API_RECORD_START)) {
                Log.d("GHB", "RECORD_START" + _json);
            }
            if(msg_id.equals(Constant.API_RECORD_STOP)) {
                Log.d("GHB", "RECORD_STOP" + _json);
            }
            // result_json is not cleared after jsonOperation, only by the next command method, so
            // a second reply arriving with no command in between is appended to the first and
            // reaches jsonOperation as text containing "}{".
            if(_json.endsWith("}")){
                result_json=result_json+_json;
                jsonOperation(result_json);
            }else{
                result_json=result_json+_json;//拼接json
            }


        }
    }
    /**
     * Handles the assembled reply text: text holding two or more back-to-back objects is split and
     * logged piece by piece, without any token or list handling, while a single object is parsed
     * and routed by msg_id and docType.
     */
    public void jsonOperation(String jsonArrary) {
            if(jsonArrary.contains("}{")){
                // Marks each object boundary, e.g. {"a":1}{"b":2} becomes
                // {"a":1}ImSeparator{"b":2}, which split turns into two strings.
                String array = jsonArrary.replaceAll("\\}\\{","}ImSeparator{");
                Log.d("GHB","jsonArray String =" + array);
                //以ImSeparator为标记将json进行分割,存放在数组中
                String[] arrays = array.split("ImSeparator");
                for(int a=0;a<arrays.length;a++){
                    Log.d("GHB", "jsonArray []" +  a + "=" + arrays[a].toString() );
                }
            }else{
                Log.d("GHB","jsonArray String else  =" + jsonArrary);
                //根据msgid来解析不同的json
                String msg_id = "";
                String token = "";//tokenNum
                // Parse failure leaves msg_id as the empty string, so none of the list branches
                // below run.
                try {
                JSONObject json = new JSONObject(jsonArrary);
                msg_id = json.getString("msg_id");
                if(msg_id.equals(Constant.API_START_SESSION)) {
                    token = json.getString("param");
                    tokenNum = token;//将tokenNum保存
                }
                } catch (JSONException e) {
                //do nothing
                }
                // File-list branch for normal videos: a new list is built from the "listing" array
                // with one NormalVideo per element; a missing listing leaves an empty list, and an
                // exception part way through keeps the items already added.
                if(msg_id.equals(Constant.API_DOC_LIST) && docType.equals("normalVideo")) {
                    normalVideos = new ArrayList<NormalVideo>();
                    Log.d("GHB","视频列表json" + jsonArrary);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonArrary);

                        // optJSONArray returns null when listing is absent or not an array, which
                        // the null check turns into an empty result.
                        JSONArray appInfoArray = jsonObject.optJSONArray("listing");
                        if (appInfoArray != null) {
                            for (int i = 0; i < appInfoArray.length(); i++) {
                                JSONObject appinfo = appInfoArray.getJSONObject(i);
                                NormalVideo normalVideo = new NormalVideo(appinfo);
                                normalVideos.add(normalVideo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Same list building as the normal-video branch, chosen when the last request was
                // getEventVideo; the result also goes into normalVideos.
                if(msg_id.equals(Constant.API_DOC_LIST) && docType.equals("eventVideo")) {
                    normalVideos = new ArrayList<NormalVideo>();
                    Log.d("GHB","视频列表json" + jsonArrary);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonArrary);

                        JSONArray appInfoArray = jsonObject.optJSONArray("listing");
                        if (appInfoArray != null) {
                            for (int i = 0; i < appInfoArray.length(); i++) {
                                JSONObject appinfo = appInfoArray.getJSONObject(i);
                                NormalVideo normalVideo = new NormalVideo(appinfo);
                                normalVideos.add(normalVideo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Photo listings are parsed into NormalVideo objects and stored in normalVideos as
                // well, so doCallBackMethod returns them through the same list.
                if(msg_id.equals(Constant.API_DOC_LIST) && docType.equals("photo")) {
                    Log.d("GHB","图片列表json" + jsonArrary);
                    normalVideos = new ArrayList<NormalVideo>();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonArrary);
                        JSONArray appInfoArray = jsonObject.optJSONArray("listing");
                        if (appInfoArray != null) {
                            for (int i = 0; i < appInfoArray.length(); i++) {
                                JSONObject appinfo = appInfoArray.getJSONObject(i);
                                NormalVideo normalVideo = new NormalVideo(appinfo);
                                normalVideos.add(normalVideo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
    }

    /**
     * 发送心跳
     * */
    public void sendHeartbeat() {
        // Every command method follows this pattern: clear result_json, then write only if future
        // and its channel exist; with no connection nothing is sent and no error is raised, and
        // the asynchronous write result is not checked. With tokenNum "5" this sends
        // {"msg_id":134217753,"token":5}.
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":134217753,\"token\":" + tokenNum + "}");
            Log.d("GHB", "发送心跳" + tokenNum);
        }
    }


    /**
     *拍照
     */
    public void takePhoto() {
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":769,\"token\":" + tokenNum + "}");
            Log.d("GHB", "拍照" + tokenNum);
        }
    }

    boolean isTakePhoto = true;

    /**
     * 获取DVR普通视频列表文件
     */
    public void getNormalVideo() {
        // docType must be set before the write so that jsonOperation files the reply under the
        // right branch; a reply to an earlier list request arriving late is classified by the
        // newer docType.
        docType = "normalVideo";//设置查询类型
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":268435458,\"token\":" + tokenNum + ",\"type\":\"normal\"}");
            Log.d("GHB", "获取DVR普通视频列表" + tokenNum);
        }
    }

    /**
     * 获取DVR紧急视频列表文件
     */
    public void getEventVideo() {
        docType = "eventVideo";//设置查询类型
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":268435458,\"token\":" + tokenNum + ",\"type\":\"event\"}");
            Log.d("GHB", "获取DVR紧急视频列表" + tokenNum);
        }
    }

    /**
     * 获取DVR图片列表文件
     */
    public void getPhote() {
        docType = "photo";//设置查询类型
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":268435458,\"token\":" + tokenNum + ",\"type\":\"photo\"}");
            Log.d("GHB", "获取DVR图片列表" + tokenNum);
        }
    }


    /**
     * type is inserted verbatim between quotes, so it must not contain quotes or backslashes for
     * the message to stay valid JSON.
     */
    public void getSpace(String type) {

        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":5,\"token\":" + tokenNum + ",\"type\":\"" + type + "\"}");
            Log.d("GHB", "获取储存卡信息" + type);
        }

    }

    /**
     * 格式化储存卡
     */
    public void formatSdCard() {
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            // The storage type is fixed to "D:" here, unlike getSpace, which takes it from the
            // caller.
            future.getChannel().write("{\"msg_id\":4,\"token\":" + tokenNum + ",\"type\":\"D:\"}");
            Log.d("GHB", "格式化储存卡" + tokenNum);
        }
    }

    /**
     *开始录制
     */
    public void recordStart() {
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":513,\"token\":" + tokenNum + ",\"type\":\"record_switch\"}");
            Log.d("GHB", "开始录制" + tokenNum);
        }
    }


    /**
     *停止录制
     */
    public void recordStop() {
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":514,\"token\":" + tokenNum + ",\"type\":\"record_switch\"}");
            Log.d("GHB", "停止录制" + tokenNum);
        }
    }

    public void stopVF() {//停止VF
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":260,\"token\":" + tokenNum + "}");
            Log.d("GHB", "停止VF" + tokenNum);
        }
    }

    public void resetVF() {//重启VF
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":259,\"token\":" + tokenNum + "}");
            Log.d("GHB", "重启VF" + tokenNum);
        }
    }

    /**
     * Settings are all written with msg_id 2, and the type field names the setting; the type
     * strings match the keys the entity classes read, such as micphone here.
     */
    public void setMicphone(String param) {//设置麦克风
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"micphone\"}");
            Log.d("GHB", "设置micphone" + tokenNum + "----" + param);
        }
    }

    public void setSpeakerVolume(String param) {//设置播报音量
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"speaker_volume\"}");
            Log.d("GHB", "设置播报音量" + tokenNum + "----" + param);
        }
    }

    public void getAllSettings() {//获取所有设置
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":3,\"token\":" + tokenNum + "}");
            Log.d("GHB", "获取所有设置" + tokenNum);
        }
    }



    /**
     * 获取WiFi信息
     * */
    public void GetWiFiInfo(){
        result_json = "";
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":1539,\"token\":" + tokenNum + "}");
            Log.d("GHB", "固件版本信息" + tokenNum);
        }
    }
    /**
     * 设置WiFi
     * @param wlanInfo
     * */
    public void resetWlanInfo(String wlanInfo) {
        result_json = "";
        if(future != null && future.getChannel() != null) {
            // A fixed prefix is prepended to wlanInfo inside param, e.g. wlanInfo "01" gives
            // "P-ONE_MAX_01".
            future.getChannel().write("{\"msg_id\":1538,\"token\":" + tokenNum + ",\"param\":\"" + "P-ONE_MAX_" + wlanInfo + "\"}");
            Log.d("GHB", "Wi-Fi信息 tokenNum = " + tokenNum);
            Log.d("GHB", "修改后的WiFi信息 = " + wlanInfo );
        }
    }
    public void setFrontResolution(String param) {//设置前置摄像头分辨率
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"Apk_video_res\"}");
            Log.d("GHB", "设置前置摄像头分辨率" + tokenNum + "----" + param);
        }
    }


    /**
     * Writes the Apk_video_res1 setting, the key VideoResolution_ch1 reads, while
     * setFrontResolution writes Apk_video_res.
     */
    public void setBackResolution(String param) {//设置后置摄像头分辨率
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"Apk_video_res1\"}");
            Log.d("GHB", "设置后置摄像头分辨率" + tokenNum + "----" + param);
        }
    }

    public void setClipDuration(String param) {//设置录制时长
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"video_log_duration\"}");
            Log.d("GHB", "设置录制时长" + tokenNum + "----" + param);
        }
    }

    public void setBeepSpund(String param) {//提示音设置
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"beep_sound\"}");
            Log.d("GHB", "设置提示音开关" + tokenNum + "----" + param);
        }
    }

    public void setSensorSensitity(String param) {//碰撞灵敏度设置
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"g_sensor_sensitity\"}");
            Log.d("GHB", "设置碰撞灵敏度" + tokenNum + "----" + param);
        }
    }


    /**
     * Same msg_id 2 setting format with type Apk_trouble_file; param is passed through unchanged.
     */
    public void setTroubleFile(String param) {//设置EMMC模式参数
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"Apk_trouble_file\"}");
            Log.d("GHB", "设置EMMC模式开关" + tokenNum + "----" + param);
        }
    }


    public void setParkingSensorSensitity(String param) {//停车碰撞灵敏度设置
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"parking_sensor_sensitity\"}");
            Log.d("GHB", "设置停车碰撞灵敏度" + tokenNum + "----" + param);
        }
    }


    /**
     * Uses the msg_id 2 setting format with type streaming_source; the param value selects the
     * source and is not checked here.
     */
    public void changeCamera(String param) {//前后摄像头切换
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"streaming_source\"}");
            Log.d("GHB", "前后摄像头切换" + tokenNum + "----" + param);
        }
    }

    /**
     * param is sent unchanged as the Apk_default setting value; unlike the other setters only the
     * token is logged.
     */
    public void defaultSetting(String param) {//恢复出厂设置
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"Apk_default\"}");
            Log.d("GHB", "恢复出厂设置" + tokenNum);
        }
    }

    /**
     * Sends the caller's param as camera_clock; its format is whatever the caller supplies, since
     * nothing here builds or checks it.
     */
    public void setCameraClock(String param) {//时间同步
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":2,\"token\":" + tokenNum + ",\"param\":\"" + param + "\",\"type\":\"camera_clock\"}");
            Log.d("GHB", "设置时间同步" + tokenNum);
        }
    }
    //获取固件版本信息
    public void getFirmwareInfo() {
        result_json = "";//清空结果
        if(future != null && future.getChannel() != null) {
            future.getChannel().write("{\"msg_id\":11,\"token\":" + tokenNum + "}");
            Log.d("GHB", "固件版本信息" + tokenNum);
        }
    }



    /**
     * 为实例添加回调方法
     * @param iNormalVideo
     */
    public void setCallBack(INormalVideo iNormalVideo){
        mINormalVideo = iNormalVideo;
    }
    /**
     * Passes normalVideos as left by the latest parsed file-list reply, possibly null; setCallBack
     * must have been called first because mINormalVideo is used without a check.
     */
    public void doCallBackMethod(){
        mINormalVideo.onFileList(normalVideos);
    }

    /**
     * 添加简单的数据回调方法
     * @param iSimpleDataTransfer
     */
    public void setDataCallBack(ISimpleDataTransfer iSimpleDataTransfer){
        mDataTransfer = iSimpleDataTransfer;
    }

    /**
     * Hands over result_json_str, the last single chunk received, not the assembled reply;
     * setDataCallBack must have been called first because mDataTransfer is used without a check.
     */
    public void doDataCallBack(){
        mDataTransfer.transferData(result_json_str);
    }

}
