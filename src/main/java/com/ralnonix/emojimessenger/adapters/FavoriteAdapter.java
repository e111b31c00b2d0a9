/*
 * Binds favorite sticker packs, one per row, each with a title, a count, a thumbnail and six
 * preview images. One of four row layouts is chosen by screen size. A pack's images come either
 * from drawable resource ids or from URI strings. Rows always appear in their plain form, with no
 * download button or pro label.
 */
package com.ralnonix.emojimessenger.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.Supporter;

import java.util.List;
import java.util.Locale;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder> {
    /**
     * Rows are read by position on every bind. The adapter keeps the caller's list reference, so
     * changes to that list appear only after the adapter is notified.
     */
    List<DataClass> lstItem;
    Context mContext;

    public FavoriteAdapter(List<DataClass> list, Context context) {
        this.lstItem = list;
        mContext = context;
    }

    /**
     * Holds the thumbnail, the six preview slots, and the title, count, download and pro views of
     * one row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, countText;
        ImageView mainImage, downloadBtn, proLabel;
        ImageView img1, img2, img3, img4, img5, img6;

        public MyViewHolder(View itemView) {
            super(itemView);

            mainImage = itemView.findViewById(R.id.thumbnail);
            downloadBtn = itemView.findViewById(R.id.downloadBtn);
            proLabel = itemView.findViewById(R.id.prolabel);
            titleText = itemView.findViewById(R.id.title);
            countText = itemView.findViewById(R.id.count);
            img1 = itemView.findViewById(R.id.img1);
            img2 = itemView.findViewById(R.id.img2);
            img3 = itemView.findViewById(R.id.img3);
            img4 = itemView.findViewById(R.id.img4);
            img5 = itemView.findViewById(R.id.img5);
            img6 = itemView.findViewById(R.id.img6);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same screen-size buckets as EmojiAdapter but with the mainpage_ layouts; this
        // 4-inch layout stays if parsing fails.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_4lessinch, parent, false);
        try {
            Double screenSize = Double.valueOf(Supporter.getScreenSize(parent.getContext()));
            // Two-decimal rounding with Locale.US keeps '.' as the separator. For example, 4.004
            // becomes "4.00" and picks mainpage_4lessinch, while 4.006 becomes "4.01" and picks
            // mainpage_5lessinch.
            String s = String.format(Locale.US, "%.2f", screenSize);
            Double newScreenSize = Double.valueOf(s);
            if (newScreenSize <= 4.0) {      //Screen <=4inch...
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_4lessinch, parent, false);
            } else if (newScreenSize <= 5.0) {   //Screen <=5inch...
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_5lessinch, parent, false);
            } else if (newScreenSize <= 6.0) {      //Screen <=6inch...
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_6lessinch, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_tablets, parent, false);
                //Screen >6inch...
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DataClass dc = lstItem.get(position);

        // getImgPath decides the source of all seven images. When it is non-null, the thumbnail
        // and getSticker1 to getSticker6 are used as drawable resource ids. When it is null,
        // getMainImage and getImg1 to getImg6 are parsed as URI strings instead.
        if (dc.getImgPath() != null) {
            holder.mainImage.setImageResource(dc.getImgPath());
            holder.img1.setImageResource(dc.getSticker1());
            holder.img2.setImageResource(dc.getSticker2());
            holder.img3.setImageResource(dc.getSticker3());
            holder.img4.setImageResource(dc.getSticker4());
            holder.img5.setImageResource(dc.getSticker5());
            holder.img6.setImageResource(dc.getSticker6());
        } else {
            holder.mainImage.setImageURI(Uri.parse(dc.getMainImage()));

            holder.img1.setImageURI(Uri.parse(dc.getImg1()));

            holder.img2.setImageURI(Uri.parse(dc.getImg2()));

            holder.img3.setImageURI(Uri.parse(dc.getImg3()));

            holder.img4.setImageURI(Uri.parse(dc.getImg4()));

            holder.img5.setImageURI(Uri.parse(dc.getImg5()));

            holder.img6.setImageURI(Uri.parse(dc.getImg6()));
        }

        // Favorite rows never show the download button or the pro label, whatever the pack's data
        // says.
        holder.downloadBtn.setVisibility(View.GONE);
        holder.titleText.setText(dc.getFolderName());
        holder.countText.setText(dc.getCount());
        holder.proLabel.setVisibility(View.GONE);
        // Every image is set to full opacity on each bind, so a recycled row never keeps a lower
        // alpha.
        holder.mainImage.setAlpha(1.0f);
        holder.img1.setAlpha(1.0f);
        holder.img2.setAlpha(1.0f);
        holder.img3.setAlpha(1.0f);
        holder.img4.setAlpha(1.0f);
        holder.img5.setAlpha(1.0f);
        holder.img6.setAlpha(1.0f);

    }

    @Override
    public int getItemCount() {
        return lstItem.size();
    }
}
