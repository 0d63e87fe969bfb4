/*
 * Stand-in replacement of the JD-style address picker com.solvator.jdaddress, written for this
 * project from its call sites: only the members the app calls.
 */
package com.solvator.jdaddress.bean;

/** A city-level region; municipalities have the placeholders "市辖区" and "县" here. */
public class City {
    public String name;
    /** The administrative division code, e.g. 110000. */
    public String regionCode;
}
