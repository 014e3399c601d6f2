/*
 * Shows an FAQ list that the user narrows with sub-category buttons and a search box, and opens a
 * consultation channel from the chat button. setLayout wires the controls and then starts two
 * independent background requests: doFaqList fills faqListData and doPaymentMethod fills
 * paymentMethodData. Each reply is handled on the main thread according to its result flag: "Y"
 * stores the data, "N" reports, and "Z" shows a token error and re-logs in. keyword and selectCate
 * hold the filter state, and every change to either runs listFilterSetter, which rebuilds the
 * shown list from the full faqListData. The top menu buttons change only their own selection and
 * mainCate.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.adapter.FaqListAdapter;
import kr.co.lanretra.terravpn_tv.databinding.ActivityFaqBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.FaqListData;
import kr.co.lanretra.terravpn_tv.server.data.PaymentMethodData;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FaqListAct extends BaseAct {

    FaqListAdapter faqListAdapter;
    Activity act;
    ActivityFaqBinding binding;
    /**
     * Full server reply, kept unfiltered. listFilterSetter always filters from it, so narrowing
     * and widening the search needs no new request.
     */
    FaqListData faqListData;

    /**
     * Current search text; an empty string means no text filter.
     */
    String keyword = "";
    String mainCate = "ALL"; //ALL, ETC, ERROR, PAY
    /**
     * Active sub-category code. "ALL" skips the category test; any other value must equal an
     * entry's cate exactly, with case kept.
     */
    String selectCate = "ALL"; //ALL, AOS, IOS, PC, MAC, PAY, ETC

    /**
     * Chat channel info. It stays null until doPaymentMethod gets "Y", and the chat button checks
     * for that.
     */
    PaymentMethodData paymentMethodData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();

        act = this;
        binding = DataBindingUtil.setContentView(act, R.layout.activity_faq);

        setLayout();
    }

    private void setLayout() {
        binding.faqBackBtn.setOnClickListener(this);
        binding.faqListChatBtn.setOnClickListener(this);

        binding.faqMenu01.setOnClickListener(this);
        binding.faqMenu02.setOnClickListener(this);
        binding.faqMenu03.setOnClickListener(this);
        binding.faqMenu04.setOnClickListener(this);

        binding.faqSubmenu01.setOnClickListener(this);
        binding.faqSubmenu02.setOnClickListener(this);
        binding.faqSubmenu03.setOnClickListener(this);
        binding.faqSubmenu04.setOnClickListener(this);
        binding.faqSubmenu05.setOnClickListener(this);
        binding.faqSubmenu06.setOnClickListener(this);
        binding.faqSubmenu07.setOnClickListener(this);

        faqListAdapter = new FaqListAdapter(act, new ArrayList<>());
        binding.faqList.setAdapter(faqListAdapter);
        App.addEffect(binding.faqBackBtn);

        binding.faqSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty or cleared box resets keyword to "", so every entry in the selected
                // category matches again.
                if(binding.faqSearchInput.getText() != null && binding.faqSearchInput.getText().length() > 0)
                    keyword = binding.faqSearchInput.getText().toString();
                else keyword = "";

                // Filters on every edit. Before the FAQ reply arrives listFilterSetter does
                // nothing, and any text typed by then is applied when doFaqList calls
                // faqSubMenuSetter.
                listFilterSetter();
            }
        });

        // The two requests run on separate threads and their replies may arrive in either order.
        // Only the chat button depends on paymentMethodData, and it waits for it.
        doPaymentMethod();
        doFaqList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.faq_back_btn:
                finish();
                break;
            case R.id.faq_list_chat_btn:
                // Until the chat info has arrived there is nothing to open.
                if(paymentMethodData == null) break;
                if(App.getCountryCode().equals("CN"))
                    startActivity(new Intent(act, WechatConsultingAct.class).putExtra("image", App.getApiDomain() + paymentMethodData.getData().getWechat()));
                else if(paymentMethodData.getData().getRealtimeTalk().contains("http"))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paymentMethodData.getData().getRealtimeTalk())));
                else startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + paymentMethodData.getData().getRealtimeTalk())));
                break;

            // Menu indexes map in order to ALL, PAY, ERROR and ETC. Sub-menu indexes map to AOS,
            // IOS, PC, MAC, ALL, PAY and ETC, so the fifth sub-button is the "all" choice.
            case R.id.faq_menu01:
                faqMenuSetter(0);
                break;
            case R.id.faq_menu02:
                faqMenuSetter(1);
                break;
            case R.id.faq_menu03:
                faqMenuSetter(2);
                break;
            case R.id.faq_menu04:
                faqMenuSetter(3);
                break;
            case R.id.faq_submenu_01:
                faqSubMenuSetter(0);
                break;
            case R.id.faq_submenu_02:
                faqSubMenuSetter(1);
                break;
            case R.id.faq_submenu_03:
                faqSubMenuSetter(2);
                break;
            case R.id.faq_submenu_04:
                faqSubMenuSetter(3);
                break;
            case R.id.faq_submenu_05:
                faqSubMenuSetter(4);
                break;
            case R.id.faq_submenu_06:
                faqSubMenuSetter(5);
                break;
            case R.id.faq_submenu_07:
                faqSubMenuSetter(6);
                break;
        }
    }

    /**
     * Clears all four top buttons, then selects one and records its code in mainCate. An index
     * outside 0 to 3 leaves no button selected and mainCate unchanged. The shown list is not
     * re-filtered here.
     */
    private void faqMenuSetter(int index){
        binding.faqMenu01.setSelected(false);
        binding.faqMenu02.setSelected(false);
        binding.faqMenu03.setSelected(false);
        binding.faqMenu04.setSelected(false);

        switch (index){
            case 0:
                binding.faqMenu01.setSelected(true);
                mainCate = "ALL";
                break;
            case 1:
                binding.faqMenu02.setSelected(true);
                mainCate = "PAY";
                break;
            case 2:
                binding.faqMenu03.setSelected(true);
                mainCate = "ERROR";
                break;
            case 3:
                binding.faqMenu04.setSelected(true);
                mainCate = "ETC";
                break;
        }
    }

    /**
     * Uses the same pattern over seven buttons: clear all, select one, set selectCate, then
     * re-filter with the current keyword. An index outside 0 to 6 leaves no button selected and
     * keeps selectCate, but still re-filters.
     */
    private void faqSubMenuSetter(int index){
        binding.faqSubmenu01.setSelected(false);
        binding.faqSubmenu02.setSelected(false);
        binding.faqSubmenu03.setSelected(false);
        binding.faqSubmenu04.setSelected(false);
        binding.faqSubmenu05.setSelected(false);
        binding.faqSubmenu06.setSelected(false);
        binding.faqSubmenu07.setSelected(false);

        switch (index){
            case 0:
                binding.faqSubmenu01.setSelected(true);
                selectCate = "AOS";
                break;
            case 1:
                binding.faqSubmenu02.setSelected(true);
                selectCate = "IOS";
                break;
            case 2:
                binding.faqSubmenu03.setSelected(true);
                selectCate = "PC";
                break;
            case 3:
                binding.faqSubmenu04.setSelected(true);
                selectCate = "MAC";
                break;
            case 4:
                binding.faqSubmenu05.setSelected(true);
                selectCate = "ALL";
                break;
            case 5:
                binding.faqSubmenu06.setSelected(true);
                selectCate = "PAY";
                break;
            case 6:
                binding.faqSubmenu07.setSelected(true);
                selectCate = "ETC";
                break;
        }

        listFilterSetter();
    }

    // filters by selected category and by keyword in any title or content language
    private void listFilterSetter(){
        // Filtering runs only once a non-empty list has loaded; with no data the screen stays as
        // it is.
        if(faqListData != null && faqListData.getData() != null && faqListData.getData().size() > 0){
            ArrayList<FaqListData.DataEntity> tempList = new ArrayList<>();

            for (int i=0;i<faqListData.getData().size();i++){
                // The keyword test is a case-sensitive substring match through String.contains
                // over the eight title and contents fields. For example, keyword "VPN" matches an
                // entry whose titleEn contains "VPN" but not one that has only "vpn". Entries keep
                // their server order.
                if(selectCate.equals("ALL") || faqListData.getData().get(i).getCate().equals(selectCate)){
                    boolean isContain = false;
                    if(!keyword.equals("")){
                        if(faqListData.getData().get(i).getTitle().contains(keyword) || faqListData.getData().get(i).getTitleEn().contains(keyword) || faqListData.getData().get(i).getTitleJp().contains(keyword) || faqListData.getData().get(i).getTitleCn().contains(keyword) ||
                                faqListData.getData().get(i).getContents().contains(keyword) || faqListData.getData().get(i).getContentsEn().contains(keyword) || faqListData.getData().get(i).getContentsJp().contains(keyword) || faqListData.getData().get(i).getContentsCn().contains(keyword))
                            isContain = true;
                    } else isContain = true;

                    if(isContain) tempList.add(faqListData.getData().get(i));
                }
            }

            // When nothing matches, the adapter keeps its previous items. The list view is hidden
            // and the no-result view shown, so those old items are not seen.
            if(tempList.size() > 0){
                binding.faqList.setVisibility(View.VISIBLE);
                binding.faqNoList.setVisibility(View.GONE);
                faqListAdapter.setItem(tempList);
            } else {
                binding.faqList.setVisibility(View.GONE);
                binding.faqNoList.setVisibility(View.VISIBLE);
            }
        }
    }

    private void doFaqList() {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        final String Url = App.getApiDomain() + ParamaterConstart.FAQ_LIST;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        Thread proc = new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                map.put("LANG", App.getCountryCode());

                final String result = conn.sendPost(Url, map);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = StringUtil.getStr(obj, "result");
                            if (flag.equalsIgnoreCase("Y")) {
                                // The whole reply object is mapped into FaqListData, and its data
                                // list is the unfiltered source.
                                faqListData = mGson.fromJson(obj.toString(), FaqListData.class);
                                faqListAdapter.setItem(faqListData.getData());
                                // Index 4 resets the sub-category to "ALL" and applies any keyword
                                // typed before the reply. The visibility set just below follows
                                // the size of the full list.
                                faqSubMenuSetter(4);

                                if(faqListData.getData().size() > 0) {
                                    binding.faqList.setVisibility(View.VISIBLE);
                                    binding.faqNoList.setVisibility(View.GONE);
                                } else {
                                    binding.faqList.setVisibility(View.GONE);
                                    binding.faqNoList.setVisibility(View.VISIBLE);
                                }
                            } else if (flag.equalsIgnoreCase("N")) {
                                // On "N" the no-result view replaces the list without a message,
                                // and faqListData stays null.
                                binding.faqList.setVisibility(View.GONE);
                                binding.faqNoList.setVisibility(View.VISIBLE);
                            } else if (flag.equalsIgnoreCase("Z")) {
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only logged; faqListData stays null, so
                            // typing and sub-menu taps change nothing.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        proc.start();
    }

    private void doPaymentMethod() {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        final String Url = App.getApiDomain() + ParamaterConstart.PAYMENT_PAY_METHOD;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        Thread proc = new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                map.put("LANG", App.getCountryCode());

                final String result = conn.sendPost(Url, map);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String flag = StringUtil.getStr(obj, "result");
                            if (flag.equalsIgnoreCase("Y")) {
                                // The data is only stored here; it is used when the chat button is
                                // pressed.
                                paymentMethodData = mGson.fromJson(obj.toString(), PaymentMethodData.class);
                            } else if (flag.equals("N")) {
                                // Here "N" is compared with case kept, so only an uppercase "N"
                                // shows the server message.
                                Toast.makeText(act, StringUtil.getStr(obj, "message"), Toast.LENGTH_SHORT).show();
                            }  else if (flag.equalsIgnoreCase("Z")) {
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        proc.start();
    }
}
