/*
 * Fills a list with notification rows from DataNotification items through ArrayAdapter, reusing
 * recycled views through a NotificationHolder tag. Each row gets the datetime text and the message
 * prefixed with "notification: ". The message sits in a TextView set up so that clickable link
 * spans in its text respond to taps.
 */
package belvinor.pplic.ation.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import belvinor.pplic.ation.JacksonParse.DataNotification;
import belvinor.pplic.ation.R;

public class NotificationAdapter extends ArrayAdapter<DataNotification> {
    private ArrayList<DataNotification> items;
    private Context context;

    public NotificationAdapter(Context context, ArrayList<DataNotification> items) {
        super(context, R.layout.customlist_noti, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataNotification data = getItem(position);
        NotificationHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new NotificationHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.customlist_noti, parent, false);
            holder.dateView = (TextView) view.findViewById(R.id.notidate);
            holder.notiView = (TextView) view.findViewById(R.id.noti);
            view.setTag(holder);
        } else {
            holder = (NotificationHolder) view.getTag();
        }
        holder.dateView.setText(data.getDatetime());
        // This is set on each bind even though it never changes. Without it, link spans in the
        // text would still show but would not react to taps.
        holder.notiView.setMovementMethod(LinkMovementMethod.getInstance());
        // Example: the message "Server update" becomes "notification: Server update".
        holder.notiView.setText("notification: " + data.getNotification());
        return view;
    }

    public static class NotificationHolder {
        public TextView dateView;
        public TextView notiView;
    }
}
