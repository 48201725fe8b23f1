/*
 * Holds the shared constants for an app that reaches a camera over Wi-Fi and saves what it
 * downloads: the camera address and URL prefixes, message ids, result codes, camera-side and local
 * paths, and the text keys and option strings used in messages. Nothing here runs on its own;
 * every field is static final. Most fields are compile-time constants that get copied into the
 * code that uses them. IP_ADDRESS, LOCAL_DOWNLOAD_DIR and the URL headers are computed once, when
 * Constant is first loaded. The decimal API_ strings carry the same numbers as int ids in the
 * nested AmbaJsonCommand, so the two sets must change together.
 */
package com.quarivik.ponepro.constant;

import android.os.Environment;

/*
 *
 * Constant over full application
 *
 *
 * */
public class Constant {
    public static final String IP_ADDRESS = System.getProperty("camera.ip", "192.168.42.1");
    public static final String HTTP = "http://";
    public static final String PORT = "7878";

    /**
     * Despite the names, the _LOW prefix holds the PRO text and the plain one holds the MAX text;
     * both end in an underscore.
     */
    public static final String DEVICE_HEADER_LOW = "P-ONE_PRO_";
    public static final String DEVICE_HEADER = "P-ONE_MAX_";

    public static final String FIRST_OPEN = "first_open";

    // ptwo path  directory
    public static final String LOCAL_DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/ptwo";
    /**
     * These three are bare relative strings, unlike LOCAL_DOWNLOAD_DIR, which is resolved against
     * external storage at class load. Each already begins with /ptwo, so appending one to
     * LOCAL_DOWNLOAD_DIR would give .../ptwo/ptwo/photo/; they line up with the storage root that
     * LOCAL_DOWNLOAD_DIR is built on.
     */
    public static final String LOCAL_DOWNLOAD_PHOTO = "/ptwo/photo/";

    public static final String LOCAL_DOWNLOAD_VIDEO = "/ptwo/normal_video/";
    public static final String LOCAL_DOWNLOAD_THUMB = "/ptwo/thumb/";



    //File directory
    public static final String PHOTO_DIRECTORY = "/PHOTO/M_photo/";
    /**
     * Each camera path starts and ends with a slash, so it can sit directly between a host and a
     * file name.
     */
    public static final String NORMAL_VIDEO_TUMB_DIRECTORY = "/VIDEO/M_thumb/";
    public static final String EVENT_VIDEO_TUMB_DIRECTORY = "/EVENT/M_thumb/";
    public static final String PHOTO_THUMB_DIRECTORY = "/PHOTO/M_thumb/";

    //URL address
    public static final String PHOTO_URL_HEADER = HTTP + IP_ADDRESS + PHOTO_DIRECTORY ;
    public static final String NORMAL_VIDEO_URL_HEADER = HTTP + IP_ADDRESS + "/VIDEO/M_video/";
    public static final String NORMAL_VIDEO_URL_HEADER_LOW = HTTP + IP_ADDRESS + "/VIDEO/M_video/";
    public static final String EVENT_VIDEO_URL_HEADER = HTTP + IP_ADDRESS + "/EVENT/M_video/";

    /**
     * Differs by one letter from PHOTO_THUMB_DIRECTORY above but holds another path: it starts
     * with /SD0 and ends in Thumb rather than M_thumb.
     */
    public static final String PHOTO_TUMB_DIRECTORY = "/SD0/PHOTO/Thumb/";

    // check  app update
    public static final String APK_VERSION_INFO_URL = "https://updates.example/app/apkVesion.json";
    /**
     * Both update addresses are fixed https URLs, independent of IP_ADDRESS.
     */
    public static final String APK_DOWNLOAD_URL = "https://updates.example/app/android/app.apk";

