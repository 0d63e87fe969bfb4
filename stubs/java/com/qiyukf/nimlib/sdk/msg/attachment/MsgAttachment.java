/*
 * Stand-in for the Qiyu customer-service SDK's messages (com.qiyukf.nimlib, an outside service not
 * rebuilt here), written for this project from its call sites; the stand-in has no chat, so no
 * message exists unless a test makes one.
 */
package com.qiyukf.nimlib.sdk.msg.attachment;

/** The structured part of a message. */
public interface MsgAttachment {
    /** The part as JSON; send true for the form sent to the other side. */
    String toJson(boolean send);
}
