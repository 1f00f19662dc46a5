/*
 * Plain mutable holder of the popup texts and colours with no defaults, so each getter returns
 * null until its setter runs. The instance kept by Belrarex is the one every caller of
 * getActionModel reads and changes, so a value set once stays for later popups.
 */
package mx.belrarex.bonnussdk.Models;

/*! Texts and colours of the popups; colours are "#RRGGBB" or "#AARRGGBB" strings.  */
public class ActionModel {
    /**
     * The tests expect "#FFFFFF" to give a #E0E0E0 popup background, and null to fall back to a
     * resource colour that depends on the style.
     */
    private String mainColor;
    /**
     * The tests see this tint the redeem button in styles 1 and 2, and colour some texts when the
     * main colour is white.
     */
    private String buttonColor;
    /**
     * With null, the tests expect the coupon code in the bbva_main_blue resource colour.
     */
    private String textColor;
    private String textAccept;
    private String textClose;
    private String helpButtonText;
    private String helpText;
    /**
     * The tests expect this as the message of the dialog asked before the redeem link opens.
     */
    private String leavingMsg;

    public String getMainColor() {
        return mainColor;
    }

    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextAccept() {
        return textAccept;
    }

    public void setTextAccept(String textAccept) {
        this.textAccept = textAccept;
    }

    public String getTextClose() {
        return textClose;
    }

    public void setTextClose(String textClose) {
        this.textClose = textClose;
    }

    public String getHelpButtonText() {
        return helpButtonText;
    }

    public void setHelpButtonText(String helpButtonText) {
        this.helpButtonText = helpButtonText;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getLeavingMsg() {
        return leavingMsg;
    }

    public void setLeavingMsg(String leavingMsg) {
        this.leavingMsg = leavingMsg;
    }
}
