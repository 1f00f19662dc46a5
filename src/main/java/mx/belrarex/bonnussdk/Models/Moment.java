/*
 * Plain mutable bean for one coupon. Every field starts null and each setter stores its argument
 * unchecked, so the popups have to cope with null values themselves.
 */
package mx.belrarex.bonnussdk.Models;

/*! A coupon: its code, texts, redeem link and images.  */
public class Moment {
    /**
     * The copy button puts this on the clipboard. With null, the tests expect the code view to
     * show an empty string.
     */
    private String code;
    private String description;
    private String instructions;
    private String duration;
    /**
     * Shown as the terms text when the terms panel opens.
     */
    private String conditions;
    /**
     * The tests expect redeem to open this link after confirmation, and to show no dialog when it
     * is null.
     */
    private String callToAction;
    /**
     * When set together with the link, the tests expect this to replace the accept text on the
     * redeem button.
     */
    private String callToActionText;
    private PromoImages promoImages;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public PromoImages getPromoImages() {
        return promoImages;
    }

    public void setPromoImages(PromoImages promoImages) {
        this.promoImages = promoImages;
    }
}
