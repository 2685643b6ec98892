/*
 * HTTP POST helpers built on HttpURLConnection. The two sync methods open a connection, set
 * timeouts and default headers, and apply caller headers. They write a form-encoded or JSON body
 * and return the response text for status 200, throwing otherwise. The async variants run a sync
 * method in an AsyncTask and report on the main thread through OnRequestCompleteListener.
 * sendJsonPostRequestAndParse adds a JSONObject parse on top, exampleUsage chains them with fixed
 * sample fields, and the widget workers call sendJsonPostRequestSync directly from background
 * threads.
 */
package com.example.mylibrary;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    /**
     * In milliseconds; applied separately to connecting and to each read wait, so it does not cap
     * the total time of a long response.
     */
    private static final int TIMEOUT = 30000; // 30秒超时
    /**
     * Used in the Content-Type header, for encoding the body and for decoding the response.
     */
    private static final String CHARSET = "UTF-8";
    
    // 回调接口，用于异步处理响应
    public interface OnRequestCompleteListener {
        /**
         * Receives the whole response body with its line breaks removed; an empty body also
         * arrives here.
         */
        void onSuccess(String response);
        /**
         * Receives the exception message, or a generic fallback text when the exception had none.
         */
        void onError(String error);
    }
    
    /**
     * 发送POST请求（异步方式）
     * @param url 请求URL
     * @param params 请求参数
     * @param headers 请求头
     * @param listener 请求回调
     */
    public static void sendPostRequest(final String url, final Map<String, String> params, 
                                     final Map<String, String> headers, 
                                     final OnRequestCompleteListener listener) {
        // doInBackground runs the blocking request on a background thread and onPostExecute
        // delivers the result on the main thread; AsyncTask expects execute() to be called from
        // the main thread.
        new AsyncTask<Void, Void, String>() {
            // Set on the background thread when the request throws, then read in onPostExecute to
            // build the error callback.
            private String errorMessage;
            
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    return sendPostRequestSync(url, params, headers);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    Log.e(TAG, "Error sending POST request: " + e.getMessage());
                    return null;
                }
            }
            
            @Override
            protected void onPostExecute(String result) {
                if (listener != null) {
                    // null marks failure, because the sync call never returns null on success.
                    if (result != null) {
                        listener.onSuccess(result);
                    } else {
                        listener.onError(errorMessage != null ? errorMessage : "未知错误");
                    }
                }
            }
        }.execute();
    }
    
    /**
     * 发送POST请求（同步方式）
     * @param url 请求URL
     * @param params 请求参数
     * @param headers 请求头
     * @return 响应内容
     */
    public static String sendPostRequestSync(String url, Map<String, String> params, 
                                           Map<String, String> headers) throws Exception {
        // Rejected before any connection is opened.
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("URL不能为空");
        }
        
        // 构建参数字符串
        StringBuilder postData = new StringBuilder();
        // Joins entries as key=value separated by '&' in the map's iteration order, e.g. {a=1,
        // b=2} gives "a=1&b=2". Nothing is escaped, so keys and values must already be
        // URL-encoded.
        if (params != null && !params.isEmpty()) {
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    postData.append('&');
                }
                postData.append(entry.getKey())
                        .append('=')
                        .append(entry.getValue());
            }
        }
        
        URL requestUrl = new URL(url);
        // No traffic yet; method, timeouts and headers must all be set before getOutputStream or
        // getResponseCode opens the connection.
        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
        
        // 设置连接参数
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        // Required before getOutputStream may be used for the body.
        connection.setDoOutput(true);
        connection.setDoInput(true);
        
        // 设置默认请求头
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "FocusTimeWidget/1.0");
        
        // 设置自定义请求头
        if (headers != null) {
            // Applied after the defaults, so a caller header with the same name, such as
            // Content-Type, replaces the default value.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        
        // 写入请求体
        if (postData.length() > 0) {
            // With no params no body is written, but the request is still sent as POST.
            // try-with-resources closes the stream before the status is read.
            try (DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream())) {
                byte[] dataBytes = postData.toString().getBytes(CHARSET);
                outputStream.write(dataBytes);
                outputStream.flush();
            }
        }
        
        // 检查响应码
        int responseCode = connection.getResponseCode();
        // Only 200 counts as success; any other code, including 201 or 204, throws and the error
        // body is not read.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new Exception("服务器响应错误: " + responseCode);
        }
        
        // 读取响应内容
        StringBuilder response = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), CHARSET))) {
            String line;
            // readLine drops line terminators, so a multi-line reply is joined into one line; JSON
            // still parses the same.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        }
        
        connection.disconnect();
        return response.toString();
    }
    
    /**
     * 发送JSON格式的POST请求
     * @param url 请求URL
     * @param jsonBody JSON请求体
     * @param headers 请求头
     * @param listener 请求回调
     */
    public static void sendJsonPostRequest(final String url, final String jsonBody,
                                         final Map<String, String> headers,
                                         final OnRequestCompleteListener listener) {
        // Same flow as sendPostRequest, but it runs the JSON request.
        new AsyncTask<Void, Void, String>() {
            private String errorMessage;
            
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    return sendJsonPostRequestSync(url, jsonBody, headers);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    Log.e(TAG, "Error sending JSON POST request: " + e.getMessage());
                    return null;
                }
            }
            
            @Override
            protected void onPostExecute(String result) {
                if (listener != null) {
                    if (result != null) {
                        listener.onSuccess(result);
                    } else {
                        listener.onError(errorMessage != null ? errorMessage : "未知错误");
                    }
                }
            }
        }.execute();
    }
    
    /**
     * 发送JSON格式的POST请求（同步方式）
     * @param url 请求URL
     * @param jsonBody JSON请求体
     * @param headers 请求头
     * @return 响应内容
     */
    public static String sendJsonPostRequestSync(String url, String jsonBody,
                                               Map<String, String> headers) throws Exception {
        // Same steps as sendPostRequestSync except for the Content-Type header and the body, which
        // is the given string sent unchanged.
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("URL不能为空");
        }
        
        URL requestUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
        
        // 设置连接参数
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        
        // 设置默认请求头
        connection.setRequestProperty("Content-Type", "application/json; charset=" + CHARSET);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "FocusTimeWidget/1.0");
        
        // 设置自定义请求头
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        
        // 写入JSON请求体
        if (jsonBody != null && !jsonBody.isEmpty()) {
            // A null or empty jsonBody means no body is written at all.
            try (DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream())) {
                byte[] jsonBytes = jsonBody.getBytes(CHARSET);
                outputStream.write(jsonBytes);
                outputStream.flush();
            }
        }
        
        // 检查响应码
        int responseCode = connection.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new Exception("服务器响应错误: " + responseCode);
        }
        
        // 读取响应内容
        StringBuilder response = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), CHARSET))) {
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        }
        
        connection.disconnect();
        return response.toString();
    }
    
    /**
     * 发送JSON格式的POST请求并解析返回的JSON对象
     * @param url 请求URL
     * @param jsonBody JSON请求体
     * @param headers 请求头
     * @param listener JSON请求回调
     */
    public static void sendJsonPostRequestAndParse(final String url, final String jsonBody,
                                                 final Map<String, String> headers,
                                                 final OnJsonResponseListener listener) {
        // Reuses the async string request; parsing happens in its onSuccess on the main thread.
        sendJsonPostRequest(url, jsonBody, headers, new OnRequestCompleteListener() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    try {
                        // A body that is not a JSON object, such as an array or empty text, throws
                        // here and is reported through onError instead.
                        JSONObject jsonResponse = new JSONObject(response);
                        listener.onSuccess(jsonResponse);
                    } catch (JSONException e) {
                        String errorMsg = "JSON解析错误: " + e.getMessage();
                        Log.e(TAG, errorMsg);
                        listener.onError(errorMsg);
                    }
                }
            }
            
            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
    
    /**
     * JSON响应回调接口
     */
    public interface OnJsonResponseListener {
        void onSuccess(JSONObject response);
        void onError(String error);
    }
    
    /**
     * 示例：发送JSON数据到服务器并解析响应
     * @param url 服务器URL
     * @param listener 请求回调
     */
    public static void exampleUsage(String url, OnJsonResponseListener listener) {
        try {
            // 构造JSON请求体
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("title", "foo");
            jsonBody.put("body", "bar");
            jsonBody.put("userId", 1);
            
            // 设置请求头
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer your_token_here");
            headers.put("X-Custom-Header", "custom_value");
            
            // 发送请求
            sendJsonPostRequestAndParse(url, jsonBody.toString(), headers, new OnJsonResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // 处理返回的JSON数据
                        int id = response.getInt("id");
                        String title = response.getString("title");
                        String body = response.getString("body");
                        int userId = response.getInt("userId");
                        
                        Log.d(TAG, "成功获取数据 - ID: " + id + ", Title: " + title + 
                              ", Body: " + body + ", UserId: " + userId);
                        
                        // 转发成功回调
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                        
                    } catch (JSONException e) {
                        String errorMsg = "解析响应数据失败: " + e.getMessage();
                        Log.e(TAG, errorMsg);
                        if (listener != null) {
                            listener.onError(errorMsg);
                        }
                    }
                }
                
                @Override
                public void onError(String error) {
                    Log.e(TAG, "请求失败: " + error);
                    // 转发错误回调
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
            
        } catch (JSONException e) {
            // Only the put calls above can throw here; in that case no request is sent.
            String errorMsg = "构建JSON请求体失败: " + e.getMessage();
            Log.e(TAG, errorMsg);
            if (listener != null) {
                listener.onError(errorMsg);
            }
        }
    }
}
