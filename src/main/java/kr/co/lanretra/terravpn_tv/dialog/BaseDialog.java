/*
 * Base activity for full-screen dialog screens: subclasses replace the empty click handler, and
 * dialogData hands a string back to the launching activity and closes.
 */
package kr.co.lanretra.terravpn_tv.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class BaseDialog extends Activity implements View.OnClickListener{
  @Override
  public void onClick(View v) {

  }
  /**
   * Non-null data returns RESULT_OK with the string under "dialog_result"; null returns
   * RESULT_CANCELED with no intent; both paths then finish.
   */
  public void dialogData(String data){
    Intent intent = new Intent();
    if(data != null){
      intent.putExtra("dialog_result",data);
      setResult(Activity.RESULT_OK,intent);
    }else{
      setResult(Activity.RESULT_CANCELED);
    }
    finish();
  }
}
