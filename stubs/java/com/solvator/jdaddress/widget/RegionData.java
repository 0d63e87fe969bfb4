/*
 * Stand-in replacement of the JD-style address picker com.solvator.jdaddress, written for this
 * project from its call sites: only the members the app calls.
 */
package com.solvator.jdaddress.widget;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvator.jdaddress.bean.AddressInfo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's region tree, read once from the asset {@value #ASSET} (a JSON list of
 * {@link AddressInfo}); an app may ship a fuller one under that name.
 */
final class RegionData {

    static final String ASSET = "jdaddress_regions.json";

    private static List<AddressInfo> provinces;

    private RegionData() {
    }

    static synchronized List<AddressInfo> provinces(Context context) {
        if (provinces == null) {
            List<AddressInfo> list = null;
            try (InputStream in = context.getAssets().open(ASSET)) {
                list = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<List<AddressInfo>>() {
                        }.getType());
            } catch (Exception e) {
                list = null;
            }
            provinces = list == null ? new ArrayList<AddressInfo>() : list;
        }
        return provinces;
    }
}
