/*
 * Callback that receives an item position and its view on click.
 */
package kr.co.lanretra.terravpn_tv.inter;

import android.view.View;

public interface OnItemClickListener {
  void onItemClick(int position, View view);
}
