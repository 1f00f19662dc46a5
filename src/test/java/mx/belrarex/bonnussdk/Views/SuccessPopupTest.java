package mx.belrarex.bonnussdk.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTypeface;

import mx.belrarex.bonnussdk.Belrarex;
import mx.belrarex.bonnussdk.Models.ActionModel;
import mx.belrarex.bonnussdk.Models.Moment;
import mx.belrarex.bonnussdk.Models.PromoImages;
import mx.belrarex.bonnussdk.R;

@RunWith(RobolectricTestRunner.class)
public class SuccessPopupTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private ActionModel model;
    private Moment moment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK singleton outlives a test: set every field.
        model = Belrarex.getInstance().getActionModel();
        model.setMainColor("#336699");
        model.setButtonColor("#AA5500");
        model.setTextColor("#112233");
        model.setTextAccept("Aceptar");
        model.setTextClose("Cerrar");
        model.setHelpButtonText("Ayuda");
        model.setHelpText("Escríbenos");
        model.setLeavingMsg("Vas a salir");
        moment = new Moment();
        moment.setCode("ABC123");
        moment.setDescription("2x1 en cafés");
        moment.setInstructions("Muestra el código");
        moment.setDuration("Vence hoy");
        moment.setConditions("Uno por persona");
    }

    private SuccessPopup show(int style) {
        Belrarex.getInstance().sdkStyle = style;
        SuccessPopup popup = new SuccessPopup(activity, moment);
        popup.show(activity.findViewById(android.R.id.content));
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    private static View view(SuccessPopup popup, int id) {
        return popup.mCustomView.findViewById(id);
    }

    private static String text(SuccessPopup popup, int id) {
        return ((TextView) view(popup, id)).getText().toString();
    }

    private static int textColor(SuccessPopup popup, int id) {
        return ((TextView) view(popup, id)).getCurrentTextColor();
    }

    private static int background(SuccessPopup popup) {
        return ((ColorDrawable) view(popup, R.id.mainArea).getBackground()).getColor();
    }

    private String image(String name) throws Exception {
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", folder.newFile(name));
        return "file://" + folder.getRoot() + "/" + name;
    }

    private static void awaitBitmap(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void defaultStyleShowsTheMoment() throws Exception {
        PromoImages images = new PromoImages();
        // The popup asks for the promo picture with a size query appended.
        image("promo.png?q=60&w=265&h=188");
        images.genLargeJpg = "file://" + folder.getRoot() + "/promo.png";
        images.roundLogoPng = image("logo.png");
        moment.setPromoImages(images);
        SuccessPopup popup = show(0);

        assertTrue(popup.mPopupWindow.isShowing());
        assertEquals("ABC123", text(popup, R.id.couponView));
        assertEquals(Color.parseColor("#112233"), textColor(popup, R.id.couponView));
        assertEquals("Muestra el código", text(popup, R.id.instructionsView));
        assertEquals("Vence hoy", text(popup, R.id.durationView));
        assertEquals("2x1 en cafés", text(popup, R.id.couponShowText));
        assertEquals("Aceptar", text(popup, R.id.callToAction));
        assertEquals("Ayuda", text(popup, R.id.supportButton));
        assertEquals(Color.parseColor("#336699"), background(popup));
        assertEquals(View.GONE, view(popup, R.id.termsButton).getVisibility());
        awaitBitmap((ImageView) view(popup, R.id.promoImage));
        awaitBitmap((ImageView) view(popup, R.id.partnerLogo));
    }

    @Test
    public void otherStylesUseTheFontAndTintTheButton() {
        for (int style = 1; style <= 2; style++) {
            SuccessPopup popup = show(style);

            assertEquals("ABC123", text(popup, R.id.couponView));
            assertEquals("2x1 en cafés", text(popup, R.id.couponShowText));
            assertEquals("Cerrar", text(popup, R.id.cancelAction));
            assertEquals(View.VISIBLE, view(popup, R.id.termsButton).getVisibility());
            assertEquals(Color.parseColor("#336699"), background(popup));
            TextView code = (TextView) view(popup, R.id.couponView);
            assertEquals("fonts/StagSans-Medium.otf", ((ShadowTypeface) Shadow.extract(code.getTypeface())).getFontDescription().getFamilyName());
            RippleDrawable ripple = (RippleDrawable) view(popup, R.id.callToAction).getBackground();
            GradientDrawable shape = (GradientDrawable) ripple.findDrawableByLayerId(R.id.bg_btn_solid_blue_shape);
            assertEquals(Color.parseColor("#AA5500"), shape.getColor().getDefaultColor());
        }
    }

    @Test
    public void whiteLabelAndMissingMainColour() {
        int[] nullMainBackground = {R.color.belrarex_color, R.color.bbva_main_blue};
        for (int style = 0; style <= 1; style++) {
            model.setMainColor("#FFFFFF");
            SuccessPopup popup = show(style);
            assertEquals(Color.parseColor("#E0E0E0"), background(popup));
            for (int id : new int[]{R.id.supportButton, R.id.durationView, R.id.termsButton}) {
                assertEquals(Color.parseColor("#AA5500"), textColor(popup, id));
            }

            model.setMainColor(null);
            popup = show(style);
            assertEquals(activity.getColor(nullMainBackground[style]), background(popup));
            assertEquals(Color.WHITE, textColor(popup, R.id.supportButton));
        }
    }

    @Test
    public void nullValuesFallBack() {
        moment = new Moment();
        model.setTextColor(null);
        model.setHelpButtonText(null);
        for (int style = 0; style <= 1; style++) {
            SuccessPopup popup = show(style);
            assertEquals("", text(popup, R.id.couponView));
            assertEquals("", text(popup, R.id.instructionsView));
            assertEquals("", text(popup, R.id.durationView));
            assertEquals("", text(popup, R.id.supportButton));
            assertEquals(activity.getString(R.string.coupon_dummy_title), text(popup, R.id.couponShowText));
            assertEquals(activity.getColor(R.color.bbva_main_blue), textColor(popup, R.id.couponView));
        }
    }

    @Test
    public void missingContextReturnsQuietly() {
        new SuccessPopup(null, moment);

        assertEquals(1, ShadowLog.getLogsForTag("Missing Context").size());
    }
}
