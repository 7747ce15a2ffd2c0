/*
 * Returns fixed Turkish status messages for the UI, one per static method.
 */
package kay.beyaz;

public class MessageString {
    public static String loading() {
        return "Yükleniyor...";
    }

    public static String sending() {
        return "Gönderiliyor...";
    }

    public static String veriAlinamadi() {
        return "Veri Alınamadı!";
    }
}
