/*
 * Callback receiving a clicked row's view and list position.
 */
package com.jalrira.learnenglish;

import android.view.View;

public interface CustomItemClickListener {
    public void onItemClick(View v, int position);
}
