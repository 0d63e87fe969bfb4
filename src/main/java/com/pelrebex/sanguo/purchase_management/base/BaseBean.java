/*
 * An empty Serializable base, so beans that extend it can be put into Intents.
 */
package com.pelrebex.sanguo.purchase_management.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