    /**
     * These are decimal strings of ids that AmbaJsonCommand holds as ints; 257 is
     * MSGID_AMBA_START_SESSION, 0x0101, that is 1*256+1. Editing one side without the other makes
     * them stop matching.
     */
    public static final String API_START_SESSION = "257";
    /**
     * 134217753 is 0x08000019, the value of MSGID_AMBA_HEART.
     */
    public static final String API_HERTBEAT = "134217753";
    /**
     * 268435458 is 0x10000002, the value of MSGID_AMBA_A12_GET_FILE_LIST.
     */
    public static final String API_DOC_LIST = "268435458";
    public static final String API_VF_RESET = "259";
    /**
     * 769 is 0x0301, MSGID_AMBA_TAKE_PHOTO; 259 above is 0x0103, MSGID_AMBA_RESETVF.
     */
    public static final String API_TAKE_PHOTO = "769";
    public static final String API_GET_DEVICEINFO = "11";

    /**
     * 9 equals MSGID_AMBA_GET_SINGLE_SETTING_OPTIONS. 1538 and 1539 below are 0x0602 and 0x0603,
     * MSGID_AMBA_WIFI_INFO_SET and _GET. The small values 1 to 5 match the MSGID_AMBA_ ints of the
     * same number.
     */
    public static final String API_GET_SINGLE_CURRENT_SETTINGS = "9";
    public static final String API_SET_WIFI_INFO = "1538";
    public static final String API_GET_WIFI_INFO = "1539";
    public static final String API_GET_ALL_CURRENT_SETTINGS = "3";
    public static final String API_GET_SETTING = "1";
    public static final String API_SET_SETTING = "2";
    public static final String API_GET_SPACE = "5";
    public static final String API_SD_FORMAT = "4";
    /**
     * 260 is 0x0104, MSGID_AMBA_STOP_VF.
     */
    public static final String API_VF_STOP = "260";

    /**
     * 513 and 514 are 0x0201 and 0x0202, MSGID_AMBA_RECORD_START and _STOP.
     */
    public static final String API_RECORD_START = "513";
    public static final String API_RECORD_STOP = "514";


    /**
     * This is an inner, non-static class, yet Constant.AmbaJsonCommand.NAME works without any
     * instance, because every field is a compile-time constant. Those values are copied into
     * calling code, so callers must be recompiled after a value changes. Older Java releases
     * reject any other kind of static field in an inner class.
     */
    public class AmbaJsonCommand {

        /**
         * Zero means done. Every other result code here is negative except
         * AMBAERROR_SESSION_START_FAIL, which is 3, so a test for a value below zero would not
         * catch it.
         */
        public static final int AMBACORRET_RREUTN = 0; //0 : Process done
        public static final int AMBAERROR_UNKNOWN_ERROR = -1; //-1 : Unknown error
        public static final int AMBAERROR_INVALID_TOKEN = -4; //-4 : Invalid token
        public static final int AMBAERROR_JSON_PACKAGE_ERROR = -7; //-7 : Package error
        public static final int AMBAERROR_JSON_PACKAGE_TIMEOUT = -8; //-8 : Package timeout
        public static final int AMBAERROR_JSON_SYNTAX_ERROR = -9; //-9 : Syntax error in Json string
        /**
         * This is 2 to the 27th, 0x08000000. The 1342177xx ids below sit just above it, at offsets
         * +1 through +29, and no two share an offset.
         */
        public static final int APK_AMBA_START_MSG = 134217728;
        public static final int AMBAERROR_REACH_MAX_CLNT = -5; //-5 : Reach maximal client
        public static final int AMBAERROR_SESSION_START_FAIL = 3; //3 : Session start fail
        public static final int AMBAERROR_INVALID_OPERATION = -14; //-14 : Invalid operation
        public static final int AMBAERROR_INVALID_OPTION_VALUE = -13; //-13: Option does not support target value
        public static final int AMBAERROR_HDMI_INSERTED = -16; //-16 : HDMI Inserted
        public static final int AMBAERROR_NO_MORE_SPACE = -17; //-17 : No more space on SDcard
        public static final int AMBAERROR_CARD_PROTECTED = -18; //-18 : SDcard is protected
        public static final int AMBAERROR_NO_MORE_MEMORY = -19; //-19 : Not enough memory
        public static final int AMBAERROR_PIV_NOT_ALLOWED = -20;//-20 : PIV not allowed
        public static final int AMBAERROR_SYSTEM_BUSY = -21; //-21 : System busy
        public static final int AMBAERROR_APP_NOT_READY = -22;  //-22 : Not ready
        public static final int AMBAERROR_OPERATION_UNSUPPORTED = -23;//-23 : Operation not supported
        public static final int AMBAERROR_INVALID_TYPE = -24;  //-24 : Incorrect option type
        public static final int AMBAERROR_INVALID_PARAM = -25;//-25 : Invalid parameter
        public static final int AMBAERROR_INVALID_PATH = -26;  //-26 : Invalid path


