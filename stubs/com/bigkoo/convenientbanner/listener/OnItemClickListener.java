// Stand-in for bigkoo convenientbanner 2.x OnItemClickListener: told which page was clicked.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
