package com.privira.pts.data.value;

public enum MyConversationType {
    PRIVATE,           // 私聊
    CONVERSATIONLIST,  // 会话列表
    GROUP              // 群组
}
