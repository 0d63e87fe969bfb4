/*
 * Stand-in for the Qiyu customer-service SDK's messages (com.qiyukf.nimlib, an outside service not
 * rebuilt here), written for this project from its call sites; the stand-in has no chat, so no
 * message exists unless a test makes one.
 */
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.constant.MsgTypeEnum;

/** A chat message. */
public interface IMMessage {
    String getContent();

    /** Sending time, in milliseconds. */
    long getTime();

    MsgTypeEnum getMsgType();

    /** The message's structured part, for messages without text. */
    MsgAttachment getAttachment();
}
