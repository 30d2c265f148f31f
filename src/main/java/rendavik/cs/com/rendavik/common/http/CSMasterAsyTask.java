/*
 * Sends one form-style POST on AsyncTask's background thread and hands the reply to a
 * CSMasterHttpCallBack on the main thread. doPost stores the url, params and callback, then calls
 * execute, so each instance serves one request and newInstance gives a fresh one. A null result
 * from doInBackground becomes onCancel, and any string becomes onResponse.
 */
package rendavik.cs.com.rendavik.common.http;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 表单POST请求: 在后台发送, 结果在主线程回调
 */
public class CSMasterAsyTask extends AsyncTask<Void, Void, String> {

    private String url;
    private Map<String, Object> params;
    private CSMasterHttpCallBack callBack;

    public static CSMasterAsyTask newInstance() {
        return new CSMasterAsyTask();
    }

    /**
     * @param params 参数值原样发送(调用方已编码的不再编码)
     */
    public void doPost(String url, Map<String, Object> params, CSMasterHttpCallBack callBack) {
        this.url = url;
        this.params = params;
        this.callBack = callBack;
        // execute runs on AsyncTask's serial executor, which AppTest.awaitTasks relies on. A
        // second execute on the same task throws IllegalStateException.
        execute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        StringBuilder body = new StringBuilder();
        // Pairs are joined as key=value with '&' in the map's iteration order, so {do=filter_data,
        // name=x} gives "do=filter_data&name=x". A null value appends the text "null".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(entry.getKey()).append('=').append(entry.getValue());
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, for example 500, returns null and so leads to onCancel,
            // without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("tag", "请求失败:" + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                response.write(buffer, 0, len);
            }
            in.close();
            return response.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (response == null) {
            callBack.onCancel();
        } else {
            callBack.onResponse(response);
        }
    }
}
