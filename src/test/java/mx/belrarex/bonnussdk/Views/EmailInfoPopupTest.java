/*
 * Shows an EmailInfoPopup over a bare activity's content view. Checks that the window is showing
 * and focusable, so its email field can take typing, and that the field is visible on screen.
 */
package mx.belrarex.bonnussdk.Views;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mx.belrarex.bonnussdk.Models.Moment;

@RunWith(RobolectricTestRunner.class)
public class EmailInfoPopupTest {
    @Test
    public void showsAFocusableEmailField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmailInfoPopup popup = new EmailInfoPopup(activity, new Moment());
        popup.show(activity.findViewById(android.R.id.content));

        assertTrue(popup.mPopupWindow.isShowing());
        assertTrue(popup.mPopupWindow.isFocusable());
        assertTrue(popup.emailInfo.isShown());
    }
}
