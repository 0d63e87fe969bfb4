/*
 * Static helpers that read and write typed values in a named private SharedPreferences file. Each
 * call looks the file up by fileName. The save methods write one key and commit synchronously, and
 * the get methods return a fixed default when the key is absent. Objects are stored as Base64 text
 * of their Java serialization, so saveObject and getObject must be used as a pair on the same key.
 */
package com.briraria.android.frameworkbase.utils.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

@SuppressWarnings({"unchecked", "unused"})
public class SharePreferenceUtil {
	
	public static void saveInt(Context cx, String fileName, String key, int value) {
		SharedPreferences pref = cx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(key, value);
		// commit writes synchronously, and its boolean result is ignored.
		edit.commit();
	}
	
	public static int getInt(Context cx, String fileName, String key) {
		SharedPreferences pref = cx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// A missing key gives -1, so a stored -1 cannot be told apart from absence.
		return pref.getInt(key, -1);
	}

	public static void saveFloat(Context cx, String fileName, String key, float value) {
		SharedPreferences pref = cx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putFloat(key, value);
		edit.commit();
	}
	
	public static float getFloat(Context cx, String fileName, String key) {
		SharedPreferences pref = cx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// A missing key gives 0.0f.
		return pref.getFloat(key, 0.0f);
	}


	public static void saveString(Context cx, String fileName, String key, String value) {
		SharedPreferences pref = cx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	public static String getString(Context cx, String fileName, String key) {
		SharedPreferences pref = cx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// A missing key gives the empty string, not null.
		return pref.getString(key, "");
	}


	public static void saveBoolean(Context cx, String fileName, String key, boolean value) {
		SharedPreferences pref = cx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
	
	public static Boolean getBoolean(Context cx, String fileName, String key) {
		// A missing key gives false.
		return getBoolean(cx, fileName, key, false);
	}
	
	public static Boolean getBoolean(Context cx, String fileName, String key, boolean defValue) {
		SharedPreferences pref = cx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return pref.getBoolean(key, defValue);
	}


	public static void saveLong(Context cx, String fileName, String key, long value) {
		SharedPreferences pref = cx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public static Long getLong(Context cx, String fileName, String key) {
		SharedPreferences pref = cx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// The primitive long is boxed to Long; a missing key gives 0.
		return pref.getLong(key, 0);
	}

	/** 
	   * 存储可序列号对象 
	   * 
	   * @param context 
	   * @param key 
	   * @param object 
	   */  
	  public static void saveObject(Context context, String fileName, String key, Object object) {  
	    // Only Serializable objects can be written; anything else throws NotSerializableException,
	    // an IOException, which is printed and leaves nothing stored.
	    SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);  
	  
	    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();  
	    ObjectOutputStream objectOutputStream = null;  
	    try {  
	      objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);  
	      objectOutputStream.writeObject(object);  
	      // Flag 0 is Base64.DEFAULT, which inserts line breaks; Base64.decode in getObject
	      // accepts them.
	      String string64 = new String(Base64.encode(byteArrayOutputStream.toByteArray(), 0));// 将object对象转化成string  
	  
	      SharedPreferences.Editor editor = sharedPreferences.edit();  
	      editor.putString(key, string64);  
	      editor.commit();  
	    } catch (IOException e) {  
	      e.printStackTrace();  
	    } finally {  
	      try {  
	        byteArrayOutputStream.close();  
	        if (null != objectOutputStream) {  
	          objectOutputStream.close();  
	        }  
	      } catch (IOException e) {  
	        e.printStackTrace();  
	      }  
	    }  
	  }

	  /** 
	   * 获取可序列号对象 
	   * 
	   * @param context 
	   * @param key 
	   * @return 
	   */  
	  public static <T> T getObject(Context context, String fileName, String key, Class<T> class1) {  
	    SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);  
	    // Without the key, decoding is skipped and null is returned.
	    if (sharedPreferences.contains(key)) {  
	      String objectVal = sharedPreferences.getString(key, null);  
	  
	      byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);  
	      ByteArrayInputStream bais = new ByteArrayInputStream(buffer);  
	      ObjectInputStream objectInputStream = null;  
	  
	      try {  
	        objectInputStream = new ObjectInputStream(bais);  
	        Object object = objectInputStream.readObject();  
	        // The cast is unchecked and class1 is never used, so a stored object of another type
	        // fails only when the caller assigns the result.
	        T t = (T) object;  
	        return t;  
	      } catch (StreamCorruptedException e) {  
	        e.printStackTrace();  
	      } catch (IOException e) {  
	        e.printStackTrace();  
	      } catch (ClassNotFoundException e) {  
	        e.printStackTrace();  
	      } finally {  
	        try {  
	          bais.close();  
	          if (null != objectInputStream) {  
	            objectInputStream.close();  
	          }  
	        } catch (IOException e) {  
	          e.printStackTrace();  
	        }  
	      }  
	    }  
	  
	    return null;  
	  }  
	
	public static void clear(Context cx, String fileName) {
		SharedPreferences pref = cx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Removes every key in this file, not only those written through this class.
		edit.clear();
		edit.commit();
	}
}
