package mx.belrarex.bonnussdk;

import mx.belrarex.bonnussdk.Models.ActionModel;

/*! SDK singleton: the popup style and the action model the popups read.  */
public class Belrarex {
    private static Belrarex instance;
    /*! Popup style: 0 default layout, 1 and 2 the other layout with the custom font.  */
    public int sdkStyle = 0;
    /*! Texts and colours of the popups, filled by the host.  */
    private final ActionModel mActionModel = new ActionModel();

    /**
     * Synchronized so that two threads asking at the same time never build two instances. Nothing
     * here resets the instance once it is set.
     */
    public static synchronized Belrarex getInstance() {
        if (instance == null) {
            instance = new Belrarex();
        }
        return instance;
    }

    public ActionModel getActionModel() {
        return mActionModel;
    }
}
