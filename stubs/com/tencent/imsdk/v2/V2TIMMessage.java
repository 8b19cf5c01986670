// Stand-in for Tencent IM's message (never delivered by the stand-in).
package com.tencent.imsdk.v2;

public class V2TIMMessage {
}
