/*
 * Stand-in replacement of the JD-style address picker com.solvator.jdaddress, written for this
 * project from its call sites: only the members the app calls.
 */
package com.solvator.jdaddress.bean;

/** A township-level region (street, town). */
public class Street {
    public String name;
    /** The administrative division code, e.g. 110000. */
    public String regionCode;
}
