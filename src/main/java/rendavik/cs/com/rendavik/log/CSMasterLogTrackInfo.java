/*
 * Gathers device details and an error text into one cached instance, then posts them as a log
 * record and ends the process. The constructor reads model, resolution, carrier, network, IMEI and
 * OS through DevicesUtil and joins the error text with the exception objects. buildLogParams maps
 * these to "field#[...]" keys, and commit sends that map with CSMasterAsyTask. Only the first
 * getInstance call builds the instance, so later calls return its values whatever arguments they
 * pass.
 */
package rendavik.cs.com.rendavik.log;

import android.content.Context;
import android.util.Log;

import rendavik.cs.com.rendavik.common.Constants;
import rendavik.cs.com.rendavik.common.http.CSMasterAsyTask;
import rendavik.cs.com.rendavik.common.http.CSMasterHttpCallBack;
import rendavik.cs.com.rendavik.util.DevicesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志信息
 */
public class CSMasterLogTrackInfo {


    /**
     * Kept so buildLogParams can read the GAME_ID meta-data when the map is built.
     */
    private Context context;

    private String gid;

    private String device_imei;

    private String device_model;

    private String device_resolution;

    private String device_os;

    private String device_carrier;

    private String device_network;

    /**
     * Fixed value sent as field#[platform] with every record.
     */
    private String platform = "3";

    private String content;

    private String sdkver;


    public static final String KEY_METHOD_UNKNOWN_CRASH = "unknownCrash";

    /**
     * 单例
     */
    private static CSMasterLogTrackInfo logTrackInfo;

    /**
     * Lock object for the synchronized block in getInstance.
     */
    private static Object[] objects = new Object[0];

    private CSMasterLogTrackInfo(Context context, String v, String errMsg, ArrayList<Object> exceptions){
        this.context = context;


        device_model = DevicesUtil.getPhoneModel();//手机型号

        device_resolution = DevicesUtil.getDisplay(context);//手机分辨率

        device_carrier = DevicesUtil.getCarrierType(context);//电信运营商

        device_network = DevicesUtil.buildNetworkState(context);//联网状态
        // If reading the IMEI throws, the placeholder "XXXX" is stored so construction still
        // completes.
        try {
            device_imei = DevicesUtil.getIMEI(context);//手机imei
        }catch (Exception e){
            device_imei = "XXXX";
        }
        device_os = DevicesUtil.getSysVersion();//操作系统型号和版本信息


        content = buildErrMsg(errMsg,exceptions);

    }

    /**
     * Returns errMsg unchanged when the list is null or empty; otherwise appends a tab and each
     * element's toString, so "boom" with two elements e1, e2 gives "boom\te1\te2". Each element
     * must be non-null, since toString is called on it.
     */
    private String buildErrMsg(String errMsg, ArrayList<Object> exceptions) {
        if(exceptions == null || exceptions.size() == 0) return errMsg;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(errMsg);
        for (Object o : exceptions){
            stringBuilder.append("\t");
            stringBuilder.append(o.toString());
        }
        return stringBuilder.toString();
    }

    /**
     * 初始化日志信息内容
     * @param v 调用接口或方法名
     * @param errMsg 错误信息
     * @param exceptions 异常信息 java异常，sql异常等，可为空
     */
    public static CSMasterLogTrackInfo getInstance(
            final Context context, String v, String errMsg, ArrayList<Object> exceptions) {
        // A non-null cached instance is returned as is, so v, errMsg and exceptions from later
        // calls are not used.
        if (null == logTrackInfo) {
            synchronized (objects) {
                logTrackInfo = new CSMasterLogTrackInfo(context,v,errMsg,exceptions);

            }
        }
        return logTrackInfo;
    }

    /**
     * 构建实体参数
     */
    public Map<String, Object> buildLogParams(){
        Map<String, Object> map = new HashMap<String, Object>();
        // The game id is read from meta-data on each call rather than taken from a field.
        map.put("field#[gid]",DevicesUtil.getMetaData(context,"GAME_ID"));
        map.put("name","sdk_log");
        map.put("field#[referer]", Constants.CHANNID);
        map.put("field#[device_imei]", device_imei);
        map.put("field#[device_model]", device_model);
        map.put("field#[device_resolution]", device_resolution);
        map.put("field#[device_os]", device_os);
        map.put("field#[device_carrier]", device_carrier);
        map.put("field#[device_network]", device_network);
        map.put("field#[platform]", platform);
        map.put("field#[content]", content);
        // Asks the server to answer in JSON.
        map.put("return_json","1");
        Log.e("tag","上传日志信息："+map.toString());
        return map;
    }

    /**
     * 提交日志信息
     */
    public void commit() {

        // Every outcome ends the process with exit code 0: a response, a cancel, or an exception
        // thrown by doPost itself.
        try {
            CSMasterAsyTask.newInstance().doPost(Constants.URL_COMMIT_LOG, buildLogParams(), new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    System.exit(0);
                    Log.e("tag", "提交日志成功:" + response);
                }

                @Override
                public void onCancel() {
                    Log.e("tag", "提交日志失败");
                    System.exit(0);
                }
            });
        }catch (Exception e){
            Log.e("tag","请求日志提交接口报错"+e.toString());
            System.exit(0);
        }
    }


}
