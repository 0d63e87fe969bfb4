/*
 * Stand-in replacement of the JD-style address picker com.solvator.jdaddress, written for this
 * project from its call sites: only the members the app calls.
 */
package com.solvator.jdaddress.bean;

import java.util.List;

/**
 * A region with the regions under it (a province with its cities, a city with its counties...),
 * as read from JSON: {"regionCode": "110000", "name": "北京市", "children": [...]}.
 */
public class AddressInfo {
    public String regionCode;
    public String name;
    public List<AddressInfo> children;
}
