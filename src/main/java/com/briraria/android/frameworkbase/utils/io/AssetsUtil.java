/*
 * Reads a text file from the app's assets and returns its lines joined with no separator, so
 * "a\nb" becomes "ab"; it returns null if opening or reading fails.
 */
package com.briraria.android.frameworkbase.utils.io;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetsUtil{

	public static String getStringFromAssets(Context context, String fileName) {
		try {
			InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line;
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
