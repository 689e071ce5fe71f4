/*
 * Adapts a list of chapter headings for a ListView and, when a row is tapped, reads that chapter's
 * paragraphs from MainActivity.database and opens PageActivity with them. Tapping also stores the
 * chapter's position in MainActivity.sharedPreferences, so MainActivity.onCreate must have set
 * both static fields before any row is clicked.
 */
package ahmad.smart.app.i100;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows a list owned by the caller; filter() rewrites that list in place and restores it from the
 * snapshot.
 */
public class ListAdapter extends BaseAdapter {

    // Declare Variables
    Context context;
    LayoutInflater inflater;

    private List<Data> dataList = null;
    private ArrayList<Data> snapshot;


    public ListAdapter(Activity context,
                       List<Data> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        this.snapshot = new ArrayList<Data>();
        // Snapshot taken once at construction; filter() only ever rebuilds dataList from these
        // items.
        this.snapshot.addAll(dataList);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.listview_item, null, true);

        TextView titleView = view.findViewById(R.id.titleid);
        TextView partView = view.findViewById(R.id.partid);

        
        titleView.setText( dataList.get(position).getTitle());
        partView.setText( dataList.get(position).getSubTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turns the 1-based table id into the zero-based position that
                // MainActivity.getPages and the continue button use with array_index; id 5 becomes
                // 4, which matches only while ids run 1, 2, 3 in array order.
                int index =dataList.get(position).indexId-1;
        
                Intent intent = new Intent(context, PageActivity.class);
                intent.putExtra("title", dataList.get(position).getTitle());


                // Only i_num is written here; p_num is left as it was.
                SharedPreferences.Editor editor =   MainActivity.sharedPreferences.edit();
                editor.putInt("i_num", index);
                editor.commit();

                ArrayList<String> items =new ArrayList<>();

                // Reads the chapter's paragraphs in p_num order; with no rows, moveToFirst fails,
                // isAfterLast is true and the list stays empty.
                Cursor cursor = MainActivity.database.rawQuery("select c.p_num, c.paragraph FROM chaper c WHERE c.index_id="+ dataList.get(position).indexId +" Order by c.p_num" ,
                        null);
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    System.err.println(cursor.getInt(0) + cursor.getString(1));
                    items.add(cursor.getString(1));
                    cursor.moveToNext();
                }
                cursor.close();
                intent.putExtra("pages", items);
                // PageActivity gets the title, the paragraph list and the position, but no p_num,
                // unlike the intent built by the continue button.
                intent.putExtra("i_num", index);

                // Open the selected chapter
                context.startActivity(intent);
                

            }
        });
        return view;
    }

    // Filters the list by title
    public void filter(String charText) {
        // The query and each title are both lowercased with the default locale, so matching
        // ignores case; an empty query restores every snapshot item.
        charText = charText.toLowerCase(Locale.getDefault());
        dataList.clear();
        if (charText.length() == 0) {
            dataList.addAll(snapshot);
        } else {
            for (Data data : snapshot) {
                if (data.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(data);
                }
            }
        }
        // Needed so the ListView redraws from the rewritten list.
        notifyDataSetChanged();
    }

}
