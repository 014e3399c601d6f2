/*
 * Shows the full text of one term, selected by the "type" extra. The title is set at once from
 * string resources, and doTerm then posts the app language to the term endpoint on a worker
 * thread. The response is parsed back on the UI thread. When its "result" field is "Y", the body
 * text is taken from the first data entry, using the field that matches the type. The back button
 * just finishes the activity.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityAgreeDetailBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.TermData;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreeDetailAct extends BaseAct {

    Activity act;
    ActivityAgreeDetailBinding binding;

    /**
     * One of "term01" to "term04", read in setLayout; the network callback reads it later to
     * choose which text field to show.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commonStatus();

        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_agree_detail);
        setLayout();
    }

    private void setLayout() {

        binding.termDetailBack.setOnClickListener(this);
        binding.termDetailContent.setMovementMethod(new ScrollingMovementMethod());

        App.addEffect(binding.termDetailBack);

        // The switch on this value has no default branch, so any other value leaves the title as
        // the layout set it.
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "term01":
                binding.termDetailTitle.setText(getResources().getString(R.string.agree_detail_title01));
                break;

            case "term02":
                binding.termDetailTitle.setText(getResources().getString(R.string.agree_detail_title02));
                break;

            case "term03":
                binding.termDetailTitle.setText(getResources().getString(R.string.agree_detail_title03));
                break;

            case "term04":
                binding.termDetailTitle.setText(getResources().getString(R.string.agree_detail_title04));
                break;
        }
        // Runs last so that type is already set when the response arrives.
        doTerm();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.term_detail_back:
                finish();
                break;
        }
    }

    /**
     * Sends the request off the main thread and hands the raw response string to the UI thread for
     * parsing and display.
     */
    private void doTerm() {
        final Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        final String Url = App.getApiDomain() + ParamaterConstart.TERM;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        Thread uThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> signupData = new HashMap<>();
                // The only parameter sent is LANG, the country code from App.
                signupData.put("LANG", App.getCountryCode());
                final String result = conn.sendPost(Url, signupData);

                // Parsing and setText happen on the UI thread because views may only be changed
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            // Any result other than "Y" (compared ignoring case) leaves the
                            // content text unchanged, with no message shown.
                            if( StringUtil.getStr(json, "result").equalsIgnoreCase("Y") ) {
                                // Gson re-reads the whole response into TermData; only the first
                                // element of its data list is used.
                                TermData termData = mGson.fromJson(json.toString(), TermData.class);
                                switch (type) {
                                    case "term01":
                                        binding.termDetailContent.setText(termData.getData().get(0).getDiTerms());
                                        break;

                                    case "term02":
                                        binding.termDetailContent.setText(termData.getData().get(0).getDiFinancialInformation());
                                        break;

                                    case "term03":
                                        binding.termDetailContent.setText(termData.getData().get(0).getDiPersonalInformation());
                                        break;

                                    case "term04":
                                        // term04 shows the same getDiTerms text as term01.
                                        binding.termDetailContent.setText(termData.getData().get(0).getDiTerms());
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON is only logged, and the screen
                            // keeps its empty content.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        uThread.start();
    }

}
