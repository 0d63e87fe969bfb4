/*
 * Stand-in for the Qiyu customer-service SDK's messages (com.qiyukf.nimlib, an outside service not
 * rebuilt here), written for this project from its call sites; the stand-in has no chat, so no
 * message exists unless a test makes one.
 */
package com.qiyukf.nimlib.sdk.msg.constant;

/** The kinds of message, each with the text that stands for it in a list of chats. */
public enum MsgTypeEnum {
    /**
     * Only three kinds exist here; the real enum also has audio, video, location, file,
     * notification and other kinds.
     */
    text(""),
    image("[图片]"),
    custom("[消息]");

    private final String sendMessageTip;

    MsgTypeEnum(String sendMessageTip) {
        this.sendMessageTip = sendMessageTip;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }
}