		/* msg id */

        public static final int MSGID_AMBA_START_SESSION = 0x0101;
        /**
         * The hex ids form groups by high byte, 0x01 to 0x07, with the low byte counting up within
         * a group. The groups are split across this class, for example 0x0104 further down.
         */
        public static final int MSGID_AMBA_STOP_SESSION = 0x0102;
        public static final int MSGID_AMBA_RESETVF = 0x0103;
        public static final int MSGID_AMBA_SET_CLIENT_INFO = 0x0105;
        /**
         * 134217757 is APK_AMBA_START_MSG plus 29, 134217755 is plus 27, and 134217748 is plus 20.
         */
        public static final int MSGID_AMBA_Complete_Update_Dog = 134217757;
        public static final int MSGID_AMBA_RESTORE_DEFAULT = 134217755;
        public static final int MSGID_AMBA_Complete_Update_Version = 134217748;

        public static final int MSGID_AMBA_RECORD_START = 0x0201;
        public static final int MSGID_AMBA_RECORD_STOP = 0x0202;
        public static final int MSGID_AMBA_GET_THUMB = 0x0401;
        /**
         * 134217754 is APK_AMBA_START_MSG plus 26.
         */
        public static final int MSGID_AMBA_ADAS_LANE_RE_CALIB = 134217754;

        /**
         * 8 fills the gap between MSGID_AMBA_NOTIFICATION, which is 7, and
         * MSGID_AMBA_GET_SINGLE_SETTING_OPTIONS, which is 9.
         */
        public static final int MSGID_AMAA_BURNIN_FW = 8;

        /**
         * 0x10000002 is 268435458, the number API_DOC_LIST holds as text.
         * MSGID_AMBA_GET_IS_INTROUBLE, 268435459, is the next value, 0x10000003.
         */
        public static final int MSGID_AMBA_A12_GET_FILE_LIST = 0x10000002;
        public static final int MSGID_AMBA_WIFI_RESTART = 0x0601;
        public static final int MSGID_AMBA_WIFI_INFO_SET = 0x0602;
        public static final int MSGID_AMBA_WIFI_INFO_GET = 0x0603;
        /**
         * 0x08000019 is 134217753, equal to API_HERTBEAT and to APK_AMBA_START_MSG plus 25.
         */
        public static final int MSGID_AMBA_HEART = 0x08000019;


