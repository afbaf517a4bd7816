/*
 * Lists every article title, narrows the list as the user types, and opens the tapped article in
 * article_show. StaticValues.Titles must already be filled. On each text change the watcher
 * rebuilds SearchResultList with the matching titles and SearchResultListInt with their zero-based
 * title indexes in the same order. LoadList then rebinds the ListView with the results.
 */
package apps.konbrand2.listnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apps.konbrand2.listnew.Classes.StaticValues;

import java.util.ArrayList;

public class Search extends AppCompatActivity {
    ListView MyList;
    ArrayAdapter arrayAdapter;

    TextView tvXml;
    Button btn;
    EditText et;
    String[]  Titles;
    ArrayList<String> SearchResultList=new ArrayList<>();
    /**
     * Parallel to SearchResultList: entry k is the title index of the k-th shown result.
     */
    ArrayList<Integer> SearchResultListInt=new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Titles = StaticValues.Titles;

        LoadList(Titles);
        et = findViewById(R.id.editText);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals("")) {
                    SearchResultList.clear();
                    SearchResultListInt.clear();
                    for (int i = 0; i < Titles.length; i++) {
                        // The match is a case-sensitive substring test over every title, in title
                        // order.
                        if (Titles[i].contains(s)) {
                            SearchResultList.add(Titles[i]);
                            SearchResultListInt.add(i);
                        }
                    }
                    String[] searchResultArr = new String[SearchResultList.size()];
                    searchResultArr = SearchResultList.toArray(searchResultArr);
                    // For example, if titles 3 and 7 contain the typed text, the list shows those
                    // two, and tapping the second opens article 8.
                    LoadList(searchResultArr);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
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
                        // Article numbers are one-based title indexes
                        int indexselect= SearchResultListInt.size()>0? SearchResultListInt.get(position) + 1 : position +1 ;

                        Intent intent = new Intent(Search.this, article_show.class);
                        intent.putExtra("NumberX", "" + indexselect);
                        startActivity(intent);

                    }
                });

            } catch (Exception e) {
                // Binding errors are shown as a long toast.
                Toast.makeText(this,"Read File :" + e.getMessage() ,Toast.LENGTH_LONG).show();
            }
        }
}
