/*
 * Fills a list with history rows from DataHistry items through ArrayAdapter. getView inflates
 * customlist_histry only when no recycled view is offered, and stores the looked-up TextViews in a
 * HistryHolder set as the view's tag. On every call it writes the name, contact, amount, date and
 * status of the item at that position.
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

import belvinor.pplic.ation.JacksonParse.DataHistry;
import belvinor.pplic.ation.R;

public class HistryAdapter extends ArrayAdapter<DataHistry> {
    private List<DataHistry> items;
    private Context context;

    public HistryAdapter(Context context, ArrayList<DataHistry> items) {
        // The same list goes to ArrayAdapter, so getItem and getCount read it, and adding through
        // the adapter changes this list too.
        super(context, R.layout.customlist_histry, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataHistry data = getItem(position);
        HistryHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new HistryHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.customlist_histry, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.contactView = (TextView) view.findViewById(R.id.contact);
            holder.amountView = (TextView) view.findViewById(R.id.amount);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.statusView = (TextView) view.findViewById(R.id.status);
            view.setTag(holder);
        } else {
            // A recycled view already carries the holder tag set in the first branch, so no
            // findViewById calls are repeated.
            holder = (HistryHolder) view.getTag();
        }
        holder.nameView.setText(data.getName());
        holder.contactView.setText(data.getContact());
        // Example: amount "250" becomes the rupees string resource, then a space, then "250". A
        // null amount gives "null" after the space.
        holder.amountView.setText(context.getResources().getString(R.string.rupees) + " " + data.getAmount());
        holder.dateView.setText(data.getDate());
        holder.statusView.setText(data.getStatus());
        return view;
    }

    private static class HistryHolder {
        public TextView nameView;
        public TextView contactView;
        public TextView amountView;
        public TextView dateView;
        public TextView statusView;
    }
}
