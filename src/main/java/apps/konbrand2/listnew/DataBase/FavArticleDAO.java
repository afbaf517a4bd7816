/*
 * Room data-access interface for the favourite-article table: list all rows, find one by article
 * id, insert and delete. Room generates the implementation, reached through
 * FavArticleDataBase.favArticleDAO().
 */
package apps.konbrand2.listnew.DataBase;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import apps.konbrand2.listnew.DataBase.Model.FavArticle;

import java.util.List;

@Dao
public interface FavArticleDAO {
    @Query("SELECT * FROM FavArticle")
    List<FavArticle> GetFavArticles();

    /**
     * Gives null when no row has that id.
     */
    @Query("SELECT * FROM FavArticle WHERE ArticleID = :articleID")
    FavArticle GetFavArticle_ByID(String articleID);

    @Insert
    void InsertFavArticle(FavArticle favArticle);

    @Delete
    void DeleteFavArticle(FavArticle favArticle);
}
