/*
 * Inflates a score_item row only for each new holder, and each holder looks up its two TextViews
 * once. Binding then just takes scoreList's entry at the position and sets the name and the
 * formatted time. The list is held by reference, not copied, so the caller must notify the adapter
 * after changing it.
 */
package ahmad.smart.app.i100;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a score list owned by the caller: each row the user's name and the time.
 */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<Score> scoreList;
    private final Common common = new Common();

    public ScoreAdapter(Activity context, List<Score> scoreList) {
        this.inflater = LayoutInflater.from(context);
        this.scoreList = scoreList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.score_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Score score = scoreList.get(position);
        holder.userNameView.setText(score.userName);
        // For example, 3725000 ms shows as 1:02:05 and 65000 ms as 01:05.
        holder.millisView.setText(common.msToHourMinSec(score.millis));
    }

    @Override
    public int getItemCount() {
        return scoreList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView userNameView;
        TextView millisView;

        ViewHolder(View view) {
            super(view);
            userNameView = view.findViewById(R.id.userNameView);
            millisView = view.findViewById(R.id.millisView);
        }
    }
}
