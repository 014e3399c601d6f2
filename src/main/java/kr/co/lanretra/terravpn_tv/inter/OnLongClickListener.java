/*
 * Callback that receives an item position and its view on long click.
 */
package kr.co.lanretra.terravpn_tv.inter;

import android.view.View;

public interface OnLongClickListener {
  void onLongClick(int position, View view);
}
