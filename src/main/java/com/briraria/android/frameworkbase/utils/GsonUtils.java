/*
 * Thin wrappers that build a new Gson on every call to turn JSON text into an object, a list made
 * from a parsed array, or a list of maps, and to turn an object back into JSON.
 */
package com.briraria.android.frameworkbase.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * gson依赖工具
 */
public class GsonUtils
{
    /**
     * String  TO Object
     */
    public static <T> T string2Object(String json, Class<T> cls)
    {

        Gson gson = new Gson();
        return gson.fromJson(json, cls);

    }

    /**
     * String  TO Object 集合
     * String2ObjecetList(String, User[].class) = List<User>
     */
    public static <T> List<T> string2ObjecetList(String json, Class<T[]> arrayCls)
    {

        Gson gson = new Gson();
        T[] person = gson.fromJson(json, arrayCls);
        // Arrays.asList gives a fixed-size list backed by the parsed array, so add and remove
        // throw UnsupportedOperationException. If fromJson returns null for null or empty input,
        // this call throws NullPointerException.
        return Arrays.asList(person);
    }

    /**
     * String  TO Map<String,T>
     */
    public static <T> List<Map<String, T>> string2ListMaps(String jsonString)
    {

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic shape, but T is erased, so map values
        // are built as Gson's default objects (JSON numbers become Double) whatever T the caller
        // names.
        List<Map<String, T>> mapList = gson.fromJson(jsonString, new TypeToken<List<Map<String, T>>>()
        {
        }.getType());
        return mapList;

    }

    /**
     * Object TO String
     */
    public static String object2String(Object object)
    {
        return (new Gson()).toJson(object);
    }
}
