/*
 * Shows other-app entries in a RecyclerView, one customlist_other row per DataMore. Binding starts
 * the rrrr animation on the row's text and logo, and loads the logo with Glide. The row's text
 * stays as the layout sets it, and the entry's link is not bound here.
 */
package belvinor.pplic.ation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import belvinor.pplic.ation.JacksonParse.DataMore;
import belvinor.pplic.ation.R;

public class MoreAppsAdapter extends RecyclerView.Adapter {
    private ArrayList<DataMore> items;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createHolder always returns a MoreAppsHolder and viewType is ignored, so the cast
        // matches every holder this adapter creates.
        bindHolder((MoreAppsHolder) holder, position);
    }

    public MoreAppsAdapter(Context context, ArrayList<DataMore> items) {
        this.items = items;
        this.context = context;
    }

    public MoreAppsHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customlist_other, parent, false);
        return new MoreAppsHolder(view);
    }

    public void bindHolder(MoreAppsHolder holder, int i) {
        DataMore data = items.get(i);
        // Each bind loads a fresh Animation and starts it, so the effect restarts whenever a row
        // is bound again, for example when it scrolls back into view.
        holder.moreTextView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rrrr));
        holder.logoView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rrrr));
        Glide.with(context).load(data.getLogo()).into(holder.logoView);
    }

    @Override
    public int getItemCount() {
        // Reads the size from the list held by reference, so changes to that list show only after
        // the adapter is notified.
        return items.size();
    }

    public class MoreAppsHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView moreTextView;

        public MoreAppsHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.moreappimg);
            moreTextView = (TextView) itemView.findViewById(R.id.txtmore);
        }
    }
}
