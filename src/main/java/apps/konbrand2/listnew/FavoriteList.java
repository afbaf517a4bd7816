/*
 * Shows the stored favourite articles as a plain text list and opens the tapped one in
 * article_show. onCreate fetches the favourites and passes them to ConvertArticlesToList, which
 * builds a title array and fills FavIDS with each article's ID at the same index. LoadList binds
 * the titles and maps a tapped position back through FavIDS to an article ID.
 */
package apps.konbrand2.listnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apps.konbrand2.listnew.DataBase.FavArticleDataBase;
import apps.konbrand2.listnew.DataBase.Model.FavArticle;

import java.util.ArrayList;
import java.util.List;

public class FavoriteList extends AppCompatActivity {

    ListView MyList;
    ArrayAdapter arrayAdapter;

    TextView tvXml;
    Button btn;
    /**
     * Article IDs in the same order as the displayed titles, so list position i shows the title of
     * the article whose ID is FavIDS.get(i).
     */
    List<Integer> FavIDS=new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_favorite_list);
        setTitle(R.string.favoriteList);

        // The inner call runs first, so FavIDS is filled before the click listener can read it.
        LoadList(ConvertArticlesToList(FavArticleDataBase.getInstance(this).favArticleDAO().GetFavArticles()));
     }

    private void LoadList(String[] MyListData) {
        try {

            MyList = findViewById(R.id.List1);

            arrayAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, MyListData );
            MyList.setAdapter(arrayAdapter);
            MyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent=new Intent(FavoriteList.this,article_show.class);
                    intent.putExtra("NumberX","" +  FavIDS.get(position));
                    startActivity(intent);

                }
            });

        } catch (Exception e) {
            // Any failure while binding the list shows the exception message in a long toast
            // instead of stopping the activity.
            Toast.makeText(this,"Read File :" + e.getMessage() ,Toast.LENGTH_LONG).show();
        }
        }
     private String[] ConvertArticlesToList(List<FavArticle> articles) {
         // Cleared first so a repeated call does not leave IDs from an earlier load that would
         // shift positions; no favourites gives an empty array and an empty FavIDS.
         FavIDS.clear();
         String [] MyData=new String[articles.size()];
         for (int i=0;i<articles.size();i++){
             FavIDS.add(articles.get(i).getArticleID());
             MyData[i]=articles.get(i).getArticleTitle();

         }
        return  MyData;

    }
}
