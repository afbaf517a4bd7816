/*
 * Fetches ad settings for this app from a SOAP web service on a background task and stores them in
 * static fields that activities read. StartService records the app ID and starts AsyncCallWS,
 * whose doInBackground calls LoadAdsSettings. LoadAdsSettings sends a GetAdsID_json request,
 * parses the reply as a JSON array and copies values from its first object into the static fields.
 * Callers are not notified, so readers see whatever the last finished call stored.
 */
package apps.konbrand2.listnew;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceCls {

    private  String TAG ="Respose" ;
    private  final String NAMESPACE = "http://tempuri.org/";

    /**
     * The endpoint can be overridden with the appservice.url system property.
     */
    private  final String URL = System.getProperty("appservice.url", "https://www.appservice.example/AndroidAppService.asmx");

    private  final String SOAP_ACTION = "http://tempuri.org/GetAdsID_json";
    private  final String METHOD_NAME = "GetAdsID_json";
    String resault ;
    /**
     * These defaults hold until a call succeeds; the string fields start empty.
     */
    public static  boolean UserActive=true;
    public static  boolean UserActiveAllAds=true;
    public static String UserInterstitialAds="";
    public static String UserHtmlAds="";
    public static String UserBannerAdsImg="";
    public static String UserBanneradsURL="";
    public static String UserInterstitialAdsImg="";
    public static String UserInterstitialAdsURL="";

    public static   boolean DoneService=false;
    JSONArray jsonarray ;
    SoapPrimitive ResultAdo ;
    /**
     * Static, so every running request uses the app ID from the latest StartService call.
     */
    private static String AppID ;

    public WebServiceCls( ) {
    }
    public  String StartService(String AppIDX){
        AppID=AppIDX;
        try {
            new AsyncCallWS().execute();
        }catch (Exception ex){}
        // Returns without waiting for the background call, so the value is the field as it stands
        // at that moment, not the new reply.
        return resault;

    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            Log.i(TAG, "doInBackground");

            LoadAdsSettings();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");

        }

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }

    }
    public void LoadAdsSettings() {
        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            Request.addProperty("AppID", AppID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER110);
            // Configures the ksoap2 envelope for a .NET service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                ResultAdo = (SoapPrimitive) envelope.getResponse();

                resault= ResultAdo.toString();
                jsonarray = new JSONArray(resault);

            } catch (Exception e) {
                e.printStackTrace();
                // A transport or parse failure returns early and leaves every static field as it
                // was.
                return;
            }
        } catch (Exception exceptionxx) {
            Log.d(TAG,"Exception:" + exceptionxx.getMessage().toString());
            return;
        }
        try {
            JSONObject jsonobject = jsonarray.getJSONObject(0);


            // Each flag is read as a string and parsed, so any text other than "true" (case
            // ignored) gives false.
            UserActive =Boolean.parseBoolean (jsonobject.getString("UserActive"));

            UserActiveAllAds =Boolean.parseBoolean (jsonobject.getString("UserActiveAllAds"));

            // Interstitial and HTML ad values are stored only when longer than five characters,
            // otherwise the previous value stays; a missing HtmlAds key clears it.
            if (jsonobject.getString("InterstitialAds").length()>5)
            {
                UserInterstitialAds =jsonobject.getString("InterstitialAds") ;
            }
            try {
                if (jsonobject.getString("HtmlAds").length()>5)
                {
                    UserHtmlAds =jsonobject.getString("HtmlAds") ;
                }
            }catch (Exception ex)
            {
                UserHtmlAds ="";
            }

            // DoneService is set before the four banner and interstitial keys are read. If one of
            // those keys is missing, DoneService stays true, the fields before it keep their new
            // values and the catch below runs; for example, a reply lacking InterstitialAdsImg
            // updates BannerAdsImg and BanneradsURL but not the interstitial image or URL.
            DoneService=true ;
            UserBannerAdsImg=jsonobject.getString("BannerAdsImg");
            UserBanneradsURL=jsonobject.getString("BanneradsURL");
            UserInterstitialAdsImg=jsonobject.getString("InterstitialAdsImg");
            UserInterstitialAdsURL=jsonobject.getString("InterstitialAdsURL");


        } catch (Exception e) {

            // Any missing key resets both flags to true and clears the interstitial value.
            UserActive =true;
            UserActiveAllAds =true ;
            UserInterstitialAds ="";
        }

        try {
            Log.d("ServiceApps :",resault)  ;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
