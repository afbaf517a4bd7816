/*
 * Holds one article-list row: a numeric id, the title text and a decoded image bitmap. All three
 * are set in the constructor and read through the getters.
 */
package apps.konbrand2.listnew.ListView;

import android.graphics.Bitmap;

public class DataModel {
    int ArticleID;
    String txtTitle;
    Bitmap imageArticleBitmap;

    public DataModel(int articleID, String txtTitle, Bitmap imageArticleBitmap) {
        ArticleID = articleID;
        this.txtTitle = txtTitle;
        this.imageArticleBitmap = imageArticleBitmap;
    }

    public int getArticleID() {
        return ArticleID;
    }

    public String gettxtTitle() {
        return txtTitle;
    }

    public Bitmap getimageArticleBitmap() {
        return imageArticleBitmap;
    }
}
