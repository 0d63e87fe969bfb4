/*
 * Collects request parameters for both query strings and multipart bodies. put sends File values
 * to a list for upload and stores everything else as strings in insertion order.
 * getUrlWithQueryString encodes only the string parameters and appends them to a URL, while
 * MultipartPostRequest reads both collections through the getters.
 */
package com.briraria.android.framework.httprequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数: 普通参数按加入顺序保存为字符串, File类型的值放入文件参数列表(以multipart方式上传)。
 */
public class UrlParams {

    private static final String ENCODING = "UTF-8";

    /**
     * The LinkedHashMap keeps insertion order in the query string. Putting an existing key again
     * replaces its value but keeps its first position.
     */
    private final LinkedHashMap<String, String> mUrlParamMap = new LinkedHashMap<>();
    /**
     * A list, so the same field name may appear several times, with one part per file.
     */
    private final List<FileParam> mFileParamList = new ArrayList<>();

    /**
     * 一个文件参数: 表单字段名和文件
     */
    public static class FileParam {
        public final String key;
        public final File file;

        public FileParam(String key, File file) {
            this.key = key;
            this.file = file;
        }
    }

    /**
     * 加入参数; key或value为null时忽略。File放入文件参数, 其它值按String.valueOf保存, 同名参数后者覆盖前者。
     */
    public void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        if (value instanceof File) {
            mFileParamList.add(new FileParam(key, (File) value));
        } else {
            mUrlParamMap.put(key, String.valueOf(value));
        }
    }

    /**
     * Returns the live map, not a copy, so callers' changes show up in later requests.
     */
    public Map<String, String> getUrlParamMap() {
        return mUrlParamMap;
    }

    public List<FileParam> getFileParamList() {
        return mFileParamList;
    }

    /**
     * 普通参数拼成URL编码的查询串, 如 a=1&b=%E4%BD%A0
     */
    private String getParamString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : mUrlParamMap.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            // Keys and values are both encoded. For example, a key "q x" becomes q+x, because
            // URLEncoder writes spaces as '+'.
            result.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
        }
        return result.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, ENCODING);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * 把参数拼到url后面: 没有参数时返回原url; url中已有'?'时用'&'接在后面(url以'?'或'&'结尾时直接接上)。
     * 例如 getUrlWithQueryString("http://a.com/b", {id=1, page=2}) = "http://a.com/b?id=1&page=2"
     */
    public static String getUrlWithQueryString(String url, UrlParams params) {
        if (params == null) {
            return url;
        }
        String paramString = params.getParamString();
        if (paramString.length() == 0) {
            return url;
        }
        // For example, "x?a=1" becomes "x?a=1&id=1", and "x?" becomes "x?id=1".
        if (url.contains("?")) {
            if (url.endsWith("?") || url.endsWith("&")) {
                return url + paramString;
            }
            return url + "&" + paramString;
        }
        return url + "?" + paramString;
    }
}
