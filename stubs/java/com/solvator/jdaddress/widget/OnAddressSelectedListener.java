/*
 * Stand-in replacement of the JD-style address picker com.solvator.jdaddress, written for this
 * project from its call sites: only the members the app calls.
 */
package com.solvator.jdaddress.widget;

import com.solvator.jdaddress.bean.City;
import com.solvator.jdaddress.bean.County;
import com.solvator.jdaddress.bean.Province;
import com.solvator.jdaddress.bean.Street;

/** The chosen address; the levels below the last one chosen are null. */
public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
