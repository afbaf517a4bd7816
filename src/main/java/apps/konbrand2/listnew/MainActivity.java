/*
 * Shows article titles with their asset images in a RecyclerView, 80 per page, with next and
 * previous buttons, a grid or list toggle, a banner ad and menu actions. The titles come from
 * StaticValues.Titles, which must be filled before this activity starts. SetData builds one
 * DataModel per index in the half-open range IndexFrom..IndexTo into dataModels, the list the
 * adapter was given. The page buttons move that range and call SetData again, and tapping an item
 * opens article_show with the item's one-based article number.
 */
package apps.konbrand2.listnew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import apps.konbrand2.listnew.Classes.GeneralCls;
import apps.konbrand2.listnew.Classes.StaticValues;
import apps.konbrand2.listnew.ListView.DataModel;
import apps.konbrand2.listnew.adapters.RecyclerViewAdpater;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    private AdView adView;
    final ArrayList<DataModel> dataModels = new ArrayList<>();
    RecyclerView RecyclerViewArticle;
    RecyclerViewAdpater recyclerViewAdpater;
    RecyclerView.LayoutManager layoutManager;
    ImageButton bannerAdsImg;
    /**
     * IndexFrom is inclusive and IndexTo exclusive, so the first page covers title indexes 0 to
     * 79; CurrentPage counts from one and AllPages is set in onCreate.
     */
    int IndexFrom = 0, IndexTo = 80, AllPages = 0, CurrentPage = 1;
    final int PageSize = 80;
    Button btnNext, btnPrev;
    TextView txtPages;
    /**
     * True while the two-column grid layout is shown; the menu handler flips it.
     */
    Boolean IsGridView = true;
    private Menu menu1;
    MenuItem GridList_menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.app_name);

        RecyclerViewArticle = findViewById(R.id.listArticle);
        // The adapter keeps dataModels, so SetData refills this same list rather than making a new
        // one.
        recyclerViewAdpater = new RecyclerViewAdpater(dataModels);
        layoutManager = new GridLayoutManager(MainActivity.this, 2);
        RecyclerViewArticle.setLayoutManager(layoutManager);
        recyclerViewAdpater.setOnItemClickListener(new RecyclerViewAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(int Position, DataModel obj) {
                Intent intent=new Intent(MainActivity.this,article_show.class);
                intent.putExtra("NumberX","" + obj.getArticleID());
                startActivity(intent);
            }
        });
        SetData();

        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);
        txtPages = findViewById(R.id.textPageNumber);
        // Both operands are ints, so the division is truncated before the cast to float.
        Log.d("** mode", "" + (float) (StaticValues.Titles.length / PageSize));
        // Round up so a partly filled last page is counted
        if (StaticValues.Titles.length % PageSize > 0)
            AllPages = (StaticValues.Titles.length / PageSize) + 1;
        else {
            // With an exact multiple such as 160 titles, this branch gives 160 / 80 = 2 pages.
            AllPages = StaticValues.Titles.length / PageSize;
        }
        // The text shows the page total first, then the current page, e.g. "3/1" for 170 titles on
        // the first page, since 170 / 80 = 2 with remainder 10 gives 3 pages.
        txtPages.setText(AllPages + "/" + CurrentPage);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next only moves while titles remain past the current page, and IndexTo is
                // clamped to the title count. With 170 titles, a tap on 80..160 moves to 160..240,
                // clamped to 160..170, and CurrentPage becomes 3; a further tap does nothing
                // because 170 is not below 170.
                if (IndexTo < StaticValues.Titles.length) {
                    IndexFrom = IndexTo;
                    IndexTo += PageSize;
                    if (IndexTo > StaticValues.Titles.length)
                        IndexTo = StaticValues.Titles.length;
                    SetData();
                    CurrentPage++;
                    txtPages.setText(AllPages + "/" + CurrentPage);

                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous moves back one page and keeps IndexFrom at zero or above; going back
                // from 160..170 gives 80..160, a full page again.
                if (IndexFrom > 0) {
                    IndexTo = IndexFrom;
                    IndexFrom -= PageSize;
                    if (IndexFrom < 0)
                        IndexFrom = 0;
                    SetData();
                    CurrentPage--;
                    txtPages.setText(AllPages + "/" + CurrentPage);

                }
            }
        });

        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Runs after the standard AdView has started loading, so a custom banner image can take
        // its place.
        SetUp_ExtraAds();
    }

    /**
     * Replaces the AdView with a custom banner image when WebServiceCls holds an image address
     * longer than five characters. StartService runs its request on a background task and returns
     * at once, so the check below reads whatever the static field holds at that moment, such as a
     * value stored by the request SplashScreen started. A request started here has usually not
     * finished by then.
     */
    private void SetUp_ExtraAds() {
        bannerAdsImg =findViewById(R.id.bannerAdsImg);

        WebServiceCls webServiceCls=new WebServiceCls();
        if (GeneralCls.isOnline(this))
            if( webServiceCls.UserBannerAdsImg.length()<2){
                webServiceCls.StartService(StaticValues.PACKAGE_NAME);
            }
        if ( webServiceCls.UserBannerAdsImg!=null) {
            if ( webServiceCls.UserBannerAdsImg.length() >5){

                bannerAdsImg.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the AdView's layout space while the custom image is shown.
                adView.setVisibility(View.INVISIBLE);
                GeneralCls.LoadAdsImgFromURL_Picasso(this,bannerAdsImg,webServiceCls.UserBannerAdsImg,800);

            }

        }
    }
    /**
     * Rebuilds dataModels for the current page. Each title index i loads assets img/(i+1).jpg and
     * becomes a DataModel with article number i+1 and a label of the form "i+1-title"; for
     * example, index 0 becomes article 1, and its label is "1-" followed by the first title.
     */
    private void SetData() {
        dataModels.clear();
        for (int i = IndexFrom; i < IndexTo; i++) {
            InputStream ims = null;
            try {
                ims = getAssets().open("img/" + (i + 1) + ".jpg");
            } catch (IOException ex) {
                Log.d("Error image:", "" + ex.getMessage());
            }
            Drawable d = Drawable.createFromStream(ims, null);
            // The drawable is decoded before the stream is closed.
            if (ims != null)
                try {
                    ims.close();
                } catch (IOException ex) {
                    Log.d("Error image:", "" + ex.getMessage());
                }
            ImageView img = new ImageView(this);
            img.setImageDrawable(d);
            // The bitmap is read back only when decoding produced a drawable.
            Bitmap pic = d == null ? null : ((BitmapDrawable) img.getDrawable()).getBitmap();
            dataModels.add(new DataModel((i + 1), "" + (i + 1) + "-" + StaticValues.Titles[i], pic));

        }
        // Setting the adapter again makes the RecyclerView rebind from the refilled list.
        RecyclerViewArticle.setAdapter(recyclerViewAdpater);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu1=menu;
        // Kept so the grid/list handler can swap this item's icon, which relies on the toggle
        // being the menu's first item.
        GridList_menuItem = menu1.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_GridListView) {
            // The icon shows the mode a tap will switch to: the grid icon while the list is shown,
            // the list icon while the grid is shown. A new layout manager is built on each toggle
            // and then set on the RecyclerView.
            if (IsGridView) {
                IsGridView = false;
                GridList_menuItem.setIcon(R.drawable.ic_grid);
                layoutManager = new LinearLayoutManager(this);

            }
            else {
                IsGridView = true;
                GridList_menuItem.setIcon(R.drawable.ic_list_v);
                layoutManager = new GridLayoutManager(MainActivity.this, 2);
            }
            RecyclerViewArticle.setLayoutManager(layoutManager);
        }
        if (id==R.id.action_Share){
            // Sends the ShareContent text as plain text to any app that handles ACTION_SEND.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getText(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT,getResources().getText(R.string.ShareContent));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        if (id==R.id.action_Like){
            // The same ShareContent string is parsed as a URI here and opened with ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.ShareContent))));
        }
        if (id==R.id.action_myWork){
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.MyWork))));
        }
        if (id==R.id.action_Search){


          Intent intent = new Intent(this, Search.class);
          startActivity(intent);

        }
        if (id == R.id.action_myPrivacy){
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.PrivacyPolicyLnk))));
        }
        if (id==R.id.action_fav){
            Intent intent = new Intent(this, FavoriteList.class);
            startActivity(intent);

        }

        // Each action has its own if, and every item also falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Click handler for the custom banner that opens WebServiceCls.UserBanneradsURL when it is
     * longer than two characters; any exception from starting the viewer is ignored.
     */
    public void SetBannerAds_Click (View v)
    {
         String URLx="";
        if (v.getId()==R.id.bannerAdsImg) {
            try {
                URLx = WebServiceCls.UserBanneradsURL;
                if (URLx!=null)
                    if(URLx.length()>2)

                     startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(URLx)));


            }catch (Exception ex){

            }
        }
    }

 }
