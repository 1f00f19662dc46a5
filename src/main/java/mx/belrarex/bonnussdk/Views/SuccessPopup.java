/*
 * Builds and runs a popup that shows one Moment's coupon: its code, instructions, duration,
 * description, promo image and partner logo, with colors and button texts taken from the
 * singleton's action model. The constructor inflates one of two layouts chosen by sdkStyle, fills
 * it, loads the images through ImageLoader and wires the buttons to the listener fields declared
 * below. Those listeners share the layout references and the isTermsOpen flag, swapping one panel
 * between terms text, support text and the coupon, while closing dismisses mPopupWindow after a
 * short delay. The listeners read fields the constructor sets, so they only work after it has run
 * with a non-null context.
 */
package mx.belrarex.bonnussdk.Views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import mx.belrarex.bonnussdk.Belrarex;
import mx.belrarex.bonnussdk.Models.Moment;
import mx.belrarex.bonnussdk.R;

/*! Popup with Moment coupon information.  */
public class SuccessPopup extends AbstractPopup {
    /**
     * Fallback text for nullable model strings, so a null getter shows as blank.
     */
    private String EMPTY_STRING = "";
    /*! Mobile link to redeem offer.  */
    private String mRedeemLink;
    /*! Content view.  */
    private ViewGroup            mContentLayout;
    /*! Terms/support content view.  */
    private ViewGroup            mAlternateLayout;
    /*! Support Content view.  */
    private ViewGroup            mSupportContent;
    /*! Alternate title view.  */
    private TextView             mAlternateTitle;
    /*! Alternate content view.  */
    private TextView             mAlternateContent;
    /*! Support button view.  */
    private TextView             mSupportButton;
    /*! Terms done button.  */
    private ImageButton          closeTermsbutton;
    /*! Flag to indicate if terms window is opened.  */
    private boolean              isTermsOpen = false;
    private static String IMAGE_BASE_URL = "https://sdkstorage.example/clients/";
    /*! Close popup button.  */
    private ImageButton          mCloseButton;

