// Stand-in for TRTC's statistics report (never sent by the stand-in).
package com.tencent.trtc;

public class TRTCStatistics {
}
