/*
 * Volley request that POSTs UrlParams as a multipart/form-data body and delivers the response as a
 * String. getBodyContentType and getBody share the per-instance boundary, so the header and the
 * part separators match. getBody writes one text part per string parameter, then one binary part
 * per file, then the closing delimiter. Parsing goes to ResponseHelper, and the result goes to the
 * optional listener.
 */
package com.briraria.android.framework.httprequest.volleyadaptee;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.briraria.android.framework.httprequest.UrlParams;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * multipart/form-data的POST请求: 普通参数作为文本字段, 文件参数作为文件字段上传。
 */
public class MultipartPostRequest extends Request<String> {

    private static final String CHARSET = "UTF-8";
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * Fixed when the request is built, so every getBody call uses the same boundary as the
     * Content-Type header.
     */
    private final String mBoundary = "----MultipartBoundary" + System.currentTimeMillis();
    private final UrlParams mParams;
    private final Map<String, String> mHeaders;
    private final Response.Listener<String> mListener;

    public MultipartPostRequest(String url, UrlParams params, Map<String, String> headers,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParams = params;
        mHeaders = headers;
        mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Starts from an Accept header and lets caller headers override it, since putAll replaces
        // an existing key.
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Accept", "application/json");
        if (mHeaders != null && mHeaders.size() > 0) {
            header.putAll(mHeaders);
        }
        return header;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : mParams.getUrlParamMap().entrySet()) {
                // Each part opens with two hyphens plus the boundary, then its headers, a blank
                // line and the content.
                write(bos, TWO_HYPHENS + mBoundary + LINE_END);
                write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                write(bos, "Content-Type: text/plain; charset=" + CHARSET + LINE_END);
                write(bos, LINE_END);
                write(bos, entry.getValue() + LINE_END);
            }
            for (UrlParams.FileParam fileParam : mParams.getFileParamList()) {
                write(bos, TWO_HYPHENS + mBoundary + LINE_END);
                write(bos, "Content-Disposition: form-data; name=\"" + fileParam.key
                        + "\"; filename=\"" + fileParam.file.getName() + "\"" + LINE_END);
                write(bos, "Content-Type: application/octet-stream" + LINE_END);
                write(bos, LINE_END);
                // Each file is copied whole into the in-memory body. The stream is closed in
                // finally even if a read fails, and that IOException then reaches the catch below.
                InputStream in = new FileInputStream(fileParam.file);
                try {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                write(bos, LINE_END);
            }
            // The closing delimiter adds two hyphens after the boundary. An empty UrlParams yields
            // a body containing only this line.
            write(bos, TWO_HYPHENS + mBoundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            VolleyLog.e(e, "MultipartPostRequest: 构建请求体失败");
            // Any IOException, such as a missing file, is rethrown as AuthFailureError, the only
            // checked exception Volley's getBody signature allows.
            throw new AuthFailureError("MultipartPostRequest: 构建请求体失败", e);
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        // Headers and text values are encoded as UTF-8, matching the charset declared in the text
        // parts.
        bos.write(text.getBytes(CHARSET));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return ResponseHelper.parseNetworkResponse2String(response);
    }

    @Override
    protected void deliverResponse(String response) {
        // With no listener, the response is parsed but not delivered anywhere.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
