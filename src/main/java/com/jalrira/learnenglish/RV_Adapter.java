package com.jalrira.learnenglish;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

import java.util.Collections;
import java.util.List;

/**
 * Shows two kinds of rows, phrase items and ad slots. The kind at each position comes from the
 * viewTypes list, which must be aligned with list and at least as long.
 */
public class RV_Adapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Written by each ITEM bind and read by NATIVE_AD binds. An ad row therefore reflects the
     * network check of the most recently bound item row.
     */
    boolean internetCheck;
    private static final int ITEM = 0;
    private static final int NATIVE_AD = 1;
    /**
     * Empty until the constructor replaces it with the caller's list.
     */
    List<Data> list = Collections.emptyList();
    List<Integer> viewTypes = Collections.emptyList();
    private int mColorResourceId;

    CustomItemClickListener listener;


    public RV_Adapter(List<Data> list, List<Integer> viewTypes, int colorResourceId, CustomItemClickListener listener) {
        this.list = list;
        this.viewTypes = viewTypes;
        mColorResourceId = colorResourceId;
        this.listener = listener;
    }

    /**
     * Returns the word object at the given position that can be clicked on.
     */
    public Data getItem(int position) {
        if (list!=null) {
            return list.get(position);
        }
        else {
            return null;
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;

        if (viewType == ITEM) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            holder = new ItemViewHolder(v);
            final ViewHolder itemViewHolder = holder;
            //Making the whole item clickable
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than when the holder is created,
                    // because recycled holders move between positions.
                    listener.onItemClick(v, itemViewHolder.getLayoutPosition());
                }
            }

            );
        } else if (viewType == NATIVE_AD) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad, parent, false);
            holder = new AdViewHolder(v);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Each holder is cast to the class that onCreateViewHolder built for its view type.
        if (viewHolder.getItemViewType() == ITEM) {

            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            Data currentWord = getItem(position);
            //Set the default translation
            holder.name.setText(list.get(position).getDefaultTranslationId());


            //Set on the English word
            holder.englishname.setText(list.get(position).getenglishTranslationId());
            //Remember whether the network is available for the ad rows
            if ((currentWord.isNetworkAvailable(holder.name.getContext()))) {
                internetCheck = true;
            } else {
                internetCheck = false;

            }

            //Determining the  English/NON English layout
            if (currentWord.isEnglish(holder.name.getContext())) {
                //Sets View
                holder.englishname.setVisibility(View.VISIBLE);
            } else {
                //Sets View to gone
                holder.englishname.setVisibility(View.GONE);
                //Set the text to be bold
                holder.name.setTypeface(holder.name.getTypeface(), Typeface.BOLD);
                //Dpvalue for moving the default translation view
                int dpValue = 28;
                float d = holder.name.getContext().getResources().getDisplayMetrics().density;
                //Converting dp to px (pixels)
                int margin = (int) (dpValue * d);
                // These new params replace whatever layout params the view had from the XML.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, margin, 0, 0);
                holder.name.setLayoutParams(params);
            }

            //Determining whether view has an image resource or not
            if (currentWord.hasImage()) {
                //Get the image from word object and set to imageview
                holder.image.setImageResource(currentWord.getImageResourceId());
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            //set the theme color for thelistview
            int color = ContextCompat.getColor(holder.englishname.getContext(), mColorResourceId);
            holder.textContainer.setBackgroundColor(color);
        }
        else if (viewHolder.getItemViewType() == NATIVE_AD) {
            if (internetCheck) {
                //display ads
                AdViewHolder holder = (AdViewHolder) viewHolder;
                holder.offline.setVisibility(View.GONE);
                holder.adView.setVisibility(View.VISIBLE);
                //Request for ads
                AdRequest adRequest = new AdRequest.Builder().build();
                // A fresh ad request is made every time an ad row is bound.
                holder.adView.loadAd(adRequest);

            } else {
                //no ads
                AdViewHolder holder = (AdViewHolder) viewHolder;
                holder.adView.setVisibility(View.GONE);
                holder.offline.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override public int getItemViewType(int position) {
        // The row type comes straight from the caller's list, so position must be below
        // viewTypes.size().
        return viewTypes.get(position);
    }
}
