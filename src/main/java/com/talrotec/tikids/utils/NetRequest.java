/*
 * Executes one protocol request synchronously. execute checks the cached user and network status.
 * sendWithRetry packs the request and posts it through post until it gets a body. parseResponse
 * then reads rtnCode to decide whether the protocol parses that body. A static map shared with
 * NetTask stores one session cookie per protocol URL; it is captured from a successful response
 * and dropped when the server reports code 2.
 */
package com.talrotec.tikids.utils;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.framework.utils.KBMCLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

/**
 * Sends a protocol request over HTTP POST, retrying up to five times,
 * and parses the response.
 */
public class NetRequest {

    //handling session stickiness via cookie
    private static Map sessionCookies = NetTask.sessionMap;

    /**
     * Counts attempts for this object; nothing here resets it, so the five-attempt cap applies
     * across repeated execute calls.
     */
    int retryCount = 0;

    String tag = NetRequest.class.getName();
    private boolean finished = false;
    /**
     * Read between attempts and before parsing; volatile so that a value set from another thread
     * is seen by the loop.
     */
    private volatile boolean cancelled = false;

    public String errorText = "";
    public String resultText = "";
    IProtocalDisposeJSON protocol;
    private Object requestData;

    /**
     * UTF-8 text of the last body, left null when every attempt failed.
     */
    String response;

    /**
     * Last connection opened by post, still referenced after post disconnects it.
     */
    private HttpURLConnection connection;

    public  NetRequest(IProtocalDisposeJSON protocol, Object obj) {
        this.protocol = protocol;
        this.requestData = obj;
    }
    private void log(int code, String desc){
        KBMCLog.d(tag, desc + "," + code);
    }

    /**
     * Returns the body bytes on HTTP 200 and null on other status codes; I/O errors propagate so
     * sendWithRetry can pause before trying again.
     */
    private byte[] post(byte[] data) throws IOException {
        if (data == null) {
            throw new NullPointerException();
        }
        ByteArrayOutputStream byteout = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            String APP_URL = protocol.getUrl();
            KBMCLog.d(tag, "appUrl = " + APP_URL);
            URL url = new URL(APP_URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-type",
                    "application/octest-stream");
            connection.setRequestProperty("Content-Length",
                    String.valueOf(data.length));
            // Sends the stored cookie for this URL, if any, so the server keeps the same session.
            String cookie = (String) sessionCookies.get(protocol.getUrl());
            if (cookie != null) {
                connection.addRequestProperty("cookie", cookie);
            }
            // Asks for zh when the default locale's display-language name contains 中文, otherwise
            // en.
            connection.addRequestProperty("Accept-Language",
                    Locale.getDefault().getDisplayLanguage().indexOf("中文") != -1 ? "zh"
                            : "en");
            this.connection = connection;
            OutputStream output = connection.getOutputStream();
            if (output != null) {
                output.write(data);
                output.flush();
                output.close();
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                // A cookie is recorded only when none was sent; the entry then stays until a code
                // 2 reply removes it.
                if (cookie == null) {
                    cookie = connection.getHeaderField("set-cookie");

                    sessionCookies.put(protocol.getUrl(), cookie);
                }
                int len = 0;
                byteout = new ByteArrayOutputStream();
                // Reads one byte per call until end of stream; the buffer is closed in finally.
                while ((len = is.read()) != -1) {
                    byteout.write(len);
                }
                return byteout.toByteArray();
            } else {
                KBMCLog.w("network", "code:" + code);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
                if (byteout != null) {
                    byteout.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    private Object sendWithRetry() {
        protocol.packPID();
        String outStr = protocol.packData(requestData);
        KBMCLog.d("out Str:" + outStr);
        byte[] data = null;
        // Encoded with the platform default charset, while the reply is decoded as UTF-8.
        byte[] buffer = outStr.getBytes();
        // Non-200 replies leave data null and retry at once, while exceptions also pause first.
        while (data == null && !cancelled && retryCount < 5) {
            try {
                data = post(buffer);
            } catch (Exception e) {
                if (cancelled) {
                    break;
                }
                KBMCLog.d(Thread.currentThread().getId()
                        + " : IOException. May be time out.");
                try {
                    // Waits retryCount seconds, so failures on attempts 0 through 4 pause 0, 1, 2,
                    // 3 and 4 seconds.
                    Thread.sleep(retryCount < 10 ? retryCount * 1000 : 10000);
                } catch (InterruptedException e1) {
                }
            } finally {
                // Also runs after a successful attempt, so a first-try success leaves the count at
                // 1.
                retryCount++;
            }
        }

        finished = true;
        if(data != null){
            try {
                response = new String(data, "UTF-8");
                KBMCLog.d("in Str:" + response);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        //parse response
        Object resultObj = null;
        if (!cancelled) {
            resultObj = parseResponse();
        }
        return resultObj;
    }

    /**
     * rtnCode 1 and unknown codes parse the body, 2 drops the session cookie so the next post
     * starts a new session, and 0 only logs msg; parse failures are printed and yield null.
     */
    private Object parseResponse() {
        Object resultObj = null;
        if(response == null){
            log(-1,"请求超时!");
        }else if (!cancelled) {
            try {
                PParse dispose = new PParse(response);
                int rtnCode = dispose.popInt("rtnCode");
                String msg = dispose.popString("msg");
                if (rtnCode == 1) { // success
                    resultObj = protocol.parseData(response);
                } else if (rtnCode == 2) {// session no longer valid, drop the cookie
                    sessionCookies.remove(protocol.getUrl());
                    log(rtnCode,msg);
                } else if (rtnCode == 0) { // error
                    log(rtnCode,msg);
                } else {
                    resultObj = protocol.parseData(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultObj;
    }

    /**
     * Returns null without network traffic when the user network status is not 1 or the network
     * type is 0, logging only the second case; otherwise it blocks the caller through all attempts
     * and pauses.
     */
    public final Object execute() {
        Object resultObj = null;
        if(CacheManager.getInstance().getUserNetStatus() == 1){
            if (CacheManager.getInstance().getNetworkType() != 0) {
                resultObj = sendWithRetry();
            }else{
                log(-1,"无网络");
            }
        }
        return resultObj;
    }
}
