/*
 * Loads and saves java.util.Properties files. IOExceptions are printed rather than thrown, and the
 * stream is always closed. Reads return whatever was parsed; writes replace the whole file.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 读写properties配置文件
 */
public class PropertyHelper {

    /**
     * 读取文件中的全部配置; 读取失败时返回已读到的内容(可能为空)
     */
    public static Properties getProperties(Context context, File propertyFile) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(propertyFile);
            // load reads ISO-8859-1 key=value lines. If an error happens partway, the entries
            // already read are kept; a missing file gives an empty set.
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        return properties;
    }

    /**
     * 用properties覆盖写入文件
     */
    public static void setProperties(Context context, File propertyFile, Properties properties) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(propertyFile);
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        // The stream is null when it was never opened, for example when the file was not found.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
