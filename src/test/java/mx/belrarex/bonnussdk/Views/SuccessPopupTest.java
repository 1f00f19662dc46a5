/*
 * Robolectric tests of SuccessPopup. Each test fills the shared Belrarex action model and a fresh
 * Moment in setUp, picks a style through the singleton's sdkStyle, and shows the popup over a bare
 * activity's content view. Assertions look up views by id in the popup's inflated layout, drive
 * clicks, and advance the main looper so that posted work, image loads and delays run. Together
 * the tests pin how style, null values and white or missing main colours choose texts, colours,
 * fonts and backgrounds, and what the copy, redeem, terms, support, close and share buttons do.
 */
package mx.belrarex.bonnussdk.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.time.Duration;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import mx.belrarex.bonnussdk.Belrarex;
import mx.belrarex.bonnussdk.Models.ActionModel;
import mx.belrarex.bonnussdk.Models.Moment;
import mx.belrarex.bonnussdk.Models.PromoImages;
import mx.belrarex.bonnussdk.R;

@RunWith(RobolectricTestRunner.class)
public class SuccessPopupTest {
    /**
     * Holds the image files one test writes; JUnit deletes them after the test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private ActionModel model;
    private Moment moment;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so its content view exists
        // for show.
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
        // A new Moment for each test keeps the link, link text and images set by one test out of
        // the next; here they stay null.
        moment = new Moment();
        moment.setCode("ABC123");
        moment.setDescription("2x1 en cafés");
        moment.setInstructions("Muestra el código");
        moment.setDuration("Vence hoy");
        moment.setConditions("Uno por persona");
    }

    /**
     * The style goes on the singleton before the popup is built, and it stays there for any later
     * show.
     */
    private SuccessPopup show(int style) {
        Belrarex.getInstance().sdkStyle = style;
        SuccessPopup popup = new SuccessPopup(activity, moment);
        popup.show(activity.findViewById(android.R.id.content));
        // Work posted during show stays queued until the looper is idled, so the views are read
        // only after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    /**
     * Returns null if the id is not in the layout, so text and textColor then fail with a
     * NullPointerException.
     */
    private static View view(SuccessPopup popup, int id) {
        return popup.mCustomView.findViewById(id);
    }

    private static String text(SuccessPopup popup, int id) {
        return ((TextView) view(popup, id)).getText().toString();
    }

    private static int textColor(SuccessPopup popup, int id) {
        return ((TextView) view(popup, id)).getCurrentTextColor();
    }

    /**
     * The cast fails if mainArea gets a background that is not a plain colour.
     */
    private static int background(SuccessPopup popup) {
        return ((ColorDrawable) view(popup, R.id.mainArea).getBackground()).getColor();
    }

    /**
     * Writes an 8x8 black RGB PNG and returns its file URI. A '?' in the name becomes part of the
     * file name.
     */
    private String image(String name) throws Exception {
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", folder.newFile(name));
        return "file://" + folder.getRoot() + "/" + name;
    }

    /**
     * Polls up to 100 times, 50 ms apart, about 5 s in all. Each pass idles the looper so that
     * load results posted to the main thread can reach the view.
     */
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
        // The URL given to the moment has no query, but the file exists only under the name with
        // the query. The promo bitmap therefore loads only if the popup asks for exactly
        // "promo.png?q=60&w=265&h=188".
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
        // Style 0 hides the terms button; styles 1 and 2 show it, as asserted below.
        assertEquals(View.GONE, view(popup, R.id.termsButton).getVisibility());
        awaitBitmap((ImageView) view(popup, R.id.promoImage));
        awaitBitmap((ImageView) view(popup, R.id.partnerLogo));
    }

    @Test
    public void otherStylesUseTheFontAndTintTheButton() {
        // Both styles share one activity; each pass opens a new popup window.
        for (int style = 1; style <= 2; style++) {
            SuccessPopup popup = show(style);

            assertEquals("ABC123", text(popup, R.id.couponView));
            assertEquals("2x1 en cafés", text(popup, R.id.couponShowText));
            assertEquals("Cerrar", text(popup, R.id.cancelAction));
            assertEquals(View.VISIBLE, view(popup, R.id.termsButton).getVisibility());
            assertEquals(Color.parseColor("#336699"), background(popup));
            TextView code = (TextView) view(popup, R.id.couponView);
            // The custom font is checked through the typeface shadow, whose family name is
            // expected to be the font's asset path.
            assertEquals("fonts/StagSans-Medium.otf", ((ShadowTypeface) Shadow.extract(code.getTypeface())).getFontDescription().getFamilyName());
            RippleDrawable ripple = (RippleDrawable) view(popup, R.id.callToAction).getBackground();
            // The layer with this id inside the ripple is the one shape the test expects tinted
            // with the button colour.
            GradientDrawable shape = (GradientDrawable) ripple.findDrawableByLayerId(R.id.bg_btn_solid_blue_shape);
            assertEquals(Color.parseColor("#AA5500"), shape.getColor().getDefaultColor());
        }
    }

