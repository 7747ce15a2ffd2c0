/*
 * Holds the name, count and code of one entry as plain strings, filled either through the
 * three-argument constructor or through the setters.
 */
package kay.beyaz;

public class MarkaModelDomain {
    String markaModeAdi;
    String markaModelAdet;
    String markaModelKodu;

    public MarkaModelDomain(String markaModeAdi, String markaModelAdet,
                            String markaModelKodu) {
        super();
        this.markaModeAdi = markaModeAdi;
        this.markaModelAdet = markaModelAdet;
        this.markaModelKodu = markaModelKodu;
    }

    public MarkaModelDomain() {

    }

    public String getMarkaModeAdi() {
        return markaModeAdi;
    }

    public void setMarkaModeAdi(String markaModeAdi) {
        this.markaModeAdi = markaModeAdi;
    }

    public String getMarkaModelAdet() {
        return markaModelAdet;
    }

    public void setMarkaModelAdet(String markaModelAdet) {
        this.markaModelAdet = markaModelAdet;
    }

    public String getMarkaModelKodu() {
        return markaModelKodu;
    }

    public void setMarkaModelKodu(String markaModelKodu) {
        this.markaModelKodu = markaModelKodu;
    }

    /**
     * Returns only the name, so any adapter that displays items by toString shows the name. It
     * returns null if the name was never set.
     */
    @Override
    public String toString() {
        return markaModeAdi;
    }

}