        /**
         * The small decimal ids run from 1 to 16 across this block and the ones below, with 16
         * written as 0x0010. They overlap in value with the result codes; 3 is also
         * AMBAERROR_SESSION_START_FAIL, so a bare number does not tell which table it came from.
         */
        public static final int MSGID_AMBA_GET_SETTING = 1;
        public static final int MSGID_AMBA_SET_SETTING = 2;
        public static final int MSGID_AMBA_GET_ALL_CURRENT_SETTINGS = 3;
        public static final int MSGID_AMBA_FORMAT = 4;
        public static final int MSGID_AMBA_GET_SPACE = 5;
        /* numbers of acessible files */
        public static final int MSGID_AMBA_GET_NUMB_FILES = 6;
        /* notification */
        public static final int MSGID_AMBA_NOTIFICATION = 7;
        /**
         * This shares the value 7 with MSGID_AMBA_NOTIFICATION. The two cannot be told apart by
         * value, and they cannot both be case labels in one switch.
         */
        public static final int MSGID_CONTINUE_BURST_COMPLETE = 7;
        /* get current available settings */
        public static final int MSGID_AMBA_GET_SINGLE_SETTING_OPTIONS = 9;
        /* update gps info */
        public static final int MSGID_AMBA_PUT_GPS_INFO = 10;
        /* get device info */
        public static final int MSGID_AMBA_GET_DEVICEINFO = 11;
        public static final int MSGID_AMBA_GET_IS_INTROUBLE = 268435459;
        /**
         * The four txt ids are APK_AMBA_START_MSG plus 15 to 18. The normal one, 134217743, is
         * lowest even though it is listed after the event one.
         */
        public static final int MSGID_AMBA_GET_EVENT_TXT = 134217744;
        public static final int MSGID_AMBA_GET_NORMAL_TXT = 134217743;
        public static final int MSGID_AMBA_GET_PHOTO_TXT = 134217745;
        public static final int MSGID_AMBA_GET_MICRO_VIDEO_TXT = 134217746;
        /* switch power manage */
        public static final int MSGID_AMBA_POWER_MANAGE = 12;
        /* get battery level */
        public static final int MSGID_AMBA_GET_BATTERY_LEVEL = 13;
        /* digital zoom */
        public static final int MSGID_AMBA_DIGITAL_ZOOM = 14;
        /* get digital zoom info */
        public static final int MSGID_AMBA_DIGITAL_ZOOM_INFO = 15;
        /* change bitrate/key frame */
        public static final int MSGID_AMBA_CHANGE_BITRATE = 0x0010;
        /**
         * These are APK_AMBA_START_MSG plus 1 and 2. The Wi-Fi name ids below are plus 10 to 12,
         * and the two update start ids are plus 19 and 28.
         */
        public static final int MSGID_AMBA_GETREMOTEFILE_SUCCESS = 134217729;
        public static final int MSGID_AMBA_GETREMOTEFILE_FAILUE = 134217730;
        public static final int MSGID_AMBA_GETWIFISSID = 134217738;
        public static final int MSGID_AMBA_WIIF_MODY_NAME = 134217739;
        public static final int MSGID_AMBA_WIIF_MODY_PWD = 134217740;
        public static final int MSGID_AMBA_Start_Update_Version = 134217747;
        public static final int MSGID_AMBA_Start_Update_Dog = 134217756;


        /**
         * 134217731 is APK_AMBA_START_MSG plus 3.
         */
        public static final int MSGID_AMBA_GET_RECORDFILELOCATION = 134217731;
        public static final int MSGID_AMBA_QUERY_SESSION_HOLDER = 0x0701;
        public static final int MSGID_AMBA_SET_MEDIA_ATTRIBUTE = 0x0403;
        public static final int MSGID_AMBA_GET_MEDIAINFO = 0x0402;
        public static final int MSGID_AMBA_TAKE_PHOTO = 0x0301;
        public static final int MSGID_AMBA_CONTINUE_CAPTURE_STOP = 0x0302;

        public static final int MSGID_AMBA_STOP_VF = 0x0104;

