/*
 * Lists sticker packs with a title, a count, a thumbnail and six previews, using the same
 * screen-size layout choice as FavoriteAdapter. A pack with no main image is drawn as faded
 * placeholders, and a pack with no count shows its download button. A pack with a pro label shows
 * the pro badge. The constructor also loads the saved favorite-pack list from shared preferences.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyViewHolder> {
    /**
     * lstItem drives the rows; lstFavPack holds the favorite packs decoded from shared
     * preferences.
     */
    List<DataClass> lstItem, lstFavPack;
    Context mContext;

    public MainAdapter(List<DataClass> list, Context context) {
        this.lstItem = list;
        this.mContext = context;

        // When the preference is missing (null), lstFavPack becomes an empty list rather than
        // being left null.
        String json = Supporter.retreiveFromSharedPreference(mContext, mContext.getString(R.string.favoritePackSharedPrefference));
        if (json != null) {
            lstFavPack = Supporter.fromJson(json);

        } else {
            lstFavPack = new ArrayList<>();
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, countText, addFavorite, shareApp;
        ImageView mainImage, proLabel;
        ImageView img1, img2, img3, img4, img5, img6;
        GifImageView downloadBtn;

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
        // Fallback layout; it is kept when the screen size cannot be parsed as a number.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_4lessinch, parent, false);
        try {
            Double screenSize = Double.valueOf(Supporter.getScreenSize(parent.getContext()));
            // For example, a size of 5.996 rounds to "6.00" and picks mainpage_6lessinch, while
            // 6.2 rounds to "6.20" and picks mainpage_tablets.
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
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        DataClass dc = lstItem.get(i);
        // getMainImage decides the look. Non-null means the seven images load from URI strings at
        // full opacity. Null means the sample drawable fills every slot at 10% opacity as a
        // placeholder.
        if (dc.getMainImage() != null) {
            holder.mainImage.setImageURI(Uri.parse(dc.getMainImage()));
            // Alpha is set in both branches because ViewHolders are recycled. Without resetting it
            // to 1.0, a row that once showed a faded placeholder would stay faded when reused for
            // a pack that has images.
            holder.mainImage.setAlpha(1.0f);

            holder.img1.setImageURI(Uri.parse(dc.getImg1()));
            holder.img1.setAlpha(1.0f);

            holder.img2.setImageURI(Uri.parse(dc.getImg2()));
            holder.img2.setAlpha(1.0f);

            holder.img3.setImageURI(Uri.parse(dc.getImg3()));
            holder.img3.setAlpha(1.0f);

            holder.img4.setImageURI(Uri.parse(dc.getImg4()));
            holder.img4.setAlpha(1.0f);

            holder.img5.setImageURI(Uri.parse(dc.getImg5()));
            holder.img5.setAlpha(1.0f);

            holder.img6.setImageURI(Uri.parse(dc.getImg6()));
            holder.img6.setAlpha(1.0f);

        } else {
            holder.mainImage.setImageResource(R.drawable.sample);
            holder.img1.setImageResource(R.drawable.sample);
            holder.img2.setImageResource(R.drawable.sample);
            holder.img3.setImageResource(R.drawable.sample);
            holder.img4.setImageResource(R.drawable.sample);
            holder.img5.setImageResource(R.drawable.sample);
            holder.img6.setImageResource(R.drawable.sample);
            holder.mainImage.setAlpha(0.1f);
            holder.img1.setAlpha(0.1f);
            holder.img2.setAlpha(0.1f);
            holder.img3.setAlpha(0.1f);
            holder.img4.setAlpha(0.1f);
            holder.img5.setAlpha(0.1f);
            holder.img6.setAlpha(0.1f);
        }

        // A null count shows the download button and any non-null count hides it. Both cases are
        // set explicitly so a recycled row does not keep the previous pack's visibility.
        if (dc.getCount() == null) {
            holder.downloadBtn.setVisibility(View.VISIBLE);
        } else {
            holder.downloadBtn.setVisibility(View.GONE);
        }
        holder.titleText.setText(dc.getFolderName());

        holder.countText.setText(dc.getCount());
        // The pro badge follows getProLabel and is set both ways for the same recycling reason.
        if (dc.getProLabel() != null) {
            holder.proLabel.setVisibility(View.VISIBLE);
        } else {
            holder.proLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lstItem.size();
    }



}
