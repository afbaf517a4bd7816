/*
 * Robolectric tests of the reading features, plus shared helpers that AdsJobsTest also imports.
 * idle advances the main looper's clock, open checks an intent's target and builds that activity,
 * next takes the activity's last started intent, and startApp goes through the splash screen to
 * the main screen. The tests cover the title list read at start, the grid paged at 80 titles per
 * page, switching between grid and list, the share and link menu items, search, moving between
 * articles, and favourites kept in the Room database. They run with the 81 titles that the splash
 * screen loads.
 */
package apps.konbrand2.listnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apps.konbrand2.listnew.Classes.StaticValues;
import apps.konbrand2.listnew.DataBase.FavArticleDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs each task that falls due. No real
        // time passes, so work on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails straight away when the intent targets a different screen than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Gives work that the new screen posted while starting 100 ms of looper time before the
        // test inspects it.
        idle(100);
        return activity;
    }

    static Intent next(Activity activity) {
        // Each call removes the intent it returns, so calls in a row see the started activities
        // one after another. It gives null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    // As a user starts the app: the launcher's splash, then the main screen that it opens after 4 s.
    static MainActivity startApp() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash screen opens the main screen only after 4000 ms, so next() finds no intent
        // before then.
        idle(4000);
        assertTrue(splash.isFinishing());
        return open(MainActivity.class, next(splash));
    }

    static article_show openArticle(Intent intent, int number) {
        // Screens pass the article number as a string extra named NumberX, counting from 1.
        assertEquals("" + number, intent.getStringExtra("NumberX"));
        return open(article_show.class, intent);
    }

    static article_show article(MainActivity main, int number) {
        // Builds the article intent directly, as the screens would, to reach an article without
        // tapping through the grid.
        return open(article_show.class, new Intent(main, article_show.class).putExtra("NumberX", "" + number));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int iconOf(MenuItem item) {
        // Icon checks compare the resource id that the drawable was created from, not the images
        // themselves.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void splashReadsTitlesAndOpensMainAfterFourSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("apps.konbrand2.listnew", StaticValues.PACKAGE_NAME);
        assertEquals(81, StaticValues.Titles.length);
        assertEquals("Rivers part 1", StaticValues.Titles[0]);
        // The logo animation has already been started by the end of setup.
        assertNotNull(splash.findViewById(R.id.imgLogo).getAnimation());
        // No activity has been started before the 4 s delay passes.
        assertNull(next(splash));
        idle(4000);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gridShowsPagesOfEightyAndOpensTheTappedArticle() {
        MainActivity main = startApp();
        RecyclerView grid = main.findViewById(R.id.listArticle);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The label reads pages/current: 81 titles at 80 per page make 2 pages. Pressing Prev on
        // page 1 stays on page 1.
        assertEquals("2/1", text(main, R.id.textPageNumber));
        assertEquals(80, grid.getAdapter().getItemCount());
        main.findViewById(R.id.btnPrev).performClick();
        assertEquals("2/1", text(main, R.id.textPageNumber));

        main.findViewById(R.id.btnNext).performClick();
        main.findViewById(R.id.btnNext).performClick();
        // Two Next clicks from page 1 stop at page 2, the last page, which holds only the 81st
        // title.
        assertEquals("2/2", text(main, R.id.textPageNumber));
        assertEquals(1, grid.getAdapter().getItemCount());
        // Lets the grid lay out the new item before asking for its view holder.
        idle(100);
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(0);
        // Grid items show number-title, so the last item has 81 in front of its title.
        assertEquals("81-Bridges part 9", ((TextView) row.itemView.findViewById(R.id.txtTitle)).getText().toString());
        row.itemView.performClick();
        openArticle(next(main), 81);

        main.findViewById(R.id.btnPrev).performClick();
        assertEquals("2/1", text(main, R.id.textPageNumber));
        assertEquals(80, grid.getAdapter().getItemCount());

        // A title whose image asset is missing still gets its row.
        StaticValues.Titles = Arrays.copyOf(StaticValues.Titles, 82);
        StaticValues.Titles[81] = "Bridges part 10";
        // A second MainActivity fills its grid again from the longer Titles array; with 82 titles,
        // page 2 gets two rows.
        MainActivity more = open(MainActivity.class, new Intent(main, MainActivity.class));
        more.findViewById(R.id.btnNext).performClick();
        assertEquals(2, ((RecyclerView) more.findViewById(R.id.listArticle)).getAdapter().getItemCount());
    }

    @Test
    public void gridListItemSwitchesLayoutAndIcon() {
        MainActivity main = startApp();
        RecyclerView grid = main.findViewById(R.id.listArticle);
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_GridListView);
        // The toolbar icon shows the layout that a tap switches to: the list icon while the grid
        // is shown, and the grid icon while the list is shown.
        assertEquals(R.drawable.ic_list_v, iconOf(item));
        shadowOf(main).clickMenuItem(R.id.action_GridListView);
        // In list mode the layout manager is not a GridLayoutManager; switching back restores two
        // columns.
        assertFalse(grid.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(R.drawable.ic_grid, iconOf(item));
        shadowOf(main).clickMenuItem(R.id.action_GridListView);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(R.drawable.ic_list_v, iconOf(item));
    }

    /**
     * Works for any activity with these menu items. Share sends the app name as the subject and
     * the share text as plain text. Like, my work and privacy each open their link string in a
     * view intent, and Like reuses the share text as its address.
     */
    static void assertShareAndLinks(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_Share);
        Intent share = next(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.app_name), share.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString());
        assertEquals(activity.getString(R.string.ShareContent), share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        // Menu items and link strings are paired by index.
        int[] items = {R.id.action_Like, R.id.action_myWork, R.id.action_myPrivacy};
        int[] links = {R.string.ShareContent, R.string.MyWork, R.string.PrivacyPolicyLnk};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            Intent view = next(activity);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(activity.getString(links[i]), view.getDataString());
        }
    }

    @Test
    public void shareAndLinksInBothMenus() {
        MainActivity main = startApp();
        assertShareAndLinks(main);
        // The article screen carries the same share and link items as the main screen.
        assertShareAndLinks(article(main, 1));
    }

    @Test
    public void searchKeepsMatchingTitlesAndOpensTheArticle() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.action_Search);
        Search search = open(Search.class, next(main));
        ListView list = search.findViewById(R.id.List1);
        // All 81 titles are listed before anything is typed.
        assertEquals(81, list.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.editText)).setText("nowhere");
        // The list is filtered as soon as the text is set; a text that matches no title empties
        // it.
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.editText)).setText("Islands part 2");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Islands part 2", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        // Position 0 of the filtered list opens article 47, the title's place in the full list
        // counting from 1, not its filtered position.
        openArticle(next(search), 47);
    }

    @Test
    public void articleShowsItsPageAndMovesThroughTheArticles() {
        MainActivity main = startApp();
        RecyclerView grid = main.findViewById(R.id.listArticle);
        // Adapter position 1 is the second item, article 2.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        article_show article = openArticle(next(main), 2);
        WebView web = article.findViewById(R.id.WebView1);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        // Images in the page resolve against the img asset folder, so the page refers to them by
        // bare file name, such as 2.jpg.
        assertEquals("file:///android_asset/img/", page.baseUrl);
        assertTrue(page.data.contains("<h2 style='margin:0px;color:red'>Rivers part 2</h2><center><img src=\"2.jpg\">"));
        // No service runs in this test, so the centred ad slot at the end of the body stays empty.
        assertTrue(page.data.contains("<center></center></body>"));
        assertEquals("Rivers part 2", article.getTitle().toString());
        assertEquals("81 / 2", text(article, R.id.textLessonNumber));

        article.findViewById(R.id.btnPrev).performClick();
        // Two Prev clicks from article 2 stop at article 1, the first.
        article.findViewById(R.id.btnPrev).performClick();
        assertEquals("81 / 1", text(article, R.id.textLessonNumber));
        article.findViewById(R.id.btnNext).performClick();
        assertEquals("Rivers part 2", article.getTitle().toString());

        // The page's web client handles an outside address by starting a view of it, and returns
        // true so the WebView does not load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page"));
        assertEquals("https://elsewhere.example/page", next(article).getDataString());

        article_show last = article(main, 81);
        // Next on the last article stays on 81.
        last.findViewById(R.id.btnNext).performClick();
        assertEquals("81 / 81", text(last, R.id.textLessonNumber));
    }

    @Test
    public void favouriteIsSavedListedAndRemoved() {
        MainActivity main = startApp();
        article_show article = article(main, 4);
        MenuItem fav = article.fav_menuItem;
        assertEquals(R.drawable.ic_favorite_no, iconOf(fav));
        // Each tap toggles the favourite. Adding it shows the favoriteAdd toast and the filled
        // icon; a second tap removes the row again, leaving the table empty.
        shadowOf(article).clickMenuItem(R.id.action_fav);
        assertEquals(R.drawable.ic_favorite_yes, iconOf(fav));
        assertEquals(article.getString(R.string.favoriteAdd), ShadowToast.getTextOfLatestToast());
        shadowOf(article).clickMenuItem(R.id.action_fav);
        assertEquals(R.drawable.ic_favorite_no, iconOf(fav));
        // Read directly from the shared Room instance, the same one the screens use.
        assertTrue(FavArticleDataBase.getInstance(article).favArticleDAO().GetFavArticles().isEmpty());
        shadowOf(article).clickMenuItem(R.id.action_fav);
        assertEquals(R.drawable.ic_favorite_yes, iconOf(fav));

        shadowOf(main).clickMenuItem(R.id.action_fav);
        // The main screen's favourites item opens the list, which now shows the one saved article
        // by its title.
        FavoriteList favorites = open(FavoriteList.class, next(main));
        ListView list = favorites.findViewById(R.id.List1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Rivers part 4", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        article_show again = openArticle(next(favorites), 4);
        // The article opened from the list starts with the filled icon, so the screen reads its
        // saved state when it opens.
        assertEquals(R.drawable.ic_favorite_yes, iconOf(again.fav_menuItem));
        shadowOf(again).clickMenuItem(R.id.action_fav);
        assertEquals(R.drawable.ic_favorite_no, iconOf(again.fav_menuItem));
        assertEquals(again.getString(R.string.favoriteRemove), ShadowToast.getTextOfLatestToast());
        // Removing the favourite from this second screen also empties the table.
        assertTrue(FavArticleDataBase.getInstance(again).favArticleDAO().GetFavArticles().isEmpty());
    }
}
