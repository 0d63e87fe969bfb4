/*
 * Wraps one properties file that must exist when the proxy is built. Each read or write passes the
 * context and that file to PropertyHelper.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;

import java.io.File;
import java.util.Properties;

/**
 * 配置文件信息操作代理类
 *
 */
public class PropertyFileProxy
{
    /**
     * 配置文件
     */
    private File propertyFile = null;

    public PropertyFileProxy(File propertyFile)
    {
        // A null or missing file throws at construction; the file's existence is not checked again
        // on later reads or writes.
        if (null != propertyFile && true == propertyFile.exists())
        {
            this.propertyFile = propertyFile;
        }
        else
        {
            throw new RuntimeException("无效的配置文件");
        }
    }

    /**
     * 设置值
     * 
     * @param context
     * @param key
     * @param value
     */
    public void setProperty(Context context, String key, String value)
    {
        // Read, change one key, write back: the full set is fetched, updated and handed to
        // setProperties. Properties.setProperty throws NullPointerException on a null key or
        // value.
        Properties properties = PropertyHelper.getProperties(context, propertyFile);
        properties.setProperty(key, value);
        PropertyHelper.setProperties(context, propertyFile, properties);
        properties.clear();
    }

    /**
     * 取得值
     * 
     * @param context
     * @param key
     * @return
     */
    public String getProperty(Context context, String key)
    {
        // Returns null when the key is absent from the file.
        return PropertyHelper.getProperties(context, propertyFile).getProperty(key);
    }
}
