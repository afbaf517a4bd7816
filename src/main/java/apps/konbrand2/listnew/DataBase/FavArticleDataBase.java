/*
 * Room database holding the single FavArticle table at schema version 1, shared as one instance
 * per process. getInstance builds the database on its first call using the application context, so
 * the singleton never keeps the passed-in activity alive.
 */
package apps.konbrand2.listnew.DataBase;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import apps.konbrand2.listnew.DataBase.Model.FavArticle;

@Database(entities = {FavArticle.class}, version = 1, exportSchema = false)
public abstract class FavArticleDataBase extends RoomDatabase {
    private static FavArticleDataBase instance;

    public abstract FavArticleDAO favArticleDAO();

    // The screens read and write favourites on the main thread.
    public static synchronized FavArticleDataBase getInstance(Context context) {
        // The method is synchronized, so concurrent first calls build only one database.
        // allowMainThreadQueries lifts Room's check, which otherwise throws on a query made on the
        // main thread.
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), FavArticleDataBase.class, "FavArticle_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
