package com.pelrebex.sanguo.message

/**
 * Posted on the EventBus when a message list changes its newest message: the content and date of
 * the new first message (empty and 0 when none is left) for the message type.
 */
class MessageEvent(var content: String, var dateCreated: Long, var type: String)
