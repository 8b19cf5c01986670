// Stand-in for XPopup's popup position: Top opens an anchored popup above its anchor view.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top
}
