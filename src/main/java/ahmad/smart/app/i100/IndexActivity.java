package ahmad.smart.app.i100;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The chapter index with a title search. ListAdapter.filter rewrites the list it is given, so it
 * gets a copy: array_index keeps its positions for getPages and the continue button.
 */
public class IndexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        final ListAdapter adapter = new ListAdapter(this, new ArrayList<>(MainActivity.array_index));
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);

        EditText searchEditView = findViewById(R.id.searchEditView);
        searchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                adapter.filter(editable.toString());
            }
        });
    }
}