        public static final int MSGID_AMBA_FORCE_SPLIT = 0x0204;
        public static final int MSGID_AMBA_GET_RECORD_TIME = 0x0203;
        /**
         * 0x0501 through 0x0507 are consecutive, 1281 to 1287 in decimal.
         */
        public static final int MSGID_AMBA_DEL_FILE = 0x0501;
        public static final int MSGID_AMBA_LS = 0x0502;
        public static final int MSGID_AMBA_CD = 0x0503;
        public static final int MSGID_AMBA_PWD = 0x0504;
        public static final int MSGID_AMBA_GET_FILE = 0x0505;
        public static final int MSGID_AMBA_PUT_FILE = 0x0506;
        public static final int MSGID_AMBA_CANCEL_GET_FILE = 0x0507;
        /* root directory */
        public static final String ROOT_DIRECTORY = "/tmp/fuse_d/";
        /**
         * Unlike ROOT_DIRECTORY above, which ends in a slash, these camera paths have none, so a
         * separator must be added before a file name. RECORD_DIRECTORY is under /tmp/fuse; the
         * rest are under /tmp/fuse_d or /tmp/SD0.
         */
        public static final String DEAFAULT_DIRECTORY = "/tmp/SD0/PHOTO/M_photo";
        public static final String VIDEO_DIRECTORY = "/tmp/SD0/NORMAL/M_video";
        public static final String EVENT_DIRECTORY = "/tmp/SD0/EVENT/M_video";
        public static final String SECURITY_DIRECTORY = "/tmp/SD0/SECURITY/M_video";
        public static final String RECORD_DIRECTORY = "/tmp/fuse/RECORD";

        public static final String RECORD_A12_DIRECTORY = "/tmp/fuse_d/NetCtrl";
        public static final String SHARE_DIRECTORY = "/tmp/fuse_d/SHARE";
        public static final String TRACK_DIRECTORY = "/tmp/fuse_d/TRACK";

        public static final String KEY_DEVICEINFO_WiFi_MAC = "WiFi-MAC";

        /**
         * This holds the same text as KEY_MD5SUM below, so the two compare equal.
         */
        public static final String PARAM_MD5SUM = "md5sum";
        public static final String PARAM_BYTESSENT = "bytes sent";


        public static final String TYPE_REMOTE_PICTURE = "smart_rf_send_picture";
        public static final String TYPE_SOUND = "apk_sys_sound";
        public static final String TYPE_TIMEFORMAT = "Apk_time_style";
        public static final String TYPE_FULLVIEW = "Fullview";
        public static final String TYPE_ALARM = "Apk_alarm";
        public static final String TYPE_RESET = "Apk_default";
        public static final String TYPE_Apk_fw = "Apk_fw";
        public static final String TYPE_IDR = "idr";
        public static final String TYPE_THUMB = "thumb";
        public static final String TYPE_STREAM_TYPE = "dual_streaming";
        public static final String TYPE_STREAM_OUT_TYPE = "stream_out_type";
        public static final String VALUE_STREAM_TYPE_RTSP = "rtsp";
        public static final String VALUE_STREAM_TYPE_MJPG = "mjpg";
        public static final String VALUE_STREAM_TYPE_NONE = "none";
        public static final String VALUE_APP_STATUS_RECORD = "record";
        public static final String VALUE_APP_STATUS_IDLE = "idle";
        public static final String VALUE_APP_STATUS_VF = "vf";
        public static final String TYPE_FILE_ADD = "File_Added";
        public static final String TYPE_FILE_REMOVE = "File_Reovmed";
        public static final String TYPE_MULTI_CHANNEL = "multi_channel";
        public static final String TYPE_CAMERA_CONNECT_TO_PC = "camera_connect_to_pc";
        public static final String TYPE_APK_TIME_SYNC = "Apk_time_sync";
        public static final String TYPE_DISCONNECT_HDMI = "disconnect_HDMI";
        public static final String TYPE_DISCONNECT_SHUTDOWN = "disconnect_shutdown";
        public static final String TYPE_APP_STATUS = "app_status";
        public static final String TYPE_TOTAL_SPACE = "total";
        public static final String TYPE_FREE_SPACE = "free";
        public static final String TYPE_LOW_STORAGE_WARNING = "low_storage_warning";
        public static final String TYPE_LOW_BATTERY_WARNING = "low_battery_warning";
        public static final String TYPE_STD_DEF_VIDEO = "std_def_video";

