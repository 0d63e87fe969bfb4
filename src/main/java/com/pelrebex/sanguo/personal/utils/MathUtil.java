package com.pelrebex.sanguo.personal.utils;

/**
 * 数字格式化：与 ScaleFormatUtil 相同（scaleDouble 保留两位小数等），沿用其实现
 */
public class MathUtil extends ScaleFormatUtil {
}
