/*
 * Shows one numbered HTML lesson at a time from the app's assets in a WebView, with next and
 * previous buttons, a favourite toggle saved through FavArticleDataBase, and several kinds of ads.
 * onCreate reads the starting lesson from the intent, wires the buttons and prepares the ads. The
 * first page is loaded from onCreateOptionsMenu, because LoadDataTxt needs the favourite menu
 * item. LoadDataTxt builds the page from the asset file, injecting the title, the image name and
 * HTML ads, then picks an interstitial or the popup activity from the lesson number.
 * LessonListIndex and favArticle are the state shared by navigation, loading and the favourite
 * toggle.
 */
package apps.konbrand2.listnew;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import apps.konbrand2.listnew.Classes.GeneralCls;
import apps.konbrand2.listnew.Classes.StaticValues;
import apps.konbrand2.listnew.DataBase.FavArticleDataBase;
import apps.konbrand2.listnew.DataBase.Model.FavArticle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class article_show extends AppCompatActivity {
    private WebView wv;
    private String mimeType;
    private String encoding;
    private String contentTXT;
    /**
     * Zero-based index into StaticValues.Titles; the lesson number shown, the asset file name and
     * the favourite id are all this plus one.
     */
    private int LessonListIndex;
    private TextView txtLessonNumber;
    private TextView tv;
    private String TotalNumber = "";
    private  Menu menu1;
    MenuItem fav_menuItem;
    /**
     * Favourite record for the lesson on screen, or null when it is not a favourite; LoadDataTxt
     * and the favourite menu handler keep it in step with the database.
     */
    FavArticle favArticle;
    private   ImageButton imgNext;
    private   ImageButton imgPrev;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    InterstitialAd mInterstitialAdKonbrand;
    WebServiceCls serviceCls=new WebServiceCls();
    ImageButton  bannerAdsImg;
    String SearchAricle="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_show);
        // The "NumberX" extra is a one-based lesson number held as a string, so "4" gives index 3;
        // a missing or non-numeric extra throws here.
        LessonListIndex =Integer.parseInt( getIntent().getExtras().getString( "NumberX" ))-1;
        TotalNumber = StaticValues.Titles.length + "";
        // The service is skipped when offline or when serviceCls already reports DoneService.
        if(isOnline() && !serviceCls.DoneService) serviceCls.StartService(StaticValues.PACKAGE_NAME);
        // Must run before any LoadDataTxt call, because LoadDataTxt reads
        // mInterstitialAd.isLoaded().
        LoadAdsWallPaper();
        wv = findViewById( R.id.WebView1 );
        txtLessonNumber = findViewById( R.id.textLessonNumber );
        imgNext = findViewById( R.id.btnNext );
        imgPrev = findViewById( R.id.btnPrev );
        imgNext.setOnClickListener( new View.OnClickListener() {@Override public void onClick(View v) {
            // Stops at the last title, so taps on the last lesson do nothing.
            if (LessonListIndex < StaticValues.Titles.length-1) {
                LessonListIndex++;
                LoadDataTxt( LessonListIndex );
            }
        }
        } );
        imgPrev.setOnClickListener( new View.OnClickListener() {@Override public void onClick(View v) {
            if (LessonListIndex > 0) {
                LessonListIndex--;
                LoadDataTxt( LessonListIndex );
            }
        }
        } );




        // When ads are off, mAdView stays null, which is why SetUp_ExtraAds checks it before
        // hiding it.
        if (serviceCls.UserActiveAllAds) {
            mAdView = findViewById( R.id.adView );
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd( adRequest );
        }
        SetUp_ExtraAds();
    }

    /**
     * When the web service has supplied a banner image URL longer than five characters, it shows
     * that image through Picasso and hides the AdMob banner in its place.
     */
    private void SetUp_ExtraAds() {
         bannerAdsImg=findViewById( R.id.bannerAdsImg );
         WebServiceCls cls=new WebServiceCls();
        if(GeneralCls.isOnline(this)) cls.StartService(StaticValues.PACKAGE_NAME);
        if(WebServiceCls.UserBannerAdsImg!=null && WebServiceCls.UserBannerAdsImg.length()>5){
            bannerAdsImg.setVisibility( View.VISIBLE);
            if (mAdView != null) mAdView.setVisibility( View.INVISIBLE);
            GeneralCls.LoadAdsImgFromURL_Picasso(this ,bannerAdsImg,WebServiceCls.UserBannerAdsImg,800);
        }
    }
    /**
     * The wait dialog appears only if the chosen interstitial is already loaded, but
     * showInterstitial is always scheduled and checks the load state again when it runs.
     */
    private void PopUpWidow(int adsNumber) {

        if(adsNumber==1 && mInterstitialAd.isLoaded()){ showDialogWait(this);}
        else if (adsNumber==2 && serviceCls.UserInterstitialAds !="" && mInterstitialAdKonbrand.isLoaded() ){ showDialogWait(this); };
        showInterstitial(adsNumber);
    }
    /**
     * The Handler posts on the calling thread's looper and closes the dialog after 2000 ms, so it
     * is still open when showInterstitial fires at 1500 ms.
     */
    private void showDialogWait(final Context context) {
        GeneralCls.ShowDialogWait(context,getText(R.string.please_wait).toString(),getText(R.string.adsWillDisplays).toString() );
        final android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable()  {
            @Override
            public void run() {
                GeneralCls.CancelDialogWait(context);
            }
        }, 2000); // wait two seconds
    }
    /**
     * Needs fav_menuItem from onCreateOptionsMenu and the interstitials from LoadAdsWallPaper.
     * Favourites are looked up by the one-based lesson number as a string.
     */
    private void LoadDataTxt(int IndexNumber) {
        favArticle =   FavArticleDataBase.getInstance(this).favArticleDAO().GetFavArticle_ByID(""+(IndexNumber+1));
        if(favArticle!=null){
            fav_menuItem.setIcon(R.drawable.ic_favorite_yes);
        }
        else {
            fav_menuItem.setIcon(R.drawable.ic_favorite_no);
        }
        setTitle( StaticValues.Titles[IndexNumber] );
        int LessonNumber = LessonListIndex + 1;
        // Shows total then current, e.g. 20 titles on lesson 4 gives "20 / 4".
        txtLessonNumber.setText( TotalNumber + " / " + LessonNumber );
        wv.getSettings().setBuiltInZoomControls( true );
        wv.getSettings().setJavaScriptEnabled( true );
        wv.setWebViewClient( new WebViewClient() );
        // Only the last client set stays in effect, so links are handled by MyWebViewClient.
        wv.setWebViewClient( new MyWebViewClient() );
        mimeType = "text/html";
        encoding = "UTF-8";
        Log.d( "*****File******", LessonNumber + "" );
        contentTXT = GeneralCls.readFile( "html/" + LessonNumber + ".html", this );
        contentTXT = contentTXT.replace( "**img**", (LessonNumber) + ".jpg" );
        // String.replace changes every occurrence, so a red title heading goes before each
        // <center> tag in the page.
        contentTXT = contentTXT.replace( "<center>", "<h2 style='margin:0px;color:red'>" + StaticValues.Titles[IndexNumber] + "</h2><center>" );
        // Runs after the title step, so the <center> wrapper added around the HTML ads gets no
        // heading.
        contentTXT = contentTXT.replace( "</body>", "<center>" + serviceCls.UserHtmlAds + "</center></body>" );
        wv.loadDataWithBaseURL( "file:///android_asset/img/", contentTXT, mimeType, encoding, "" );
        // Multiples of 3 take priority: lesson 15 shows interstitial 2, lesson 10 shows
        // interstitial 1, and lesson 7 shows neither.
        if(mInterstitialAd.isLoaded() && isOnline() && serviceCls.UserActiveAllAds) {
            if(LessonNumber%3==0) {
                PopUpWidow( 2 );
            }
            else if(LessonNumber%5==0) {
                PopUpWidow( 1 );
            }
        }

        // Every seventh lesson opens the popup ad activity whether or not an interstitial was
        // shown, so lesson 21 can show both.
        if(LessonNumber%7==0) {
            if(isOnline() && serviceCls.UserInterstitialAdsImg.length()>5) {
                Intent intent = new Intent(this, dialogue_ads.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Returns true when the active network is connected or still connecting; with no active
     * network, e.g. in airplane mode, it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.menu_inside, menu );
        menu1 = menu;
        // Favourite icon is taken as item 0 of menu_inside; the first LoadDataTxt call waits until
        // this point because it sets this item's icon.
        fav_menuItem = menu1.getItem( 0 ); // retrieve favourite button
        LoadDataTxt( LessonListIndex );

        if(favArticle!=null){
            fav_menuItem.setIcon(R.drawable.ic_favorite_yes);
        }
        else {
            fav_menuItem.setIcon(R.drawable.ic_favorite_no);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Share sends the app name and the ShareContent text as plain text; any failure to start
        // it is shown as a toast.
        if (id == R.id.action_Share) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction( Intent.ACTION_SEND );
                shareIntent.putExtra( Intent.EXTRA_SUBJECT, getResources().getText( R.string.app_name ));
                shareIntent.putExtra( Intent.EXTRA_TEXT, getResources().getText( R.string.ShareContent ));
                shareIntent.setType( "text/plain" );
                startActivity( shareIntent );
            } catch (Exception ex) {
                Toast.makeText(this,ex.getMessage(),Toast.LENGTH_SHORT).show();}
        } else if (id == R.id.action_Like) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ShareContent) ));
            startActivity(i);

        } else if (id == R.id.action_myWork) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.MyWork) ));
            startActivity(i);

        } else if (id == R.id.action_myPrivacy) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.PrivacyPolicyLnk) ));
            startActivity(i);

        }
        else if (id == R.id.action_fav) {





            // Toggle: an existing favourite is deleted and cleared, otherwise a new one is
            // inserted and kept, so the next tap reverses the action.
            if(favArticle!=null){
                FavArticleDataBase.getInstance(this).favArticleDAO().DeleteFavArticle(favArticle);
                favArticle = null;
                fav_menuItem.setIcon(R.drawable.ic_favorite_no);
                Toast.makeText(this, getText(R.string.favoriteRemove), Toast.LENGTH_SHORT).show();
            }
            else {
               // Index 3 stores id 4, image "4.jpg" and the fourth title.
               FavArticle fav = new FavArticle(LessonListIndex + 1, (LessonListIndex + 1) + ".jpg", StaticValues.Titles[LessonListIndex]);
                FavArticleDataBase.getInstance(this).favArticleDAO().InsertFavArticle(fav);
                favArticle = fav;
                fav_menuItem.setIcon(R.drawable.ic_favorite_yes);
                Toast.makeText(this, getText(R.string.favoriteAdd), Toast.LENGTH_SHORT).show();
            }

        }

        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected( item );
    }
    /**
     * Creates both interstitials and starts loading them, the second with the unit id taken from
     * the web service. Only the first has a listener; when it closes, both are rebuilt and
     * reloaded so a fresh ad is ready for the next trigger.
     */
    private void LoadAdsWallPaper() {
        //--------- Ads ---------
        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd( this );
        mInterstitialAd.setAdUnitId( getString( R.string.interstitial_full_screen ) );
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAd.loadAd( adRequest );

        mInterstitialAdKonbrand = new InterstitialAd( this );
        mInterstitialAdKonbrand.setAdUnitId( serviceCls.UserInterstitialAds );
        // Create ad request.
        AdRequest adRequestKonbrand = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAdKonbrand.loadAd( adRequestKonbrand );

        // Set an AdListener.
        mInterstitialAd.setAdListener( new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // reload the ads once the interstitial is closed
                LoadAdsWallPaper();
            }
        } );

    }
    private void showInterstitial(final int AdsNumber) {
        // Show the requested interstitial after a short delay, if it is loaded.
        final android.os.Handler handler = new android.os.Handler();
        // Load state is checked inside the delayed run because it can change during the 1500 ms
        // wait.
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                if (AdsNumber==1) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d( "TAG AdsInterstitial", "The interstitial wasn't loaded yet." );
                    }
                }
                else if (AdsNumber==2 && serviceCls.UserInterstitialAds !="") {
                    if (mInterstitialAdKonbrand.isLoaded()) {
                        mInterstitialAdKonbrand.show();
                    } else {
                        Log.d( "TAG AdsInterstitial", "The interstitial wasn't loaded yet." );
                    }
                }
            }
        }, 1500 ); // wait one and a half seconds




    }

    //--------------------------------------
    public void SetBannerAds_Click(View v) {

            // Opens the service's banner URL in another app when it is longer than two characters;
            // errors such as no app to handle the URL are swallowed.
            if (v.getId() == R.id.bannerAdsImg)  {
                try {
            String AdsURL =serviceCls.UserBanneradsURL;
            if (AdsURL != null && AdsURL.length() >2) {
                Intent adsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( AdsURL));
                startActivity( adsIntent );
            }
        }
        catch (Exception ex) { }
            }

    }
    //------ Class Inside Class ---------------------
    class  MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)  {
            // Sends each link tapped inside the lesson to an external app, and returning true
            // stops the WebView from navigating itself.
            Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;

        }
    }
    //---------------------------------------------------------------------
}
