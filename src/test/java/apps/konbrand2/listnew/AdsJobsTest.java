/*
 * Robolectric tests of the ad features, each run against a local AndroidAppService built from the
 * stubs configuration file. The service's address is put in the appservice.url system property
 * before the app starts. The tests check that the app's configuration call fills WebServiceCls's
 * static ad fields, and that the house banner, the HTML offer, the popup and the interstitials use
 * them. The helpers come from ReaderJobsTest. After each test the service stops and the static
 * fields go back to the values set in stopService.
 */
package apps.konbrand2.listnew;

import static apps.konbrand2.listnew.ReaderJobsTest.article;
import static apps.konbrand2.listnew.ReaderJobsTest.idle;
import static apps.konbrand2.listnew.ReaderJobsTest.next;
import static apps.konbrand2.listnew.ReaderJobsTest.open;
import static apps.konbrand2.listnew.ReaderJobsTest.startApp;
import static apps.konbrand2.listnew.ReaderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import appservice.AndroidAppService;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    /**
     * Read once, when the test instance is created and before startService overwrites the
     * property, so that stopService can put the old value back.
     */
    final String noService = System.getProperty("appservice.url");
    AndroidAppService service;

    @Before
    public void startService() throws IOException {
        service = serve(new File("stubs/appservice/config.json"));
        // The configuration call runs in turn with the test's steps.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    AndroidAppService serve(File config) throws IOException {
        // Port 0 lets the system choose a free port, which serviceUrl then reports.
        AndroidAppService appService = new AndroidAppService(config, 0);
        System.setProperty("appservice.url", appService.serviceUrl());
        return appService;
    }

    @After
    public void stopService() {
        service.stop();
        System.setProperty("appservice.url", noService);
        // WebServiceCls keeps its state in statics that outlive a single test. Resetting them
        // keeps one test's configuration from leaking into the next.
        WebServiceCls.UserActive = WebServiceCls.UserActiveAllAds = true;
        WebServiceCls.DoneService = false;
        WebServiceCls.UserInterstitialAds = WebServiceCls.UserHtmlAds = WebServiceCls.UserBannerAdsImg = "";
        WebServiceCls.UserBanneradsURL = WebServiceCls.UserInterstitialAdsImg = WebServiceCls.UserInterstitialAdsURL = "";
    }

    @Test
    public void configurationCallSetsTheAdFieldsAndIgnoresAReplyThatIsNotJson() throws IOException {
        // Starting the app is what makes the configuration call, so the fields are checked only
        // after startApp.
        startApp();
        assertTrue(WebServiceCls.DoneService);
        assertEquals("house-interstitial-unit", WebServiceCls.UserInterstitialAds);
        assertEquals("<a href='https://ads.example/html-offer'>House offer</a>", WebServiceCls.UserHtmlAds);
        // The image URLs carry this service's own address, because the served file has its
        // base-address placeholder replaced.
        assertEquals(service.baseUrl() + "/img/banner.png", WebServiceCls.UserBannerAdsImg);
        assertEquals("https://ads.example/banner", WebServiceCls.UserBanneradsURL);
        assertEquals(service.baseUrl() + "/img/popup.png", WebServiceCls.UserInterstitialAdsImg);
        assertEquals("https://ads.example/popup", WebServiceCls.UserInterstitialAdsURL);

        File notJson = File.createTempFile("config", ".json");
        Files.write(notJson.toPath(), "no configuration today".getBytes("UTF-8"));
        // A second service whose reply is plain text rather than a JSON array. It takes over
        // appservice.url for the StartService call below.
        AndroidAppService broken = serve(notJson);
        new WebServiceCls().StartService("apps.konbrand2.listnew");
        broken.stop();
        // The fields still hold the first configuration, so a reply that is not JSON leaves them
        // as they were rather than clearing them.
        assertEquals("https://ads.example/banner", WebServiceCls.UserBanneradsURL);
        assertEquals("house-interstitial-unit", WebServiceCls.UserInterstitialAds);
    }

    @Test
    public void houseBannerShowsTheConfiguredImageAndOpensItsLink() throws InterruptedException {
        MainActivity main = startApp();
        ImageButton banner = main.findViewById(R.id.bannerAdsImg);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.adView).getVisibility());
        // Picasso loads the image off the main thread, so the test alternates real sleeps with
        // looper time. It tries up to 100 times at 50 ms each (about 5 s) until the drawable
        // arrives.
        for (int i = 0; i < 100 && banner.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertEquals(800, banner.getDrawable().getIntrinsicWidth());
        banner.performClick();
        // The click starts a view of the configured link; next() gives the intent that the click
        // started.
        assertEquals("https://ads.example/banner", next(main).getDataString());
    }

    @Test
    public void seventhArticleOpensThePopupAd() {
        MainActivity main = startApp();
        // Article 7 is the number at which this test expects both the HTML offer in the page and
        // the popup ad.
        article_show article = article(main, 7);
        String page = shadowOf((WebView) article.findViewById(R.id.WebView1)).getLastLoadDataWithBaseURL().data;
        // The configured HTML ad is placed, centred, at the end of the page body.
        assertTrue(page.contains("<center><a href='https://ads.example/html-offer'>House offer</a></center></body>"));
        dialogue_ads popup = open(dialogue_ads.class, next(article));
        popup.findViewById(R.id.popup_img).performClick();
        assertEquals("https://ads.example/popup", next(popup).getDataString());
        popup.findViewById(R.id.btnimgClose).performClick();
        // The close button finishes the popup activity.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void everyThirdAndFifthArticleShowsTheWaitDialogThenAnInterstitial() {
        MainActivity main = startApp();
        article_show article = article(main, 3);
        // The latest dialog is the wait dialog that opening article 3 showed.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals(main.getString(R.string.please_wait), shadowOf(wait).getTitle());
        // The interstitial is already loaded because the configuration gave it an ad unit id.
        // After 1500 ms of looper time it has been shown, and show() clears its loaded flag.
        assertTrue(article.mInterstitialAdKonbrand.isLoaded());
        idle(1500);
        assertFalse(article.mInterstitialAdKonbrand.isLoaded());
        idle(500);
        // After another 500 ms, 2000 ms in all, the wait dialog has closed.
        assertFalse(wait.isShowing());

        article.findViewById(R.id.btnNext).performClick();
        article.findViewById(R.id.btnNext).performClick();
        // Two Next clicks move from article 3 to article 5, the other number that brings the wait
        // dialog. The label reads total / current.
        assertEquals("81 / 5", text(article, R.id.textLessonNumber));
        // The arguments are evaluated left to right, so the old dialog is compared with the newly
        // fetched one, and wait now refers to the second dialog.
        assertNotSame(wait, wait = ShadowDialog.getLatestDialog());
        assertTrue(wait.isShowing());
        InterstitialAd shown = article.mInterstitialAd;
        idle(1500);
        // Once the interstitial has been shown, the activity holds a different InterstitialAd
        // object in mInterstitialAd.
        assertNotSame(shown, article.mInterstitialAd);
        idle(500);
        assertFalse(wait.isShowing());
    }
}
