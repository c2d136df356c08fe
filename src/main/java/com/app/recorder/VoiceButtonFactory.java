/*
 * Uploads a recorded voice file by POSTing its raw bytes to a save URL, then reads the server's
 * JSON reply to build a VoiceButtonView from the stored file name and the duration. It blocks on
 * network I/O, so callers run it off the UI thread. Every failure path returns null: a missing
 * file, a reply other than 200, a bad reply, or any exception.
 */
package com.app.recorder;

import com.framework.protocal.PParse;
import com.framework.utils.KBMCLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 上传录音文件: 文件内容POST到保存地址，返回服务器给的文件名
 */
final class VoiceButtonFactory {

    /**
     * 在后台线程调用
     * 
     * @return 上传的语音；文件不存在或上传失败时为null
     */
    static VoiceButtonView create(String saveUrl, File file, int seconds) {
        if (!file.isFile()) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // The query joins with "&" when saveUrl already has one; for example, "u?k=1" gives
            // "u?k=1&fileName=v.amr&seconds=5".
            String url = saveUrl + (saveUrl.contains("?") ? "&" : "?") + "fileName="
                    + URLEncoder.encode(file.getName(), "UTF-8") + "&seconds=" + seconds;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.close();
            // The request body is complete once out is closed, and only then is the response code
            // read.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            in = conn.getInputStream();
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            PParse parse = new PParse(reply.toString("UTF-8"));
            String name = parse.popString("fileName");
            // A reply counts as success only when rtnCode is 1 and fileName is non-empty. Missing
            // keys read as 0 and "", so they fail.
            return parse.popInt("rtnCode") == 1 && name.length() > 0 ? new VoiceButtonView(name, seconds) : null;
        } catch (Exception e) {
            KBMCLog.w("VoiceButtonFactory", "upload " + file + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