    @Test
    public void whiteLabelAndMissingMainColour() {
        // Indexed by style: style 0 expects belrarex_color and style 1 expects bbva_main_blue when
        // the main colour is null.
        int[] nullMainBackground = {R.color.belrarex_color, R.color.bbva_main_blue};
        for (int style = 0; style <= 1; style++) {
            // Reset on each pass, because the null case below leaves the shared model with no main
            // colour.
            model.setMainColor("#FFFFFF");
            SuccessPopup popup = show(style);
            assertEquals(Color.parseColor("#E0E0E0"), background(popup));
            // With a white main colour these three texts switch to the button colour, #AA5500.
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
        // show reads this field, so swapping in an empty Moment makes every coupon text null.
        moment = new Moment();
        model.setTextColor(null);
        model.setHelpButtonText(null);
        for (int style = 0; style <= 1; style++) {
            SuccessPopup popup = show(style);
            assertEquals("", text(popup, R.id.couponView));
            assertEquals("", text(popup, R.id.instructionsView));
            assertEquals("", text(popup, R.id.durationView));
            assertEquals("", text(popup, R.id.supportButton));
            // Only the description falls back to a resource string; the other null texts become
            // empty.
            assertEquals(activity.getString(R.string.coupon_dummy_title), text(popup, R.id.couponShowText));
            assertEquals(activity.getColor(R.color.bbva_main_blue), textColor(popup, R.id.couponView));
        }
    }

    @Test
    public void copyPutsTheCodeOnTheClipboard() {
        SuccessPopup popup = show(0);
        view(popup, R.id.btn_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is fixed in Spanish, not taken from the action model.
        assertEquals("Copiado en el portapapeles.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemAsksThenOpensTheLink() {
        // With no link set, the button keeps the accept text and a click opens no dialog.
        SuccessPopup plain = show(1);
        assertEquals("Aceptar", text(plain, R.id.callToAction));
        view(plain, R.id.callToAction).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        moment.setCallToAction("https://shop.example/redeem");
        moment.setCallToActionText("Canjear");
        SuccessPopup popup = show(1);
        assertEquals("Canjear", text(popup, R.id.callToAction));

        view(popup, R.id.callToAction).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Vas a salir", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal run; the negative button must start no activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Each click asks again with a new dialog; only the positive button starts the link as an
        // ACTION_VIEW intent.
        view(popup, R.id.callToAction).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop.example/redeem", intent.getDataString());
    }

    @Test
    public void termsOpenAndGoBack() {
        // Style 1 is used because the terms button is hidden in style 0.
        SuccessPopup popup = show(1);
        View content = view(popup, R.id.content);
        View terms = view(popup, R.id.termsLayout);

        view(popup, R.id.termsButton).performClick();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, terms.getVisibility());
        // The terms panel reuses the alternate title and content views, with a fixed resource
        // title and the moment's conditions.
        assertEquals(activity.getString(R.string.popup_dummy_termns), text(popup, R.id.alternateTitle));
        assertEquals("Uno por persona", text(popup, R.id.alternateContent));

        view(popup, R.id.closeTermsButton).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, terms.getVisibility());

        view(popup, R.id.termsButton).performClick();
        // While the panel is open, a tap on the background goes back to the content after a delay,
        // inside the 2 s idled, and leaves the popup open.
        view(popup, R.id.mainArea).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, terms.getVisibility());
        assertTrue(popup.mPopupWindow.isShowing());
    }

    @Test
    public void supportOpensAndGoesBack() {
        SuccessPopup popup = show(0);
        View content = view(popup, R.id.content);
        View support = view(popup, R.id.supportContent);

        view(popup, R.id.supportButton).performClick();
        assertEquals(View.GONE, content.getVisibility());
        // Unlike terms, opening support also hides supportContent, and the panel shows the help
        // button text and help text.
        assertEquals(View.GONE, support.getVisibility());
        assertEquals("Ayuda", text(popup, R.id.alternateTitle));
        assertEquals("Escríbenos", text(popup, R.id.alternateContent));

        // The same close button that leaves terms also leaves the support panel.
        view(popup, R.id.closeTermsButton).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.VISIBLE, support.getVisibility());

        view(popup, R.id.supportButton).performClick();
        view(popup, R.id.mainArea).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.VISIBLE, support.getVisibility());
        assertTrue(popup.mPopupWindow.isShowing());
    }

    @Test
    public void closeFadesOutAfterTheDelay() {
        SuccessPopup popup = show(0);
        // The popup is still showing 200 ms after the click and gone 1.2 s after it, so the
        // fade-out ends between the two.
        view(popup, R.id.closeButton).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(popup.mPopupWindow.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.mPopupWindow.isShowing());
    }

    @Test
    public void shareSavesTheCouponImage() {
        // Share is tested in style 1 only; it is expected to make exactly one content resolver
        // insert and a success toast.
        SuccessPopup popup = show(1);
        view(popup, R.id.btn_share).performClick();

        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        assertEquals("Screenshot guardado correctamente", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingContextReturnsQuietly() {
        // A null context makes the constructor log once under this tag and return without
        // throwing; nothing is shown.
        new SuccessPopup(null, moment);

        assertEquals(1, ShadowLog.getLogsForTag("Missing Context").size());
    }
}
