package mx.belrarex.bonnussdk.Views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import mx.belrarex.bonnussdk.Models.Moment;

/*! Base of the SDK popups: a full size window around a custom view, shown over a host view.  */
public abstract class AbstractPopup {
    /*! Host context.  */
    protected Context     mContext;
    /*! Inflated popup layout.  */
    protected View        mCustomView;
    /*! Moment shown by the popup.  */
    protected Moment      mMoment;
    /*! Window holding the custom view, created when the popup is shown.  */
    protected PopupWindow mPopupWindow;
    /*! Host view the popup is shown over.  */
    protected View        mParent;
    /*! Whether the window takes focus, so its fields take typing.  */
    private boolean       mFocusable = false;

    /**
     * Takes effect only if called before show, because the window reads the flag only when it is
     * created.
     */
    public void setFocusable(boolean focusable) {
        mFocusable = focusable;
    }

    /**
     * Shows the popup at the top of the host view, filling the window.
     */
    public void show(View parent) {
        mParent = parent;
        // Each show builds a new window and replaces mPopupWindow. A window from an earlier show
        // is not dismissed here.
        mPopupWindow = new PopupWindow(mCustomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, mFocusable);
        // The parent only places the window. Gravity TOP with offsets 0, 0 pins it to the top
        // edge.
        mPopupWindow.showAtLocation(mParent, Gravity.TOP, 0, 0);
    }
}