        public static final String TYPE_Gsensor ="apk_gsensor";
        public static final String TYPE_MIC ="apk_mic" ;
        public static final String TYPE_ADAS ="apk_adas" ;
        public static final String TYPE_EDOG ="apk_edog" ;
        public static final String TYPE_PARKING_MODE ="apk_parking_mode" ;
        public static final String TYPE_MOTION_DETECT ="apk_motion_detect" ;
        public static final String TYPE_TROUBLE ="Apk_trouble_file" ;
        public static final String TYPE_VideoRes ="Apk_video_res" ;
        public static final String TYPE_FW_UPGRADE_COMPLETE = "fw_upgrade_complete";
        public static final String TYPE_STARTING_VIDEO_RECORD = "starting_video_record";
        public static final String TYPE_CAPTURE_MODE = "capture_mode";
        public static final String TYPE_VIDEO_RECORD_COMPLETE = "video_record_complete";
        public static final String TYPE_STREAM_WIHLE_RECORD = "stream_while_record";
        public static final String TYPE_CAMERA_CLOCK = "camera_clock";
        public static final String TYPE_EXT_GPS = "ext_gps";
        public static final String TYPE_FILE_COMPLETE = "get_file_complete";
        public static final String TYPE_FILE_FAILTURE = "get_file_fail";
        public static final String TYPE_EVENT_DIR = "event_dir";
        public static final String TYPE_MOVIE_LENGTH = "clip_duration";
        public static final String TYPE_VIDEO_RESOLUTION = "video_resolution";
        public static final String TYPE_VIDEO_STAMP = "video_stamp";
        public static final String TYPE_VIDEO_QUALITY = "video_quality";
        public static final String TYPE_VIDEO_WDR = "video_WDR";
        public static final String TYPE_PHOTO_SIZE = "photo_size";

        public static final String TYPE_VIDEO_LOG = "video_log";
        public static final String TYPE_VIDEO_LOG_DURATION = "video_log_duration";
        public static final String TYPE_VIDEO_LOG_INTERVAL = "video_log_interval";
        public static final String TYPE_PHOTO_STAMP =    "photo_stamp";


        public static final String TYPE_PHOTO_QUALITY="photo_quality";
        public static final String TYPE_PowerOn_Beep = "apk_poweron_beep";

        /**
         * Each option is one whole string of width x height, frame rate and aspect; 1920/1080 is
         * exactly 16/9.
         */
        public static final String OPTION_VIDEORESOLUTION_19201080_60 = "1920x1080 60P 16:9";
        public static final String OPTION_VIDEORESOLUTION_19201080_30 = "1920x1080 30P 16:9";

        public static final String OPTION_VIDEORESOLUTION_1280720_120 = "1280x720 120P 16:9";
        public static final String OPTION_VIDEORESOLUTION_1280720_60 = "1280x720 60P 16:9";
        public static final String OPTION_VIDEORESOLUTION_1280720_30 = "1280x720 30P 16:9";

        /**
         * 848/480 is about 1.767, close to the 1.778 of the 16:9 label.
         */
        public static final String OPTION_VIDEORESOLUTION_848480_120 = "848x480 120P 16:9";
        public static final String OPTION_VIDEORESOLUTION_848480_60 = "848x480 60P 16:9";
        public static final String OPTION_VIDEORESOLUTION_848480_30 = "848x480 30P 16:9";

        /**
         * 1600/1200 reduces to 4:3.
         */
        public static final String OPTION_VIDEORESOLUTION_16001200_60 = "1600x1200 60P 4:3";


        public static final String OPTION_QUALITY_FINE = "Fine";
        public static final String OPTION_QUALITY_NORMAL = "Normal";
        public static final String OPTION_QUALITY_SFINE = "S.Fine";



