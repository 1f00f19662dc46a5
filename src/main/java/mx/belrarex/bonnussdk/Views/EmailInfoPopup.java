/*
 * Inflates the popup_form_fill layout into a focusable popup tied to a Moment and keeps a
 * reference to its email input field.
 */
package mx.belrarex.bonnussdk.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import mx.belrarex.bonnussdk.Models.Moment;
import mx.belrarex.bonnussdk.R;

public class EmailInfoPopup extends AbstractPopup {

    /**
     * Email input from the inflated layout, assigned once in the constructor.
     */
    EditText emailInfo;

    @SuppressLint({"InflateParams", "CutPasteId"})
    public EmailInfoPopup(Context context, Moment moment) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent.
        mCustomView = inflater != null ? inflater.inflate(R.layout.popup_form_fill, null) : null;
        mMoment = moment;
        setFocusable(true);
        assert mCustomView != null;
        emailInfo = mCustomView.findViewById(R.id.et_email_info);
    }
}
