/*
 * Looks up the row's two text views, image and text container once, so they can be filled later
 * without searching the view again.
 */
package com.jalrira.learnenglish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder extends ViewHolder {

    TextView name;
    TextView englishname;
    ImageView image;
    View textContainer;


    ItemViewHolder(View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.default_text_view);
        englishname = itemView.findViewById(R.id.english_text_view);
        image = itemView.findViewById(R.id.image);
        textContainer = itemView.findViewById(R.id.text_container);


    }
}
