/*
 * String constants: four keys sharing a "purchase_key_" prefix, plus a one-character string
 * written as a Unicode escape.
 */
package com.pelrebex.sanguo.purchase_management.utils;

public class KeyConstants {
    public static final String ONE = "purchase_key_one";
    public static final String TWO = "purchase_key_two";
    public static final String THREE = "purchase_key_three";
    public static final String FOUR = "purchase_key_four";

    public static final String RMB = "\uffe5";

}
