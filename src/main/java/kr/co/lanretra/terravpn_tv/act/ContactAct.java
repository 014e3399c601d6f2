/*
 * Shows the user's inquiry list in a RecyclerView, fetched page by page from the QNA_LIST
 * endpoint, and opens a detail screen for entries that have a reply. doContactList posts the
 * language and the current page on a worker thread and applies the JSON result on the UI thread,
 * replacing the list for page 1 and appending for later pages. Swipe-to-refresh and onResume
 * restart at page 1, while the scroll listener advances pageCnt and fetches the next page once the
 * last row is visible. The callbacks share pageCnt, isScroll, contactListData and
 * contactListAdapter, and isScroll stops a second page request from starting before the first
 * answer arrives.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.adapter.ContactListAdapter;
import kr.co.lanretra.terravpn_tv.databinding.ActivityContactBinding;
import kr.co.lanretra.terravpn_tv.inter.OnItemClickListener;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.ContactListData;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactAct extends BaseAct {
    ActivityContactBinding binding;
    Activity act;
    LinearLayoutManager layoutManager;
    ContactListAdapter contactListAdapter;
    /**
     * Rows received from the server, null until the first successful response or a swipe refresh,
     * and passed to each new adapter that is built.
     */
    ArrayList<ContactListData.DataEntity> contactListData;

    /**
     * 1-based page number sent as pagenum; reset to 1 on refresh and resume, and incremented by
     * the scroll listener before each next-page request.
     */
    int pageCnt = 1;
    /**
     * True while a next-page request is outstanding; set by the scroll listener and cleared in
     * doContactList when the reply is Y, N, Z or unparsable, so scrolling cannot stack requests.
     */
    boolean isScroll = false;

    boolean lastitemVisibleFlag = false;             // 화면에 리스트의 마지막 아이템이 보여지는지 체크

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact);
        App.textSizeSetter(binding.contactSubmitText, 0.0f, 1.0f, 1.0f);
        setLayout();
    }

    private void setLayout()
    {
        // Both buttons route to this activity's onClick, which switches on the view id.
        binding.contactBackBtn.setOnClickListener(this);
        binding.contactWriteBtn.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(act);
        binding.contactList.setLayoutManager(layoutManager);
        binding.contactList.setHasFixedSize(true);
        // Starts with an empty adapter so the list has one attached before the first response;
        // doContactList later attaches an adapter built on the loaded data.
        contactListAdapter = new ContactListAdapter(act, new ArrayList<>());
        binding.contactList.setAdapter(contactListAdapter);

        App.addEffect(binding.contactBackBtn);

        binding.contactListSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to the first page and attaches a fresh empty list and adapter, so
                // doContactList's Y branch takes its page-1 path: it replaces the list with the
                // response and reattaches the adapter.
                pageCnt = 1;
                contactListData = new ArrayList<>();
                contactListAdapter = new ContactListAdapter(act, contactListData);
                binding.contactList.setAdapter(contactListAdapter);
                doContactList();
            }
        });

        binding.contactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // Paging starts only once more than 9 rows are loaded, so a first page of fewer
                // than 10 rows is treated as the whole list.
                if(contactListData.size() > 9)
                {
                    if(!isScroll)
                    {
                        // Fires when the last visible position reaches the final item: with 10
                        // items, totalItemCount is 10 and the trigger is lastVisibleItemPosition
                        // 9.
                        if (totalItemCount - 1 <= lastVisibleItemPosition)
                        {
                            isScroll = true;
                            // Raises the adapter's count by 10 ahead of the new data; addItems
                            // caps it at the number of rows actually loaded.
                            addItems(10);
                            // The counter is advanced before doContactList reads it, so after the
                            // first 10 rows the request asks for page 2.
                            pageCnt++;
                            doContactList();
                        }
                    }
                }
            }
        });
    }

    /**
     * The click listener is reattached and the list reloaded from page 1 each time the screen
     * returns to the front, e.g. after a new inquiry is sent.
     */
    @Override
    public void onResume() {
        super.onResume();
        contactListAdapter.onItemClick(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only taps on the row's contact_list_tab view are handled.
                if(v.getId() == R.id.contact_list_tab)
                {
                    // Tapping an unanswered inquiry (empty reply) does nothing; an answered one
                    // opens ContactDetailAct.
                    if(!contactListData.get(position).getReply().equals("") && contactListData.get(position).getReply().length() > 0)
                    {
                        Intent intent = new Intent(act, ContactDetailAct.class);
                        // ContactDetailAct reads this back with getStringExtra("bidx") and sends
                        // it to the server as board_idx.
                        intent.putExtra("bidx", contactListData.get(position).getBoardIdx());
                        startActivity(intent);
                    }
                }
            }
        });

        // Resetting before the call makes the Y branch replace the rows rather than append, and
        // reattach the adapter.
        pageCnt = 1;
        doContactList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_back_btn : {
                finish();
                break;
            }
            case R.id.contact_write_btn : {
                // ContactSubmitAct finishes itself after a successful send, which brings this
                // screen back to the front.
                Intent intent = new Intent(act, ContactSubmitAct.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Posts LANG and pagenum to the QNA_LIST endpoint on a new thread, then, on the UI thread,
     * merges the result into contactListData according to pageCnt.
     */
    private void doContactList()
    {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        String Url = App.getApiDomain() + ParamaterConstart.QNA_LIST;
        CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();

        // The HTTP call runs off the main thread, and all view and list updates are posted back
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> param = new HashMap<>();
                param.put("LANG", App.getCountryCode());
                // pageCnt is read when the thread runs, so it already includes any increment made
                // just before the call.
                param.put("pagenum", String.valueOf(pageCnt));
                final String result = conn.sendPost(Url, param);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(result);
                            String resultCode = StringUtil.getStr(object, "result");
                            // Y carries list data, N ends loading without changing the list, and Z
                            // shows the token-error text and starts App.reLoginProcess.
                            if(resultCode.equalsIgnoreCase("Y"))
                            {
                                ContactListData resultClass = mGson.fromJson(object.toString(), ContactListData.class);
                                // On the first load after creation, the fetched list becomes
                                // contactListData and gets its own adapter.
                                if(contactListData == null){
                                    contactListData = resultClass.getData();
                                    contactListAdapter = new ContactListAdapter(act, contactListData);
                                }
                                else if(contactListAdapter == null){
                                    contactListAdapter = new ContactListAdapter(act, contactListData);
                                }
                                else
                                {
                                    // Page 1 replaces the rows and later pages are appended; for
                                    // example, page 2 adds its rows after the first 10.
                                    if(pageCnt == 1)
                                        contactListData = resultClass.getData();
                                    else
                                        contactListData.addAll(resultClass.getData());
                                    contactListAdapter.setItems(contactListData);
                                }
                                // Only page 1 attaches the adapter to the RecyclerView, which
                                // covers the adapters built just above; later pages only refresh
                                // the existing one.
                                if(pageCnt == 1)
                                    binding.contactList.setAdapter(contactListAdapter);
                                else
                                    contactListAdapter.notifyDataSetChanged();

                                // Loading ends here: the scroll listener may request the next page
                                // again, and the refresh spinner stops.
                                isScroll = false;
                                binding.contactListSwipe.setRefreshing(false);

                                contactListAdapter.notifyDataSetChanged();
                            }
                            else if(resultCode.equalsIgnoreCase("N"))
                            {
                                isScroll = false;
                                binding.contactListSwipe.setRefreshing(false);
                            }
                            else if(resultCode.equalsIgnoreCase("Z"))
                            {
                                isScroll = false;
                                binding.contactListSwipe.setRefreshing(false);
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }

                        } catch (JSONException e) {
                            // If parsing fails, loading ends as on "N", so a later scroll can ask
                            // again.
                            isScroll = false;
                            binding.contactListSwipe.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Raises the adapter's count field by the given amount, caps it at the number of loaded rows,
     * and refreshes the list half a second later.
     */
    private void addItems(int count) {
        lastitemVisibleFlag = true;
        contactListAdapter.count += count;

        if(contactListData == null)
        {
            contactListAdapter = new ContactListAdapter(act, new ArrayList<>());
        }
        else
        {
            // 표시 개수를 데이터 크기로 제한
            if(contactListAdapter.count > contactListData.size())
            {
                // Clamp example: an adapter count of 15 with 12 rows gives count = 12 - 15 = -3,
                // and adding that brings the adapter's count back to 12.
                count = contactListData.size() - contactListAdapter.count;
                contactListAdapter.count += count;
            }
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                contactListAdapter.notifyDataSetChanged();      // 주의!! UI business

                lastitemVisibleFlag = false;
            }
        };
        Handler handler = new Handler();
        // The refresh and the flag reset run 500 ms later on this thread's looper, after the
        // current scroll callback has returned.
        handler.postDelayed(runnable, 500);
    }
}
