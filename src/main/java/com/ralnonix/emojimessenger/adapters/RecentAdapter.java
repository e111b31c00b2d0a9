/*
 * Shows a list of emoji/sticker packs as rows, each with a main image and six preview images, a
 * title and a count. A row's layout is chosen when its holder is created, from
 * Supporter.getScreenSize. At bind time, a pack backed by drawable resources is drawn with
 * resource ids, and any other pack is drawn from URI strings. Clicking any part of a row reads the
 * pack at the holder's current position at that moment. Resource packs open EmojiActivity directly
 * with their image list and title, while URI packs are handed to Supporter.gotoEmojiActivity.
 */
package com.ralnonix.emojimessenger.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.activities.EmojiActivity;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.Supporter;

import java.util.List;
import java.util.Locale;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.MyViewHolder>{

    /**
     * Backing list, read both when binding and again inside click handlers. Changes to it have to
     * be announced to the adapter, or positions and data fall out of step.
     */
    List<DataClass> lstItem;
    /**
     * Context used to start activities from clicks. It comes from the constructor, not from the
     * parent view.
     */
    Context mContext;

    public RecentAdapter(List<DataClass> lstItem, Context mContext) {
        this.lstItem = lstItem;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The smallest-screen layout is inflated up front so a view still exists if the size
        // parsing below throws.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_4lessinch,parent,false);
        // The size is rounded to two decimals with Locale.US so the text always uses a '.'
        // separator, which Double.valueOf accepts. If parsing fails anyway, the 4-inch layout from
        // above is kept.
        try {
            // Pick the row layout by the screen diagonal in inches
            Double inch = Double.valueOf(String.format(Locale.US, "%.2f", Supporter.getScreenSize(parent.getContext())));

            // Each bound is inclusive after rounding. For example, 5.004 formats as "5.00", is 5.0
            // and gets the 5-inch layout, while 5.006 formats as "5.01" and gets the 6-inch
            // layout. Anything above 6.00 gets the tablet layout.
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
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A position outside the list throws here. getItemCount keeps RecyclerView within 0 to
        // size-1.
        DataClass item = lstItem.get(position);
        // A non-null image path marks a pack built from bundled resources, whose six previews come
        // from the sticker getters. Otherwise every image is a URI string taken from the img
        // getters.
        if (item.getImgPath() != null){
            holder.mainImage.setImageResource(item.getImgPath());
            holder.img1.setImageResource(item.getSticker1());
            holder.img2.setImageResource(item.getSticker2());
            holder.img3.setImageResource(item.getSticker3());
            holder.img4.setImageResource(item.getSticker4());
            holder.img5.setImageResource(item.getSticker5());
            holder.img6.setImageResource(item.getSticker6());
        }else{
            holder.mainImage.setImageURI(Uri.parse(item.getMainImage()));
            holder.img1.setImageURI(Uri.parse(item.getImg1()));
            holder.img2.setImageURI(Uri.parse(item.getImg2()));
            holder.img3.setImageURI(Uri.parse(item.getImg3()));
            holder.img4.setImageURI(Uri.parse(item.getImg4()));
            holder.img5.setImageURI(Uri.parse(item.getImg5()));
            holder.img6.setImageURI(Uri.parse(item.getImg6()));
        }
        // These views are set on every bind, whatever their prior state. A recycled holder
        // therefore never carries a visible download button, pro label or faded image over from an
        // earlier row.
        holder.downloadBtn.setVisibility(View.GONE);
        holder.titleText.setText(item.getFolderName());
        holder.countText.setText(item.getCount());
        holder.proLabel.setVisibility(View.GONE);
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
        // Fixes the positions RecyclerView will bind, from 0 up to size minus 1.
        return lstItem.size();
    }

    /**
     * Holds one row's views and wires their clicks. It is an inner class so the handlers can read
     * lstItem and mContext from the adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mainImage, downloadBtn, proLabel;
        TextView titleText, countText, addFavorite, shareApp;
        ImageView img1, img2, img3, img4, img5, img6;

        /**
         * Every id looked up here must exist in all four row layouts, since any of them may be
         * passed in.
         */
        public MyViewHolder(@NonNull View itemView) {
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

            // The row and each of its seven images share the same handler logic, so a tap anywhere
            // in the row leads to the same screen. The item is looked up with getLayoutPosition at
            // click time rather than captured at bind, so it follows the row's current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same resource-versus-URI test as binding. Resource packs go through
                    // gotoStickersActivity, and URI packs go through Supporter.
                    if (lstItem.get(getLayoutPosition()).getImgPath() != null){
                        gotoStickersActivity();
                    }else{
                        Supporter.gotoEmojiActivity(mContext, lstItem.get(getLayoutPosition()));
                    }
                }
            });
            mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lstItem.get(getLayoutPosition()).getImgPath() != null){
                        gotoStickersActivity();
                    }else{
                        Supporter.gotoEmojiActivity(mContext, lstItem.get(getLayoutPosition()));
                    }
                }
            });
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lstItem.get(getLayoutPosition()).getImgPath() != null){
                        gotoStickersActivity();
                    }else{
                        Supporter.gotoEmojiActivity(mContext, lstItem.get(getLayoutPosition()));
                    }
                }
            });
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lstItem.get(getLayoutPosition()).getImgPath() != null){
                        gotoStickersActivity();
                    }else{
                        Supporter.gotoEmojiActivity(mContext, lstItem.get(getLayoutPosition()));
                    }
                }
            });
            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lstItem.get(getLayoutPosition()).getImgPath() != null){
                        gotoStickersActivity();
                    }else{
                        Supporter.gotoEmojiActivity(mContext, lstItem.get(getLayoutPosition()));
                    }
                }
            });
            img4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lstItem.get(getLayoutPosition()).getImgPath() != null){
                        gotoStickersActivity();
                    }else{
                        Supporter.gotoEmojiActivity(mContext, lstItem.get(getLayoutPosition()));
                    }
                }
            });
            img5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lstItem.get(getLayoutPosition()).getImgPath() != null){
                        gotoStickersActivity();
                    }else{
                        Supporter.gotoEmojiActivity(mContext, lstItem.get(getLayoutPosition()));
                    }
                }
            });
            img6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lstItem.get(getLayoutPosition()).getImgPath() != null){
                        gotoStickersActivity();
                    }else{
                        Supporter.gotoEmojiActivity(mContext, lstItem.get(getLayoutPosition()));
                    }
                }
            });
        }
        /**
         * Starts EmojiActivity for the clicked resource pack, passing its image list under
         * "stickerList" and its folder name under "emojiTitle". The receiving screen reads the
         * pack through these two keys.
         */
        private void gotoStickersActivity() {
            Intent intent = new Intent(mContext, EmojiActivity.class);
            intent.putExtra("stickerList", lstItem.get(getLayoutPosition()).getTempImages());
            intent.putExtra("emojiTitle", lstItem.get(getLayoutPosition()).getFolderName());
            mContext.startActivity(intent);
        }
    }
}
