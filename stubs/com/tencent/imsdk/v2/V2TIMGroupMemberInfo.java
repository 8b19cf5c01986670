// Stand-in for Tencent IM's group member (a message's sender).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
}
