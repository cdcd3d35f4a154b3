package com.jalrira.learnenglish;

import android.support.v7.widget.RecyclerView;
import android.view.View;

// Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder

class ViewHolder extends RecyclerView.ViewHolder{
    /**
     * RecyclerView.ViewHolder is abstract, so this empty subclass makes instances possible.
     */
    public ViewHolder(View v) {
        super(v);
    }

}