    /**
     * Returns at once on a null context, leaving the view fields declared here null. Java runs
     * instance field initialisers before the constructor body, so mCloseWindow and the other
     * listeners declared further down are already real objects when this body passes them to
     * views. The style switch fills the style-specific parts. The shared tail then sets the
     * images, the redeem button, the terms panel, the support text and the copy and share buttons,
     * and it reads mMoment and mCustomView, which the switch must have assigned.
     */
    @SuppressLint({"InflateParams", "CutPasteId"})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public SuccessPopup(Context context, final Moment moment) {
        if (context == null) {
            Log.v("Missing Context", "SuccessPopup");
            return;
        }

        mContext = context;

        Button tmpButton = null;
        String tmpPromoImg = "";
        String tmpPartnerLogo = "";
        TextView tmpCuponCode = null;



        // Inflate Custom Layout
        switch (Belrarex.getInstance().sdkStyle) {
            // Styles 1 and 2 share one layout and one custom font, and style 0 uses the default
            // layout. Any other value matches no case, so mCustomView is not set here.
            case 1:
            case 2:
                //Create a generic font
                Typeface customTypeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/StagSans-Medium.otf");

                //Inflate the custom popup layout
                LayoutInflater inflaterBBVA = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null root gives a detached view, which is the lint warning that
                // InflateParams suppresses.
                mCustomView = inflaterBBVA != null ? inflaterBBVA.inflate(R.layout.popup_success_bbva_style, null) : null;
                // mMoment is assigned before the reads of its code, instructions and duration
                // below.
                mMoment = moment;
                assert mCustomView != null;
                ViewGroup containerBBVA = mCustomView.findViewById(R.id.mainArea);

                // Background color.
                if (Belrarex.getInstance().getActionModel().getMainColor() != null) {
                    if (Belrarex.getInstance().getActionModel().getMainColor().contains(mContext.getResources().getString(R.string.white_label))) {
                        containerBBVA.setBackgroundColor(Color.parseColor(mContext.getResources().getString(R.string.gray_background_string)));
                    } else {
                        containerBBVA.setBackgroundColor(Color.parseColor(Belrarex.getInstance().getActionModel().getMainColor()));
                    }
                } else {
                    containerBBVA.setBackgroundColor(mCustomView.getResources().getColor(R.color.bbva_main_blue));
                }

                containerBBVA.setFocusable(true);
                // Taps on the main area run the same close logic as the cancel button, including
                // the step back to the coupon while the terms panel is open.
                containerBBVA.setOnClickListener(mCloseWindow);
                // Set view content.
                tmpButton = mCustomView.findViewById(R.id.callToAction);
                // This text is overwritten below when the moment has a redeem link.
                tmpButton.setText(Belrarex.getInstance().getActionModel().getTextAccept() != null ? Belrarex.getInstance().getActionModel().getTextAccept():EMPTY_STRING);
                tmpButton.setOnClickListener(mCallToAction);
                tmpButton.setTypeface(customTypeface);

                // Tint the call to action with the button color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and up, the layout's background must be a RippleDrawable with a
                    // GradientDrawable layer under this id, or the casts throw ClassCastException.
                    // Lower levels replace the background with the two-state selector built by
                    // selectorBackgroundColor.
                    RippleDrawable buttonDrawable = (RippleDrawable)tmpButton.getBackground();
                    GradientDrawable theColor = (GradientDrawable)buttonDrawable.findDrawableByLayerId(R.id.bg_btn_solid_blue_shape);
                    theColor.setColor(Belrarex.getInstance().getActionModel().getButtonColor() != null ? Color.parseColor(Belrarex.getInstance().getActionModel().getButtonColor()):mCustomView.getResources().getColor(R.color.bbva_main_blue));
                } else {
                    tmpButton.setBackground(selectorBackgroundColor( mCustomView.getContext(),Belrarex.getInstance().getActionModel().getButtonColor() != null ? Color.parseColor(Belrarex.getInstance().getActionModel().getButtonColor()):mCustomView.getResources().getColor(R.color.bbva_main_blue) , mCustomView.getResources().getColor(R.color.bbva_accent_blue)));
                }

                Button cancelButton = mCustomView.findViewById(R.id.cancelAction);
                cancelButton.setText(Belrarex.getInstance().getActionModel().getTextClose() != null ? Belrarex.getInstance().getActionModel().getTextClose():EMPTY_STRING);
                cancelButton.setOnClickListener(mCloseWindow);
                cancelButton.setTypeface(customTypeface);

                // Support button.
                mSupportButton = mCustomView.findViewById(R.id.supportButton);
                mSupportButton.setOnClickListener(supportListener);

                mSupportButton.setTypeface(customTypeface);

                // Coupon Title.
                assert mCustomView != null;
                tmpCuponCode = mCustomView.findViewById(R.id.couponView);
                // A null code shows blank, and the copy button later copies whatever this view
                // holds at the end of the constructor.
                tmpCuponCode.setText(mMoment.getCode() != null ? mMoment.getCode():EMPTY_STRING);

                tmpCuponCode.setTypeface(customTypeface);

                // The text color falls back to the blue color resource when the model gives none.
                tmpCuponCode.setTextColor(Belrarex.getInstance().getActionModel().getTextColor() != null ? Color.parseColor(Belrarex.getInstance().getActionModel().getTextColor()):mCustomView.getResources().getColor(R.color.bbva_main_blue));


                TextView couponInstructions = mCustomView.findViewById(R.id.instructionsView);
                couponInstructions.setText(mMoment.getInstructions() != null ? mMoment.getInstructions():EMPTY_STRING);

                couponInstructions.setTypeface(customTypeface);

                 // Coupon duration view.
                TextView couponDurationView = mCustomView.findViewById(R.id.durationView);
                couponDurationView.setText(mMoment.getDuration() != null ? mMoment.getDuration():EMPTY_STRING);

                couponDurationView.setTypeface(customTypeface);

                // Terms Listener.
                TextView termsButton = mCustomView.findViewById(R.id.termsButton);
                termsButton.setOnClickListener(termsListener);
                termsButton.setTypeface(customTypeface);

                // Only in the white_label case, where the background was set to gray above, do the
                // support, duration and terms texts take the button color, or the blue resource
                // when that is null.
                if (Belrarex.getInstance().getActionModel().getMainColor() != null) {
                    if (Belrarex.getInstance().getActionModel().getMainColor().contains(mContext.getResources().getString(R.string.white_label))) {
                        mSupportButton.setTextColor(Belrarex.getInstance().getActionModel().getButtonColor() != null ? Color.parseColor(Belrarex.getInstance().getActionModel().getButtonColor()):mCustomView.getResources().getColor(R.color.bbva_main_blue));
                        couponDurationView.setTextColor(Belrarex.getInstance().getActionModel().getButtonColor() != null ? Color.parseColor(Belrarex.getInstance().getActionModel().getButtonColor()):mCustomView.getResources().getColor(R.color.bbva_main_blue));
                        termsButton.setTextColor(Belrarex.getInstance().getActionModel().getButtonColor() != null ? Color.parseColor(Belrarex.getInstance().getActionModel().getButtonColor()):mCustomView.getResources().getColor(R.color.bbva_main_blue));
                    }
                }

                // Content Terms.
                mAlternateTitle = mCustomView.findViewById(R.id.alternateTitle);
                mAlternateTitle.setTypeface(customTypeface);

                mAlternateContent = mCustomView.findViewById(R.id.alternateContent);
                mAlternateContent.setTypeface(customTypeface);

                // Cupoun CustomText.
                TextView couponShowTitle= mCustomView.findViewById(R.id.couponShowText);
                // A null description shows the dummy title string resource rather than blank.
                couponShowTitle.setText(mMoment.getDescription() != null ? mMoment.getDescription():mContext.getResources().getString(R.string.coupon_dummy_title));
                couponShowTitle.setTypeface(customTypeface);
                break;
            case 0:
                // Set popup layout.
                LayoutInflater inflaterDefault = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mCustomView = inflaterDefault != null ? inflaterDefault.inflate(R.layout.popup_success_default_style, null) : null;
                mMoment= moment;


                assert mCustomView != null;
                ViewGroup containerDefault = mCustomView.findViewById(R.id.mainArea);

                // Background color.
                if (Belrarex.getInstance().getActionModel().getMainColor() != null) {
                    if (Belrarex.getInstance().getActionModel().getMainColor().contains(mContext.getResources().getString(R.string.white_label))) {
                        containerDefault.setBackgroundColor(Color.parseColor(mContext.getResources().getString(R.string.gray_background_string)));
                    } else {
                        containerDefault.setBackgroundColor(Color.parseColor(Belrarex.getInstance().getActionModel().getMainColor()));
                    }
                } else {
                    // The default style falls back to its own color resource. The rest of the
                    // background rule matches the branch above.
                    containerDefault.setBackgroundColor(mCustomView.getResources().getColor(R.color.belrarex_color));
                }

                containerDefault.setFocusable(true);
                containerDefault.setOnClickListener(mCloseWindow);
                // Set view content.
                tmpButton = mCustomView.findViewById(R.id.callToAction);
                tmpButton.setText(Belrarex.getInstance().getActionModel().getTextAccept() != null ? Belrarex.getInstance().getActionModel().getTextAccept():EMPTY_STRING);
                tmpButton.setOnClickListener(mCallToAction);
                // Close button.
                mCloseButton = mCustomView.findViewById(R.id.closeButton);
                mCloseButton.setOnClickListener(mCloseWindow);

                // Support button.
                mSupportButton = mCustomView.findViewById(R.id.supportButton);
                mSupportButton.setOnClickListener(supportListener);

                // Coupon Title.
                assert mCustomView != null;
                tmpCuponCode = mCustomView.findViewById(R.id.couponView);
                tmpCuponCode.setText(mMoment.getCode() != null ? mMoment.getCode():EMPTY_STRING);
                tmpCuponCode.setTextColor(Belrarex.getInstance().getActionModel().getTextColor() != null ? Color.parseColor(Belrarex.getInstance().getActionModel().getTextColor()):mCustomView.getResources().getColor(R.color.bbva_main_blue));


                TextView couponTextInstructions = mCustomView.findViewById(R.id.instructionsView);
                couponTextInstructions.setText(mMoment.getInstructions() != null ? mMoment.getInstructions():EMPTY_STRING);

                // Coupon duration view.
                TextView couponTextDuration = mCustomView.findViewById(R.id.durationView);
                couponTextDuration.setText(mMoment.getDuration() != null ? mMoment.getDuration():EMPTY_STRING);

                // Terms Listener; the terms button is hidden in the default style.
                TextView defaultTermsButton = mCustomView.findViewById(R.id.termsButton);
                // The listener is wired but the button is GONE, so in this style no tap reaches
                // termsListener through it.
                defaultTermsButton.setOnClickListener(termsListener);
                defaultTermsButton.setVisibility(View.GONE);

                // Content Terms Default.
                mAlternateTitle = mCustomView.findViewById(R.id.alternateTitle);
                mAlternateContent = mCustomView.findViewById(R.id.alternateContent);

                if (Belrarex.getInstance().getActionModel().getMainColor() != null) {
                    if (Belrarex.getInstance().getActionModel().getMainColor().contains(mContext.getResources().getString(R.string.white_label))) {
                        mSupportButton.setTextColor(Belrarex.getInstance().getActionModel().getButtonColor() != null ? Color.parseColor(Belrarex.getInstance().getActionModel().getButtonColor()):mCustomView.getResources().getColor(R.color.bbva_main_blue));
                        couponTextDuration.setTextColor(Belrarex.getInstance().getActionModel().getButtonColor() != null ? Color.parseColor(Belrarex.getInstance().getActionModel().getButtonColor()):mCustomView.getResources().getColor(R.color.bbva_main_blue));
                        defaultTermsButton.setTextColor(Belrarex.getInstance().getActionModel().getButtonColor() != null ? Color.parseColor(Belrarex.getInstance().getActionModel().getButtonColor()):mCustomView.getResources().getColor(R.color.bbva_main_blue));
                    }
                }

                TextView couponShow = mCustomView.findViewById(R.id.couponShowText);
                couponShow.setText(mMoment.getDescription() != null ? mMoment.getDescription():mContext.getResources().getString(R.string.coupon_dummy_title));

                break;
        }

