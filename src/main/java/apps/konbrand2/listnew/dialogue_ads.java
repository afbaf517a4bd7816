/*
 * Shows a promotional image loaded through Picasso from WebServiceCls.UserInterstitialAdsImg;
 * article_show opens it on every seventh lesson. Tapping the image opens the matching URL in
 * another app, and the close button finishes the activity.
 */
package apps.konbrand2.listnew;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import apps.konbrand2.listnew.Classes.GeneralCls;

public class dialogue_ads extends Activity {
    ImageButton popup_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogue_ads);
        setTitle(getText(R.string.SeeAlso));
        popup_img=findViewById(R.id.popup_img);
          GeneralCls.LoadAdsImgFromURL_Picasso(this ,popup_img, WebServiceCls.UserInterstitialAdsImg, 500);
    }

    public void BtnimgClose_onClick(View view) {
        finish();
    }

    public void SetPopUpAds_Click(View v) {

        if (v.getId() == R.id.popup_img)  {
            try {
                // URLs of two characters or fewer are ignored, and failures to start a viewer are
                // swallowed.
                String AdsURL =WebServiceCls.UserInterstitialAdsURL;
                if (AdsURL != null && AdsURL.length() >2) {
                    Intent adsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( AdsURL));
                    startActivity( adsIntent );
                }
            }catch (Exception ex)
            { }

        }
        ;
    }
}
