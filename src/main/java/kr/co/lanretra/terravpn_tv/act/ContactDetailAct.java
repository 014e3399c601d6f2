/*
 * Shows one inquiry and its reply, fetched from the QNA_DETAIL endpoint with the board index that
 * ContactAct passes in the bidx extra. doContactDetail runs on each onResume, posts the language
 * and board_idx on a worker thread, and fills in the title, content, reply and two dates on the UI
 * thread. A result of N shows the server's message, and Z shows the token-error text and starts
 * App.reLoginProcess.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityContactDetailBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.ContactDetailData;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactDetailAct extends BaseAct {
    ActivityContactDetailBinding binding;
    Activity act;

    /**
     * Parses the server's timestamp format; convert prints it as year.month.day with no time of
     * day and no leading zeros, so a day of 05 prints as 5.
     */
    SimpleDateFormat normal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat convert = new SimpleDateFormat("yyyy.M.d");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_detail);
        App.textSizeSetter(binding.contactDetailManagerText, 0.8f, 0.0f, 0.0f);
        setLayout();
    }

    private void setLayout()
    {
        binding.contactDetailBackBtn.setOnClickListener(this);

        App.addEffect(binding.contactDetailBackBtn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.contact_detail_back_btn :
            {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so the screen is filled again whenever it comes back to the
        // front.
        doContactDetail();
    }

    private void doContactDetail()
    {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain() + ParamaterConstart.QNA_DETAIL;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> param = new HashMap<>();
                param.put("LANG", App.getCountryCode());
                // Sent as board_idx; it comes from the extra ContactAct sets when an answered row
                // is tapped.
                param.put("board_idx", getIntent().getStringExtra("bidx"));
                final String result = conn.sendPost(Url, param);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(result);
                            String resultCode = StringUtil.getStr(object, "result");
                            if(resultCode.equalsIgnoreCase("Y"))
                            {
                                // Only the first element of the returned data list is displayed.
                                ContactDetailData resultClass = mGson.fromJson(object.toString(), ContactDetailData.class);

                                binding.contactDetailTitle.setText(resultClass.getData().get(0).getTitle());
                                binding.contactDetailContent.setText(resultClass.getData().get(0).getContents());
                                binding.contactDetailReplyContent.setText(resultClass.getData().get(0).getReply());
                                // Both dates share one try block: if the registration date fails
                                // to parse, the reply date is skipped too and keeps its previous
                                // text.
                                try {
                                    binding.contactDetailRegdate.setText(convert.format(normal.parse(resultClass.getData().get(0).getRegdate())));
                                    binding.contactDetailReplyRegdate.setText(convert.format(normal.parse(resultClass.getData().get(0).getReply_date())));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            else if(resultCode.equalsIgnoreCase("N"))
                            {
                                Toast.makeText(act, StringUtil.getStr(object, "message"), Toast.LENGTH_SHORT).show();
                            }
                            else if(resultCode.equalsIgnoreCase("Z"))
                            {
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            // An unparsable reply is only logged, and the views keep their
                            // previous contents.
                            e.printStackTrace();
                        }

                    }
                });
            }
        }).start();
    }
}
