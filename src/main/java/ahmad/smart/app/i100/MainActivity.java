/*
 * Home screen: opens the bundled SQLite database, loads the chapter list into the static
 * array_index, and routes button taps to reading, the chapter index, share, rate, about and exit.
 * The static database, sharedPreferences and array_index are set in onCreate and read by
 * ListAdapter, so onCreate must run before a chapter row is clicked. onStart attaches two Firebase
 * listeners on the scoreV1 node, one for the top-100 leaderboard and one for this device's total,
 * and onStop removes them. Reading time kept by the stopwatch timer is uploaded as a Score from
 * onPause and onDestroy.
 */
package ahmad.smart.app.i100;

import ahmad.smart.app.i100.ads.Ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import java.util.ArrayList;
import java.util.List;

import stopwatch.TimeService;

public class MainActivity extends AppCompatActivity {

    public static Ads ads;
    public static SQLiteDatabase database;
    public static SharedPreferences sharedPreferences;
    public static ArrayList<Data> array_index = new ArrayList<>();
    /**
     * Every score is pushed as a new child under i100/scoreV1; both listeners below query this
     * same node.
     */
    public static DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("i100").child("scoreV1");
    public static String android_id;
    DatabaseHelper myDbHelper;
    /**
     * Static running total of this device's score millis, rebuilt from zero on every change
     * delivered to getTotScore's listener.
     */
    static long sum = 0;
    Common common = new Common();
    ScoreAdapter scoreAdapter;
    private EditText userNameEditView;
    private int i_num = 0;
    private int p_num = 0;
    private List<Score> scoreList = new ArrayList<>();
    private RecyclerView scoreRecyclerView;
    /**
     * Kept so that onStop can detach the same listeners that onStart attached.
     */
    private ValueEventListener scoreListener;
    private ValueEventListener totScoreListener;

