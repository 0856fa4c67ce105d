/*
 * Fills a list with team member names from DataTeam items through ArrayAdapter. getView inflates
 * customlist_level only when no recycled view is given, keeps the name TextView in a TeamHolder
 * tag, and puts a label before each name.
 */
package belvinor.pplic.ation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belvinor.pplic.ation.JacksonParse.DataTeam;
import belvinor.pplic.ation.R;

public class TeamAdapter extends ArrayAdapter<DataTeam> {
    private List<DataTeam> items;
    private Context context;

    public TeamAdapter(Context context, ArrayList<DataTeam> items) {
        // The list reference goes to ArrayAdapter, so getItem reads the caller's list directly.
        super(context, R.layout.customlist_level, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataTeam data = getItem(position);
        TeamHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new TeamHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.customlist_level, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.membername);
            view.setTag(holder);
        } else {
            holder = (TeamHolder) view.getTag();
        }
        // Example: the name "member1" shows as "Name: member1", and a missing name shows as "Name:
        // null".
        holder.nameView.setText("Name: " + data.getName());
        return view;
    }

    private static class TeamHolder {
        public TextView nameView;
    }
}
