// Stand-in for XPopup's PopupInfo: the settings the Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoDismiss = true;
    public boolean moveUpToKeyboard = true;
    public boolean isDestroyOnDismiss;
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
    public View atView;
    public int offsetY;
    public XPopupCallback xPopupCallback;
}