        // Init popup promo and logo.
        assert mCustomView != null;
        // content is the same view that mContentLayout takes below. The no-op mContentListener
        // makes it clickable, so it consumes its own taps instead of letting them fall through to
        // a parent's click listener.
        ViewGroup  mainInformation = mCustomView.findViewById(R.id.content);
        mainInformation.setFocusable(true);
        mainInformation.setOnClickListener(mContentListener);

        // This runs for both styles, and supportListener assigns the same listener again.
        closeTermsbutton = mCustomView.findViewById(R.id.closeTermsButton);
        closeTermsbutton.setOnClickListener(mCloseTerms);


        ImageView promo = mCustomView.findViewById(R.id.promoImage);
        ImageView partner  = mCustomView.findViewById(R.id.partnerLogo);

        // Without promo images both URLs stay empty strings and are still passed to displayImage.
        // The promo URL gets a fixed query string appended, and the logo URL is used as given.
        if (mMoment.getPromoImages() !=null) {
            tmpPromoImg = mMoment.getPromoImages().genLargeJpg + "?q=60&w=265&h=188";
            tmpPartnerLogo = mMoment.getPromoImages().roundLogoPng;
        }

        // Images are cached in memory and on disk, so a later popup with the same URLs can reuse
        // them.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // ImageLoader is a process-wide singleton. Initialising it only when it is not yet
        // initialised keeps the first configuration for every later popup.
        ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        }
        imageLoader.displayImage(tmpPromoImg, promo,options);
        imageLoader.displayImage(tmpPartnerLogo, partner,options);



        // Save copy of redemption link.
        mRedeemLink = mMoment.getCallToAction();
        // With a redeem link, the call-to-action is made visible, takes the moment's
        // call-to-action text and gets a confirmation dialog as its listener, replacing
        // mCallToAction. Without a link it keeps the style's text, the no-op listener and the
        // layout's visibility.
        if (mRedeemLink != null) {
            // Button view.
            if (tmpButton != null) {
                tmpButton.setVisibility(View.VISIBLE);
            }
            // Button text.
            assert tmpButton != null;
            tmpButton.setText(mMoment.getCallToActionText() != null ? mMoment.getCallToActionText():EMPTY_STRING);
            // Button action.
            tmpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog uses the constructor's context parameter and shows the model's
                    // leaving message. Continuar calls launchLink, its only caller here, and
                    // Cancelar closes just the dialog, leaving the popup open.
                    // setCancelable(false) stops back presses and outside taps from closing it.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(Belrarex.getInstance().getActionModel().getLeavingMsg())
                            .setCancelable(false)
                            .setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    launchLink();
                                }
                            })
                            .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }


        // Init terms content.
        mContentLayout = mCustomView.findViewById(R.id.content);
        mAlternateLayout = mCustomView.findViewById(R.id.termsLayout);
        mContentLayout.setVisibility(View.VISIBLE);
        mAlternateLayout.setVisibility(View.GONE);
        // Init support button.
        mSupportContent = mCustomView.findViewById(R.id.supportContent);
        // This is set after the switch, so it applies to both styles, and supportListener reuses
        // the same model text as the panel title.
        mSupportButton.setText(Belrarex.getInstance().getActionModel().getHelpButtonText() != null ? Belrarex.getInstance().getActionModel().getHelpButtonText():EMPTY_STRING);

        // Copy code action.
        String code = tmpCuponCode != null ? tmpCuponCode.getText().toString():"";
        final ImageButton copyBtn = mCustomView.findViewById(R.id.btn_copy);
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the code on the system clipboard as plain text labelled Code, then confirms
                // with a short toast.
                ClipboardManager clipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Code", code);
                assert clipboard != null;
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copiado en el portapapeles.", Toast.LENGTH_SHORT).show();
            }
        });
        // Both styles use the same share handler.
        mCustomView.findViewById(R.id.btn_share).setOnClickListener(mShareListener);
    }


    // Redirect action.
    private void launchLink() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mRedeemLink));
        mContext.startActivity(browserIntent);
    }

    /**
     * Renders the whole popup view from its drawing cache into a bitmap and inserts it into the
     * device's image store with a fixed title and description, then shows a long toast. The image
     * shows whichever panel is visible at that moment, coupon or terms.
     */
    private View.OnClickListener mShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCustomView.setDrawingCacheEnabled(true);
            mCustomView.buildDrawingCache();
            Bitmap theBitmap = mCustomView.getDrawingCache();


            // Saving Image Through the Mediastore
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), theBitmap, "Cupones Belrarex" , "Belrarex_reward");
            Toast.makeText(mContext, "Screenshot guardado correctamente", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * The first tap while terms are open only swaps back to the coupon content and keeps the popup
     * open. A later tap closes it. supportListener sets isTermsOpen too, so a tap here while
     * support text is shown goes back to the coupon as well.
     */
    private View.OnClickListener mCloseWindow = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isTermsOpen) {
                mContentLayout.setVisibility(View.VISIBLE);
                mSupportContent.setVisibility(View.VISIBLE);
                mAlternateLayout.setVisibility(View.GONE);
                isTermsOpen = false;
                return;
            }
            // On API 23 and up, the close waits 250 ms, shows the window at the top again and then
            // starts fadeOut, whose 400 ms animation ends with the dismiss, so the popup goes away
            // about 650 ms after the tap. Older versions wait 100 ms, then hide the view and
            // dismiss it with no animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.showAtLocation(mParent, Gravity.TOP, 0, 0);
                        fadeOut();
                    }
                }, 250);}
            else{
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.showAtLocation(mParent, Gravity.TOP, 0, 0);
                        mCustomView.setVisibility(View.INVISIBLE);
                        mPopupWindow.dismiss();
                    }
                }, 100);

            }

    }
    };
    /**
     * Does nothing. Its only effect is to make the content view clickable.
     */
    private View.OnClickListener mContentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Does nothing, and it stays on the call-to-action only when the moment has no redeem link.
     */
    private View.OnClickListener mCallToAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    /**
     * This restores the coupon content and the support area that the support view hides.
     */
    private View.OnClickListener mCloseTerms = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isTermsOpen = false;
            mContentLayout.setVisibility(View.VISIBLE);
            mAlternateLayout.setVisibility(View.GONE);
            mSupportContent.setVisibility(View.VISIBLE);
        }
    };



    /**
     * Hides the coupon content and shows the alternate layout with a fixed title string and the
     * moment's conditions, or blank when they are null. Unlike supportListener, it leaves
     * mSupportContent visible. Setting isTermsOpen makes the next close tap return to the coupon
     * instead of dismissing.
     */
    View.OnClickListener termsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isTermsOpen = true;
            mContentLayout.setVisibility(View.GONE);
            mAlternateLayout.setVisibility(View.VISIBLE);
            mAlternateTitle.setText(mContext.getResources().getString(R.string.popup_dummy_termns));
            mAlternateContent.setText(mMoment.getConditions() != null ?  mMoment.getConditions():EMPTY_STRING);
        }
    };

    /**
     * The support text reuses the terms layout and views, with the help button text as the title
     * and the help text as the body, and sets the terms flag as termsListener does.
     */
    View.OnClickListener supportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isTermsOpen = true;
            mContentLayout.setVisibility(View.GONE);
            mSupportContent.setVisibility(View.GONE);
            mAlternateLayout.setVisibility(View.VISIBLE);
            closeTermsbutton.setOnClickListener(mCloseTerms);
            // Set custom instructions for the support.
            mAlternateTitle.setText(Belrarex.getInstance().getActionModel().getHelpButtonText());
            mAlternateContent.setText(Belrarex.getInstance().getActionModel().getHelpText());
        }
    };
    /**
     * StateListDrawable uses the first state set that matches, and the empty set matches every
     * state, so the pressed entry must be added first. In the reverse order the pressed color
     * would never show.
     */
    private StateListDrawable selectorBackgroundColor(Context context, int colorNormal, int colorPressed) {
        StateListDrawable bgPressed = new StateListDrawable();
        bgPressed.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(colorPressed));
        bgPressed.addState(new int[]{}, new ColorDrawable(colorNormal));
        return bgPressed;
    }

    /**
     * Fades mCustomView from full to zero opacity over 400 ms, then hides it and dismisses
     * mPopupWindow in onAnimationEnd. Setting INVISIBLE there matters because an AlphaAnimation
     * without fill-after leaves the view at full opacity again once it ends, so the view could
     * reappear before the window goes away.
     */
    public void fadeOut() {
        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(400); // ajusta la duración
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                mCustomView.setVisibility(View.INVISIBLE);
                mPopupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        mCustomView.startAnimation(fadeOutAnimation);
    }


}