    /**
     * Pushes the timer's elapsed time as a new child of scoreV1; nothing is sent when it is zero
     * or less. The timer is reset as the write starts, and a failed write puts its time back for
     * the next call.
     */
    public static void saveScore() {
        Score score = new Score();
        score.millis = TimeService.TimeContainer.getInstance().getElapsedTime();
        if (score.millis <= 0)
            return;

        // An unset name is stored as an empty string, and android_id is the value read in the last
        // onCreate.
        score.userName = sharedPreferences.getString("user_name", "");
        score.androidId = android_id;
        // Resetting before the write means a second call soon after, such as onPause followed by
        // onDestroy, sees zero or only newly added time and does not resend the same millis.
        TimeService.TimeContainer.getInstance().reset();
        usersRef.push().setValue(score).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                System.err.println("SSS Succeeded");
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        TimeService.TimeContainer.getInstance().add(score.millis);
                        System.err.println("SSS Failed");
                    }
                });
    }

    /**
     * Takes a zero-based position into array_index, not a table id, so onCreate must already have
     * filled array_index; rows come back ordered by p_num, and an empty result yields an empty
     * list.
     */
    public static ArrayList<String> getPages(int i_num) {
        ArrayList<String> items = new ArrayList<>();
        Cursor cursor = MainActivity.database.rawQuery("select c.p_num, c.paragraph FROM chaper c WHERE c.index_id=" + MainActivity.array_index.get(i_num).indexId + " Order by c.p_num",
                null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            System.err.println(cursor.getInt(0) + cursor.getString(1));
            items.add(cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        return items;
    }

    @Override
    protected void onDestroy() {
        saveScore();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starting the request here lets reviewInfo be ready by the time the rate button is
        // pressed; until then rateApp does nothing.
        common.initReview(MainActivity.this);
        // getPreferences gives this activity's private file; ListAdapter writes i_num into it
        // through this static field, and the continue button reads it back.
        sharedPreferences = this.getPreferences(Context.MODE_PRIVATE);
        userNameEditView = findViewById(R.id.userNameEditView);

        String name = sharedPreferences.getString("user_name", "");
        userNameEditView.setText(name);
        userNameEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("user_name", userNameEditView.getText().toString());
                editor.commit();

            }
        });
        scoreRecyclerView = findViewById(R.id.scoreRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The leaderboard query returns the top 100 in ascending millis order, so reversing the
        // layout and stacking from the end puts the largest time at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        scoreRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                scoreRecyclerView.getContext(), linearLayoutManager.getOrientation());
        scoreRecyclerView.addItemDecoration(dividerItemDecoration);
        scoreRecyclerView.setHasFixedSize(true);
        scoreAdapter = new ScoreAdapter(this, scoreList);
        scoreRecyclerView.setAdapter(scoreAdapter);


        scoreAdapter.notifyDataSetChanged();

        // Identifies this device in each saved Score and selects its rows in getTotScore.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        MyInAppMsgClickListener listener = new MyInAppMsgClickListener();
        listener.activity = MainActivity.this;
        // The listener needs an activity to share from when a matching in-app message is clicked.
        FirebaseInAppMessaging.getInstance().addClickListener(listener);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();

        }
        myDbHelper = new DatabaseHelper(this);

        database = myDbHelper.getReadableDatabase();

        // Loads every chapter heading ordered by id; titles and subtitles are trimmed before being
        // stored.
        Cursor cursor = database.rawQuery("select i.title, i.sut_title,i.id FROM [index] i Order by i.id",
                null);
        // Static, so a home screen created again (a rotation) would otherwise list every chapter twice.
        array_index.clear();
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            Data data = new Data();
            data.title = cursor.getString(0).trim();
            data.subTitle = cursor.getString(1).trim();
            data.indexId = cursor.getInt(2);
            array_index.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        MainActivity.ads = new Ads(this);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_continue:
                // Both keys default to 0, so with nothing saved the button opens the first
                // chapter; i_num must be a valid position in array_index.
                i_num = sharedPreferences.getInt("i_num", 0);
                p_num = sharedPreferences.getInt("p_num", 0);
                Intent intent = new Intent(this, PageActivity.class);
                intent.putExtra("title", array_index.get(i_num).getTitle());
                intent.putExtra("p_num", p_num);
                intent.putExtra("i_num", i_num);
                // The pages are read fresh from the database for the saved position, as only the
                // two numbers are kept in preferences.
                intent.putExtra("pages", getPages(i_num));
                startActivity(intent);
                break;
            case R.id.id_1:
                startActivity(new Intent(getApplicationContext(), IndexActivity.class));
                break;
            case R.id.id_share:
            case R.id.id_share2:
                common.shareApp(MainActivity.this);
                break;
            case R.id.id_close:
                // Goes through the overridden onBackPressed, so closing still asks for
                // confirmation.
                MainActivity.this.onBackPressed();
                break;

            case R.id.id_rateApp:
                common.rateApp(MainActivity.this);
                break;
            case R.id.id_about:
                startActivity(new Intent(this, About_alfki.class));
                break;

        }

    }

    @Override
    public void onBackPressed() {

        // Replaces the default back behaviour: the activity finishes only when the positive button
        // is chosen, and the negative button just lets the dialog close.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("هل متأكد من خروج من التطبيق :(");

        builder.setPositiveButton(
                "نعم",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.this.finish();

                    }
                });

        builder.setNegativeButton(
                "لا",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                    }
                });


        builder.create().show();
    }


    /**
     * Registers a listener for the 100 highest millis values, until onStop; it fires again on every
     * change. The return value is always 0.
     */
    public long getScore() {


        scoreListener = usersRef.orderByChild("millis").limitToLast(100).addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each delivery carries the whole current result, so the list is rebuilt rather
                // than appended to.
                scoreList.clear();

                int i = 1;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Score value = snapshot.getValue(Score.class);
                    scoreList.add(value);
                    System.err.println(i + " " + value.userName + " " + value.millis);
                    i++;
                }
                scoreAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return 0;
    }


    public void getTotScore() {


        // Sums the millis of every score tagged with this device's android_id into the static sum,
        // recomputed whenever any of those rows changes; it keeps firing until onStop.
        totScoreListener = usersRef.orderByChild("androidId").equalTo(android_id).addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                sum = 0;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Score value = snapshot.getValue(Score.class);
                    sum = sum + value.millis;
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onStart() {


        super.onStart();
        // Attached here and removed in onStop, so the leaderboard and total update only while the
        // screen is visible.
        getScore();
        getTotScore();
    }

    @Override
    protected void onStop() {
        usersRef.orderByChild("millis").limitToLast(100).removeEventListener(scoreListener);
        usersRef.orderByChild("androidId").equalTo(android_id).removeEventListener(totScoreListener);
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Sends the time gathered so far each time the screen leaves the foreground; onDestroy
        // makes a final attempt, which finds nothing to send unless time was added after the
        // pause.
        saveScore();
        super.onPause();
    }


}
