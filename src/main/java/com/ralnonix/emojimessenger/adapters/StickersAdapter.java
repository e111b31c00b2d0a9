/*
 * Shows sticker packs backed only by drawable resources, one row each with a main image, six
 * previews, a title and a count. Rows use the same screen-size-based layout choice as the recent
 * list. The download button is hidden once when a holder is created. Binding sets images, full
 * opacity and texts but adds no click handling, so rows here only display.
 */
package com.ralnonix.emojimessenger.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.Supporter;

import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.MyViewHolder>{

    List<DataClass> lstItem;
    Context mContext;

    /**
     * Only the list is given here. The context is picked up from the parent in onCreateViewHolder.
     */
    public StickersAdapter(List<DataClass> lstItem) {
        this.lstItem = lstItem;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated first as the fallback layout, kept if the size parsing below throws
        // NumberFormatException.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_4lessinch,parent,false);
        // Overwritten with the parent's context each time a holder is created.
        mContext = parent.getContext();
        try {
            // Pick the row layout by the screen diagonal in inches
            Double inch = Double.valueOf(String.format(Locale.US, "%.2f", Supporter.getScreenSize(parent.getContext())));

            // Same inclusive, two-decimal thresholds as the recent list. For example, a size of
            // 4.7 formats as "4.70", fails the first test and passes the 5-inch test.
            if (inch<=4){
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_4lessinch,parent,false);
            }else if (inch<=5){
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_5lessinch,parent,false);
            }else if (inch<=6){
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_6lessinch,parent,false);
            }else{
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_tablets,parent,false);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final DataClass item = lstItem.get(position);
        holder.mainImage.setImageResource(item.getImgPath());
        holder.img1.setImageResource(item.getSticker1());
        holder.img2.setImageResource(item.getSticker2());
        holder.img3.setImageResource(item.getSticker3());
        holder.img4.setImageResource(item.getSticker4());
        holder.img5.setImageResource(item.getSticker5());
        holder.img6.setImageResource(item.getSticker6());
        // Full opacity is set on every bind, so a recycled holder never keeps a changed alpha from
        // another row.
        holder.mainImage.setAlpha(1.0f);
        holder.img1.setAlpha(1.0f);
        holder.img2.setAlpha(1.0f);
        holder.img3.setAlpha(1.0f);
        holder.img4.setAlpha(1.0f);
        holder.img5.setAlpha(1.0f);
        holder.img6.setAlpha(1.0f);
        holder.titleText.setText(item.getFolderName());
        holder.countText.setText(item.getCount());
    }

    @Override
    public int getItemCount() {
        return lstItem.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mainImage, proLabel;
        GifImageView downloadBtn;
        TextView titleText, countText, addFavorite, shareApp;
        ImageView img1, img2, img3, img4, img5, img6;

        public MyViewHolder(View itemView) {
            super(itemView);
            mainImage = itemView.findViewById(R.id.thumbnail);
            downloadBtn = itemView.findViewById(R.id.downloadBtn);
            // Hidden here rather than at bind. Because bind never shows it, it stays hidden for
            // the holder's whole life.
            downloadBtn.setVisibility(View.GONE);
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
}