        /**
         * The megapixel figure is width times height rounded to one decimal. 1920x1440 is
         * 2,764,800 pixels, shown as 2.8M; 1920x1080 gives 2,073,600 (2.1M), and 1920x1280 gives
         * 2,457,600 (2.5M).
         */
        public static final String OPTION_PHOTOSIZE_19201440_43 = "2.8M (1920x1440 4:3)";
        public static final String OPTION_PHOTOSIZE_19201080_169 = "2.1M (1920x1080 16:9)";
        public static final String OPTION_PHOTOSIZE_19201280_32 = "2.5M (1920x1280 3:2)";


        public static final String TYPE_PHOTO_CAPTURE_MODE = "photo_capture_mode";
        public static final String TYPE_TIMELAPSE_PHOTO_STATUS = "timelapse_photo_status";
        public static final String TYPE_TIMELAPSE_PHOTO_INTERVAL = "timelapse_photo_interval";
        public static final String TYPE_TIMELAPSE_PHOTO = "timelapse_photo";
        public static final String TYPE_PHOTO_TAKEN = "photo_taken";

        public static final String TYPE_PHOTO_LOG = "photo_log";
        public static final String TYPE_PHOTO_LOG_INTERVAL = "photo_log_interval";

        public static final String OPTION_OFF = "off";
        public static final String OPTION_ON = "on";

        public static final String OPTION_STAMP_DATE = "date";
        public static final String OPTION_STAMP_TIME = "time";
        public static final String OPTION_STAMP_DATEANDTIME = "date/time";

        /**
         * These MEDIA_ names hold the same text as KEY_THUMB_FILE, KEY_MEDIE_TYPE, KEY_RESOLUTION,
         * KEY_DATE and KEY_DURATION, and date also equals OPTION_STAMP_DATE. Names with equal text
         * compare equal and can be swapped.
         */
        public static final String MEDIA_THUMB_FILE = "thumb_file";
        public static final String MEDIA_TYPE = "media_type";

        public static final String MEDIA_RESOLUTION = "resolution";
        public static final String MEDIA_DATE = "date";
        public static final String MEDIA_DURATION = "duration";


        public static final String KEY_MSGID = "msg_id";
        public static final String KEY_PARAM = "param";
        public static final String KEY_RETURNVALUE = "rval";
        public static final String KEY_TOKEN = "token";
        public static final String KEY_OPTION = "options";
        public static final String KEY_TYPE = "type";
        public static final String KEY_CARD = "card";
        public static final String KEY_PWD = "pwd";
        public static final String KEY_LISTING = "listing";
        public static final String KEY_THUMB_FILE = "thumb_file";
        public static final String KEY_DATE = "date";
        public static final String KEY_DURATION = "duration";
        public static final String KEY_MEDIE_TYPE = "media_type";
        public static final String KEY_RESOLUTION = "resolution";
        public static final String KEY_SIZE = "size";
        public static final String KEY_READONLY = "readonly";
        public static final String KEY_PERMISSION = "permission";
        public static final String KEY_FETCHSIZE = "fetch_size";

        public static final String KEY_INFO = "info";
        public static final String KEY_LOGO = "logo";
        public static final String KEY_DEVICEINFO_BRAND = "brand";
        public static final String KEY_DEVICEINFO_MODEL = "model";
        public static final String KEY_OFFSET = "offset";
        public static final String KEY_DEVICEINFO_FW_VER= "fw_ver";
        public static final String KEY_DEVICEINFO_API_VER= "api_ver";
        public static final String KEY_DEVICEINFO_APP_TPYE= "app_type";
        public static final String KEY_DEVICEINFO_EDOG= "edog";
        public static final String KEY_REMSIZE = "rem_size";
        /**
         * This repeats the text of PARAM_MD5SUM above.
         */
        public static final String KEY_MD5SUM = "md5sum";


        public static final String KEY_SETTABLE = "settable";

    }
}
