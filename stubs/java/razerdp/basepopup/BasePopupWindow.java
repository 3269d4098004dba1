package razerdp.basepopup;

/**
 * Stand-in for BasePopup's popup window (razerdp BasePopup is not served). Only what the app
 * reads: the object that tags the window's group in PopupWindowManager (kept under the name the
 * first commit reads).
 */
public class BasePopupWindow {
    public Object OooO0oo;
}
