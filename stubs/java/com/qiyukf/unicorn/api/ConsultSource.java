/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, an outside service not rebuilt
 * here), written for this project from its call sites. Like a device that never reaches the
 * service, it has no chat and reports 0 unread, unless a test sets an unread count through
 * Unicorn.deliverUnreadCount.
 */
package com.qiyukf.unicorn.api;

/** Where a chat was started from. */
public class ConsultSource {
}
