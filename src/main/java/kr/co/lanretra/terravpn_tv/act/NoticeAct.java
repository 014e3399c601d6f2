/*
 * Shows a paged notice list with pull-to-refresh and load-more on scroll; tapping an entry opens
 * NoticeDetailAct with its board index. setLayout builds the RecyclerView and its listeners and
 * then requests page 1. doNoticeList posts LANG and pagenum on a background thread and, on the UI
 * thread, either replaces or extends noticeData and updates the adapter. pageCnt, noticeData,
 * noticeListAdapter and isScroll are shared by the refresh listener, the scroll listener and that
 * callback. isScroll blocks further page requests until a handled reply clears it.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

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
import kr.co.lanretra.terravpn_tv.adapter.NoticeListAdapter;
import kr.co.lanretra.terravpn_tv.databinding.ActivityNoticeBinding;
import kr.co.lanretra.terravpn_tv.inter.OnItemClickListener;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.NoticeListData;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAct extends BaseAct {
    ActivityNoticeBinding binding;
    Activity act;
    NoticeListAdapter noticeListAdapter;
    /**
     * The list shown by the adapter. It is null until the first successful reply, replaced on page
     * 1 and extended on later pages.
     */
    ArrayList<NoticeListData.DataEntity> noticeData;

    /**
     * One-based page number, sent to the server as pagenum.
     */
    int pageCnt = 1;

    /**
     * True while a next-page request is in flight; it keeps the scroll listener from firing a
     * second request.
     */
    boolean isScroll = false;
    /**
     * Set by addItems and cleared by its delayed runnable.
     */
    boolean lastitemVisibleFlag = false;

    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice);
        setLayout();
    }


    private void setLayout() {
        binding.noticeBackBtn.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(act);
        binding.noticeList.setLayoutManager(layoutManager);
        binding.noticeList.setHasFixedSize(true);
        noticeListAdapter = new NoticeListAdapter(act, new ArrayList<>());
        binding.noticeList.setAdapter(noticeListAdapter);

        App.addEffect(binding.noticeBackBtn);

        binding.noticeListSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resets to page 1 with a new empty list and adapter, so the reply replaces the
                // list instead of appending to it.
                pageCnt = 1;
                noticeData = new ArrayList<>();
                noticeListAdapter = new NoticeListAdapter(act, noticeData);
                binding.noticeList.setAdapter(noticeListAdapter);

                doNoticeList();
            }
        });

        binding.noticeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // Loads more once at least 10 notices are present, no request is pending, and the
                // last item is visible. For example, with 20 items, totalItemCount is 20 and the
                // last visible position is 19; since 19 <= 19, page pageCnt + 1 is requested.
                if (noticeData.size() > 9 && isScroll == false && totalItemCount - 1 <= lastVisibleItemPosition) {
                    isScroll = true;
                    // Raises the adapter's count by 10 before the next page arrives.
                    addItems(10);

                    pageCnt = pageCnt + 1;
                    doNoticeList();
                }
            }
        });


        // First load, with pageCnt still at 1.
        doNoticeList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_back_btn:  //BACK 버튼
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The item listener is attached on resume to the adapter current at that moment. It opens
        // the detail screen with the bidx of noticeData at the clicked position.
        noticeListAdapter.onItemClick(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                switch (v.getId()) {
                    case R.id.notice_list_tab:
                        Intent intent = new Intent(act, NoticeDetailAct.class);
                        intent.putExtra("bidx", noticeData.get(position).getBoardIdx());
                        startActivity(intent);
                        break;
                }
            }
        });
    }


    private void doNoticeList() {
        Gson mGson = new GsonBuilder().setPrettyPrinting().create();

        // 서버 통신 URL
        final String Url = App.getApiDomain() + ParamaterConstart.NOTICE_LIST;

        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("LANG", App.getCountryCode());
                // pageCnt is read when the thread runs, after the listeners have already moved it
                // on.
                params.put("pagenum", String.valueOf(pageCnt));
                final String result = conn.sendPost(Url, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultCode = StringUtil.getStr(json, "result");

                            if (resultCode.equalsIgnoreCase("Y")) {
                                NoticeListData noticeListData = mGson.fromJson(json.toString(), NoticeListData.class);

                                // On the first successful load the server list becomes noticeData
                                // with a new adapter, which is then set on the RecyclerView
                                // because pageCnt is 1.
                                if (noticeData == null) {
                                    noticeData = noticeListData.getData();
                                    noticeListAdapter = new NoticeListAdapter(act, noticeData);
                                } else if (noticeListAdapter == null) {
                                    noticeListAdapter = new NoticeListAdapter(act, noticeData);
                                } else {
                                    // Page 1 replaces the list, and later pages are appended to
                                    // the existing one.
                                    if (pageCnt == 1) {
                                        noticeData = noticeListData.getData();
                                    } else {
                                        noticeData.addAll(noticeListData.getData());
                                    }

                                    noticeListAdapter.setItems(noticeData);
                                }
                                // Page 1 sets the adapter anew, while later pages only notify the
                                // one already attached.
                                if (pageCnt == 1) {
                                    binding.noticeList.setAdapter(noticeListAdapter);
                                } else {
                                    noticeListAdapter.notifyDataSetChanged();
                                }

                                // The "Y", "N" and "Z" replies and JSON errors each clear isScroll
                                // and stop the refresh spinner, so the next page or refresh can
                                // start.
                                isScroll = false;
                                binding.noticeListSwipe.setRefreshing(false);
                                noticeListAdapter.notifyDataSetChanged();
                            } else if (resultCode.equalsIgnoreCase("N")) {
                                isScroll = false;
                                binding.noticeListSwipe.setRefreshing(false);
                            } else if (resultCode.equalsIgnoreCase("Z")) {
                                isScroll = false;
                                binding.noticeListSwipe.setRefreshing(false);
                                Toast.makeText(act, getResources().getString(R.string.toast_token_error), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess(act);
                            }
                        } catch (JSONException e) {
                            isScroll = false;
                            binding.noticeListSwipe.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Grows the adapter's count by cnt but caps it at the number of loaded notices. It then
     * notifies the adapter after 500 ms.
     */
    private void addItems(int cnt) {
        lastitemVisibleFlag = true;

        noticeListAdapter.count = noticeListAdapter.count + cnt;

        if (noticeData == null) {
            // With no data yet, this builds a fresh empty adapter that is not attached to the list
            // here.
            noticeListAdapter = new NoticeListAdapter(act, new ArrayList<>());
        } else if (noticeListAdapter.count > noticeData.size()) {
            // Clamps the count down to the list size. For example, with count 10 and cnt 10 the
            // count becomes 20; with 15 notices the value is -5, so the count ends at 15.
            int value = noticeData.size() - noticeListAdapter.count;
            noticeListAdapter.count = noticeListAdapter.count + value;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                noticeListAdapter.notifyDataSetChanged();
                lastitemVisibleFlag = false;
            }
        };
        // The delay gives the next page request time before the list redraws; the Handler posts to
        // the thread that called addItems.
        new Handler().postDelayed(r, 500);
    }
}
