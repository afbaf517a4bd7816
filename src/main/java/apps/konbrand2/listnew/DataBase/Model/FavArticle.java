package apps.konbrand2.listnew.DataBase.Model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class FavArticle  {
    /**
     * Plain int key with no autoGenerate, so two articles given the same id map to the same row.
     */
    @PrimaryKey
    int ArticleID;
    @ColumnInfo
    String ArticleImage;
    @ColumnInfo
    String  ArticleTitle;

    public FavArticle(){

    }

    /**
     * Ignored by Room so that it picks the no-argument constructor when reading rows.
     */
    @Ignore
    public FavArticle(int articleID, String articleImage, String articleTitle) {
        ArticleID = articleID;
        ArticleImage = articleImage;
        ArticleTitle = articleTitle;
    }

    public int getArticleID() {
        return ArticleID;
    }

    public void setArticleID(int articleID) {
        ArticleID = articleID;
    }

    public String getArticleImage() {
        return ArticleImage;
    }

    public void setArticleImage(String articleImage) {
        ArticleImage = articleImage;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        ArticleTitle = articleTitle;
    }




}
