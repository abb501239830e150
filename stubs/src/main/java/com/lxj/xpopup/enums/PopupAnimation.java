// Stand-in for XPopup's PopupAnimation: how a popup appears (this stand-in shows every popup at once).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
