package com.pelrebex.sanguo.personal.bean;

/**
 * Empty holder with no fields.
 */
public class ProductInfo{
}
