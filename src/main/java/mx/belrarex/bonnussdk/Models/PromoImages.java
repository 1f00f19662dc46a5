package mx.belrarex.bonnussdk.Models;

/*! Image URLs of a moment.  */
public class PromoImages {
    /*! Large promo picture.  */
    public String genLargeJpg;
    /*! Round partner logo.  */
    public String roundLogoPng;
}
