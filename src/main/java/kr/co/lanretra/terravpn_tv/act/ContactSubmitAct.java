/*
 * Form for sending a new inquiry: the user picks a category and a device type from two spinners,
 * types a title and content, and submits them to the QNA_SUBMIT endpoint. Each spinner shows names
 * from one string array, while its listener stores the code at the same position in a parallel
 * code array into selectType or selectDevice. onClick checks that the title and content are
 * non-empty and drops repeated submits within 2 seconds, then doContactSubmit posts the form on a
 * worker thread. A Y result shows a confirmation and closes the screen; N shows the server's
 * message, and Z shows the token-error text and starts App.reLoginProcess.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityContactSubmitBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactSubmitAct extends BaseAct {
    ActivityContactSubmitBinding binding;
    Activity act;

    /**
     * elapsedRealtime of the last accepted submit; starting at 0 lets the first tap pass once the
     * device has been up more than 2 seconds.
     */
    private Long mLastClickTime = 0L;

    /**
     * Codes sent as cate and cate2; they stay null until a spinner listener runs.
     */
    String selectType, selectDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_submit);
        App.textSizeSetter(binding.contactSubmitSubmitText, 0.0f, 1.0f, 1.0f);
        setLayout();
    }

    private void setLayout()
    {
        binding.contactSubmitBackBtn.setOnClickListener(this);
        binding.contactSubmitSubmitBtn.setOnClickListener(this);
        binding.contactSubmitTypeSpinnerTab.setOnClickListener(this);
        binding.contactSubmitDevicetypeSpinnerTab.setOnClickListener(this);

        App.addEffect(binding.contactSubmitBackBtn);

        // The code array and the name array are matched by position, so both resources must list
        // entries in the same order, and a code array shorter than its name array makes get()
        // throw.
        final ArrayList<String> arraySubmitNameCode = new ArrayList<>();
        Collections.addAll(arraySubmitNameCode, getResources().getStringArray(R.array.contact_submit_name_code));
        ArrayList<String> spinnerdatas = new ArrayList<>();

        Collections.addAll(spinnerdatas, getResources().getStringArray(R.array.contact_submit_name));
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(act, R.layout.custom_spinner_layout_contact, spinnerdatas);
        adapter.setDropDownViewResource(R.layout.custom_spinner_item);
        binding.contactSubmitTypeSpinner.setAdapter(adapter);
        binding.contactSubmitTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the displayed name's index to its code; for example, position 2 selects the
                // third entry of contact_submit_name_code.
                selectType = arraySubmitNameCode.get(binding.contactSubmitTypeSpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection, the first code is used.
                selectType = arraySubmitNameCode.get(0);
            }
        });

        final ArrayList<String> arraySubmitDeviceCode = new ArrayList<>();
        Collections.addAll(arraySubmitDeviceCode, getResources().getStringArray(R.array.contact_submit_device_code));
        ArrayList<String> deviceDatas = new ArrayList<>();
        Collections.addAll(deviceDatas, getResources().getStringArray(R.array.contact_submit_device_name));
        final ArrayAdapter<String> adapter1 = new ArrayAdapter<>(act, R.layout.custom_spinner_layout_contact, deviceDatas);
        adapter1.setDropDownViewResource(R.layout.custom_spinner_item);
        binding.contactSubmitDevicetypeSpinner.setAdapter(adapter1);
        binding.contactSubmitDevicetypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectDevice = arraySubmitDeviceCode.get(binding.contactSubmitDevicetypeSpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectDevice = arraySubmitDeviceCode.get(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.contact_submit_back_btn :
            {
                finish();
                break;
            }
            case R.id.contact_submit_submit_btn : {
                // The title is checked before the content, so an empty title shows the no-title
                // toast even when the content is also empty.
                if(binding.contactSubmitTitleInput.getText() != null && binding.contactSubmitTitleInput.getText().length() > 0) {
                    if(binding.contactSubmitContentInput.getText() != null && binding.contactSubmitContentInput.getText().length() > 0) {
                        // 2초 이내 중복 전송 방지
                        if (SystemClock.elapsedRealtime() - mLastClickTime > 2000) {
                            // The timestamp is taken only when a submit goes through, so ignored
                            // taps do not extend the wait.
                            mLastClickTime = SystemClock.elapsedRealtime();
                            doContactSubmit();
                        }
                    }
                    else
                    {
                        Toast.makeText(act, getResources().getString(R.string.toast_contact_submit_nocontent), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(act, getResources().getString(R.string.toast_contact_submit_notitle), Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case R.id.contact_submit_type_spinner_tab : {
                // The tab view forwards its click to the spinner, which opens its list.
                binding.contactSubmitTypeSpinner.performClick();
                break;
            }
            case R.id.contact_submit_devicetype_spinner_tab : {
                binding.contactSubmitDevicetypeSpinner.performClick();
                break;
            }
        }
    }

    /**
     * Posts the chosen codes and the entered texts on a new thread and handles the reply on the UI
     * thread.
     */
    private void doContactSubmit()
    {
        String Url = App.getApiDomain() + ParamaterConstart.QNA_SUBMIT;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> param = new HashMap<>();
                param.put("LANG", App.getCountryCode());
                param.put("cate", selectType);
                param.put("cate2", selectDevice);
                // The title and content are read from the inputs when the thread runs, not at the
                // moment the button was pressed.
                param.put("title", binding.contactSubmitTitleInput.getText().toString());
                param.put("contents", binding.contactSubmitContentInput.getText().toString());
                final String result = conn.sendPost(Url, param);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(result);
                            String resultCode = StringUtil.getStr(object, "result");
                            if(resultCode.equalsIgnoreCase("Y"))
                            {
                                Toast.makeText(act, getResources().getString(R.string.toast_contact_submit_complete), Toast.LENGTH_SHORT).show();
                                // Finishing returns to ContactAct, whose onResume reloads the list
                                // from page 1 so the new inquiry can appear.
                                finish();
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
                            // A malformed reply is only logged, and the form stays open so it can
                            // be sent again after 2 seconds.
                            e.printStackTrace();
                        }

                    }
                });
            }
        }).start();
    }
}
