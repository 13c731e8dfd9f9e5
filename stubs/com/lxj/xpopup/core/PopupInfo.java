// Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core): the settings an XPopup.Builder gives a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public PopupAnimation popupAnimation;
    public Boolean dismissOnTouchOutside = true;
    public Boolean dismissOnBackPressed = true;
}
