/*
 * Fetches branch contact records from a SOAP web service and turns each returned child element
 * into a SubeDomain. get() builds a request for the AdresBilgisiAl2 operation and sends it with a
 * blocking HttpTransportSE call. It then walks the response's children and copies each known field
 * that is present and is not the empty-element marker "anyType{}". Phone, mobile and fax values
 * pass through Utils.telFormat before they are stored. The method returns null when the call fails
 * or yields no response, and otherwise a list with one entry per child.
 */
package kay.beyaz;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class IletisimListWebService {
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String URL = "https://www.service.example/mobileservice.asmx";
    private static final String SOAP_ACTION = "http://tempuri.org/AdresBilgisiAl2";
    private static final String METHOT_NAME = "AdresBilgisiAl2";

    public ArrayList<SubeDomain> get(){
        SoapObject request = new SoapObject(NAMESPACE, METHOT_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Puts the envelope in ksoap2's .NET mode, which changes how the request element and its
        // namespace are written for an ASMX endpoint.
        envelope.dotNet = true;
        envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        androidHttpTransport.debug = true;

        // Stays null unless a response arrives, so callers get null for a failed call and an empty
        // list only for a response with no children.
        ArrayList<SubeDomain> iletisimList = null;
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            if(envelope.getResponse() != null){
                SoapObject response = (SoapObject) envelope.getResponse();
                Log.d("Result ", "patla");
                iletisimList = new ArrayList<SubeDomain>();
                int childItemCount = response.getPropertyCount();

                for (int i = 0; i < childItemCount; i++) {
                    SubeDomain iletisimDomain = new SubeDomain();
                    // The cast assumes every child is a complex element, because the fields below
                    // are read from it by name.
                    SoapObject temp = (SoapObject) (response.getProperty(i));
                    // ksoap2 renders an element with no content as the string "anyType{}".
                    // Matching it leaves the field at its default instead of storing the marker,
                    // and the same test guards each field below.
                    if (temp.hasProperty("Sube") && !temp.getPropertyAsString("Sube").equals("anyType{}")) {
                        iletisimDomain.setSube(temp.getPropertyAsString("Sube"));
                    }
                    if (temp.hasProperty("Adres") && !temp.getPropertyAsString("Adres").equals("anyType{}")) {
                        iletisimDomain.setAdres(temp.getPropertyAsString("Adres"));
                    }
                    if (temp.hasProperty("Telefon") && !temp.getPropertyAsString("Telefon").equals("anyType{}")) {
                        iletisimDomain.setTelefon(Utils.telFormat(temp.getPropertyAsString("Telefon")));
                    }
                    if (temp.hasProperty("Gsm") && !temp.getPropertyAsString("Gsm").equals("anyType{}")) {
                        iletisimDomain.setGsm(Utils.telFormat(temp.getPropertyAsString("Gsm")));
                    }
                    if (temp.hasProperty("Fax") && !temp.getPropertyAsString("Fax").equals("anyType{}")) {
                        iletisimDomain.setFax(Utils.telFormat(temp.getPropertyAsString("Fax")));
                    }
                    if (temp.hasProperty("Email") && !temp.getPropertyAsString("Email").equals("anyType{}")) {
                        iletisimDomain.setEmail(temp.getPropertyAsString("Email"));
                    }
                    if (temp.hasProperty("KoordinatX") && !temp.getPropertyAsString("KoordinatX").equals("anyType{}")) {
                        iletisimDomain.setKoordinatX(temp.getPropertyAsString("KoordinatX"));
                    }
                    if (temp.hasProperty("KoordinatY") && !temp.getPropertyAsString("KoordinatY").equals("anyType{}")) {
                        iletisimDomain.setKoordinatY(temp.getPropertyAsString("KoordinatY"));
                    }
                    iletisimList.add(iletisimDomain);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return  iletisimList;
    }

}
