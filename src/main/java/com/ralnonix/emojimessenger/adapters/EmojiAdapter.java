/*
 * Shows single emoji images from a list of DataClass items and picks one of four item layouts by
 * physical screen size. Each item is drawn either from a drawable resource id or from a URI
 * string.
 */
package com.ralnonix.emojimessenger.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.Supporter;

import java.util.List;
import java.util.Locale;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.MyViewHolder> {
    List<DataClass> lstItem;

    public EmojiAdapter(List<DataClass> list) {
        this.lstItem = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgView = itemView.findViewById(R.id.imageID);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fallback layout; it is kept when the screen size cannot be parsed as a number.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerpage_4lessinch, parent, false);
        try {
            Double screenSize = Double.valueOf(Supporter.getScreenSize(parent.getContext()));
            // Rounds the size to two decimals, and Locale.US forces '.' as the separator so
            // Double.valueOf can parse it. For example, 5.004 becomes "5.00" and picks
            // innerpage_5lessinch, while 6.006 becomes "6.01" and picks innerpage_tablets.
            String s = String.format(Locale.US, "%.2f", screenSize);
            Double newScreenSize = Double.valueOf(s);
            if (newScreenSize <= 4.0) {      //Screen <=4inch...
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerpage_4lessinch, parent, false);
            } else if (newScreenSize <= 5.0) {   //Screen <=5inch...
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerpage_5lessinch, parent, false);
            } else if (newScreenSize <= 6.0) {      //Screen <=6inch...
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerpage_6lessinch, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerpage_tablets, parent, false);
                //Screen >6inch...
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final DataClass dc = lstItem.get(position);

        // A non-null getImgPath is used as a drawable resource id and takes precedence; only when
        // it is null is getMainImage parsed as a URI.
        if (dc.getImgPath() != null) {
            holder.imgView.setImageResource(dc.getImgPath());
        } else {
            holder.imgView.setImageURI(Uri.parse(dc.getMainImage()));
        }
    }

    @Override
    public int getItemCount() {
        return lstItem.size();
    }


}
