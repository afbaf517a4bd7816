/*
 * Walks the app from the splash screen to the main screen, then taps the seventh grid item,
 * printing the titles, the banner kind and whether a popup ad followed. pass() advances real time
 * and looper time together, so both image loads on other threads and delayed posts get their turn.
 * follow() builds the activity that the previous screen started, or gives null when it started
 * none.
 */
package apps.konbrand2.listnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apps.konbrand2.listnew.Classes.StaticValues;
import appservice.AndroidAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

// README's start command: runs the app from its launcher activity with the stand-in ad service, as a user would,
// and prints what the screens show. Not one of the tests (its name matches none of Surefire's patterns).
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static void pass(int millis) throws InterruptedException {
        // Steps in 100 ms slices, so a time that isn't a multiple of 100 is rounded down:
        // pass(250) waits 200 ms.
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Gives null when the screen started nothing since the last check; the popup line uses
        // this to print that no popup appeared.
        return intent == null ? null : Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        AndroidAppService service = new AndroidAppService(new File("stubs/appservice/config.json"), 0);
        // Set before the splash screen is built, so that the configuration call made while the app
        // starts reaches this service.
        System.setProperty("appservice.url", service.serviceUrl());
        System.out.println("Stand-in ad service: " + service.serviceUrl());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash screen has already filled StaticValues.Titles by the end of setup.
        System.out.println("Splash screen; " + StaticValues.Titles.length + " titles read");
        pass(4000);
        MainActivity main = follow(splash, MainActivity.class);
        pass(1000);
        System.out.println("Main screen: " + main.getTitle() + ", page label "
                + ((TextView) main.findViewById(R.id.textPageNumber)).getText());
        RecyclerView grid = main.findViewById(R.id.listArticle);
        // Reads the first six children, so the grid must already have laid out six rows;
        // pass(1000) gives it time to do so.
        for (int i = 0; i < 6; i++)
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.txtTitle)).getText());
        boolean houseBanner = main.findViewById(R.id.bannerAdsImg).getVisibility() == View.VISIBLE;
        System.out.println(houseBanner ? "House banner: " + WebServiceCls.UserBannerAdsImg : "Ad SDK banner");

        // Child 6 is the seventh item, and the ads tests expect article 7 to bring the popup ad.
        grid.getChildAt(6).performClick();
        article_show article = follow(main, article_show.class);
        pass(500);
        System.out.println("Article: " + article.getTitle() + ", "
                + ((TextView) article.findViewById(R.id.textLessonNumber)).getText());
        // follow takes the next started activity, so this check sees whatever the article screen
        // started.
        System.out.println(follow(article, dialogue_ads.class) != null
                ? "Popup ad: " + WebServiceCls.UserInterstitialAdsImg : "No popup ad");
        service.stop();
    }
}
