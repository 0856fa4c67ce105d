/*
 * Renders task-list entries as RecyclerView rows. onCreateViewHolder inflates customlist_list into
 * an AppListHolder, and onBindViewHolder fills that holder from the DataList at the given
 * position. Each row loads its logo with Glide and shows the app and package names, each with a
 * button that copies it to the clipboard. The three counters appear only when the stored count
 * setting is "0", and a status image is picked from the task flag. The list is held by reference,
 * so the caller must notify the adapter after changing it.
 */
package belvinor.pplic.ation.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import belvinor.pplic.ation.Cmn.AppPreferences;
import belvinor.pplic.ation.JacksonParse.DataList;
import belvinor.pplic.ation.R;

public class AppListAdapter extends RecyclerView.Adapter {
    private ArrayList<DataList> items;
    private Context context;
    private AppPreferences settings;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder always returns an AppListHolder. viewType is
        // ignored, so there is only one row type.
        bindHolder((AppListHolder) holder, position);
    }

    public AppListAdapter(Context context, ArrayList<DataList> items) {
        this.items = items;
        this.context = context;
        settings = new AppPreferences(context);
    }

    public AppListHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so that it supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customlist_list, parent, false);
        return new AppListHolder(view);
    }

    public void bindHolder(final AppListHolder holder, int i) {
        // position must lie within items, or ArrayList.get throws IndexOutOfBoundsException.
        // getItemCount keeps RecyclerView inside that range.
        DataList data = items.get(i);
        // Glide loads asynchronously into the reused ImageView and replaces any request still
        // pending from this holder's earlier row.
        Glide.with(context).load(data.getLogo()).into(holder.logoView);
        holder.appNameView.setText(data.getName());
        holder.pkgNameView.setText(data.getPackageName());
        // A new listener replaces the previous row's listener on every bind. It reads the
        // TextView's current text, so it copies whatever this row shows at the time of the click.
        holder.copyAppNameButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Uses the deprecated setText of the android.content ClipboardManager, hence the
                // warning suppression. The copied text replaces what was on the clipboard.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(holder.appNameView.getText());
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
            }
        });
        holder.copyPkgNameButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(holder.pkgNameView.getText());
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
            }
        });
        // The count setting must be non-null, because equalsIgnoreCase is called on it. Example:
        // with the setting "0" and view_cnt "12", the row shows "View_cnt: 12"; a null counter
        // shows "View_cnt: null".
        if (settings.getCountVisible().equalsIgnoreCase("0")) {
            holder.viewCountView.setVisibility(View.VISIBLE);
            holder.viewCountView.setText("View_cnt: " + data.getViewCnt());
            holder.clickCountView.setVisibility(View.VISIBLE);
            holder.clickCountView.setText("Click_cnt: " + data.getClickCnt());
            holder.installCountView.setVisibility(View.VISIBLE);
            holder.installCountView.setText("Install_cnt: " + data.getInstallCnt());
        }
        // Only "0" and "1" are mapped. Other values show no image, even on a reused holder.
        if (data.getTask().equalsIgnoreCase("0")) {
            holder.statusImageView.setImageResource(R.drawable.pending);
        } else if (data.getTask().equalsIgnoreCase("1")) {
            holder.statusImageView.setImageResource(R.drawable.done);
        } else {
            holder.statusImageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse these references
     * instead of searching the view tree again.
     */
    public class AppListHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView appNameView;
        public TextView pkgNameView;
        public ImageButton copyAppNameButton;
        public ImageButton copyPkgNameButton;
        public TextView viewCountView;
        public TextView clickCountView;
        public TextView installCountView;
        public ImageView statusImageView;

        public AppListHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.applogo);
            appNameView = (TextView) itemView.findViewById(R.id.txtappname);
            pkgNameView = (TextView) itemView.findViewById(R.id.txtpkgname);
            copyAppNameButton = (ImageButton) itemView.findViewById(R.id.copyappname);
            copyPkgNameButton = (ImageButton) itemView.findViewById(R.id.copypkgname);
            viewCountView = (TextView) itemView.findViewById(R.id.viewcnt);
            clickCountView = (TextView) itemView.findViewById(R.id.clkcnt);
            installCountView = (TextView) itemView.findViewById(R.id.instlcnt);
            statusImageView = (ImageView) itemView.findViewById(R.id.statusdisplay);
        }
    }
}
