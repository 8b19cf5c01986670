// Stand-in for Tencent live (V2TXLive) definitions: the render fill mode.
package com.tencent.live2;

public class V2TXLiveDef {
    public enum V2TXLiveFillMode {
        V2TXLiveFillModeFill,
        V2TXLiveFillModeFit
    }
}
