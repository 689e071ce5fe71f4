/*
 * Takes the title, the page list and the starting chapter and page from the launching intent. Each
 * click in onClick then moves p_num, or at a chapter's end i_num, and showPage redraws and saves.
 * Both counters index MainActivity's shared state: i_num into array_index and getPages, p_num into
 * the current pages list.
 */
package ahmad.smart.app.i100;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import stopwatch.TimeService;

/**
 * Shows a chapter one paragraph a page. Past the last page it goes on into the next chapter of
 * array_index. Every page shown is saved as i_num / p_num for the continue button, and the
 * stopwatch runs while this screen is in front.
 */
public class PageActivity extends AppCompatActivity {

    private TextView titleView;
    private TextView pageView;
    private ArrayList<String> pages;
    private int i_num;
    private int p_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        titleView = findViewById(R.id.titleView);
        pageView = findViewById(R.id.pageView);

        Intent intent = getIntent();
        titleView.setText(intent.getStringExtra("title"));
        pages = intent.getStringArrayListExtra("pages");
        // Both positions default to 0; a p_num beyond the pages list would make showPage throw.
        p_num = intent.getIntExtra("p_num", 0);
        i_num = intent.getIntExtra("i_num", 0);
        showPage();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_next:
                if (p_num + 1 < pages.size()) {
                    p_num++;
                } else if (i_num + 1 < MainActivity.array_index.size()) {
                    i_num++;
                    p_num = 0;
                    pages = MainActivity.getPages(i_num);
                    titleView.setText(MainActivity.array_index.get(i_num).getTitle());
                }
                break;
            case R.id.id_previous:
                if (p_num > 0) {
                    p_num--;
                }
                break;
        }
        showPage();
    }

    private void showPage() {
        pageView.setText(pages.get(p_num));
        SharedPreferences.Editor editor = MainActivity.sharedPreferences.edit();
        editor.putInt("i_num", i_num);
        editor.putInt("p_num", p_num);
        // commit writes at once, so the position is saved before the screen can be left.
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start does nothing while the stopwatch is already running, so resuming never moves the
        // start time of a running stopwatch.
        TimeService.TimeContainer.getInstance().start();
    }

    @Override
    protected void onPause() {
        TimeService.TimeContainer.getInstance().pause();
        super.onPause();
    }
}
