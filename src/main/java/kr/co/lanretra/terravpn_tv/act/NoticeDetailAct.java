/*
 * Shows a single notice. On every resume it posts the language code and the notice index from the
 * intent extra "bidx" to the notice-detail endpoint on a worker thread. On the UI thread it parses
 * the reply, picks the title and body for the current country code, and renders the body as HTML.
 * The activity is itself the Html.ImageGetter: each img tag gets a placeholder drawable at once,
 * and a LoadImage task later swaps in the downloaded bitmap and redraws the text. Result codes Y,
 * N and Z choose between rendering, a server-message toast, and a token-error toast with re-login.
 */
package kr.co.lanretra.terravpn_tv.act;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import kr.co.lanretra.terravpn_tv.App;
import kr.co.lanretra.terravpn_tv.R;
import kr.co.lanretra.terravpn_tv.databinding.ActivityNoticeDetailBinding;
import kr.co.lanretra.terravpn_tv.server.CLoginHttpUrlConnection;
import kr.co.lanretra.terravpn_tv.server.ParamaterConstart;
import kr.co.lanretra.terravpn_tv.server.data.NoticeDetailData;
import kr.co.lanretra.terravpn_tv.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 공지상세
 */
public class NoticeDetailAct extends BaseAct  implements Html.ImageGetter {
    Activity act;
    ActivityNoticeDetailBinding binding;
    /**
     * Parses the server's registration time, which must be in year-month-day hour:minute:second
     * form; both formatters are only used inside the UI-thread callback.
     */
    SimpleDateFormat normal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Output form: year.month.day without leading zeros on month or day.
     */
    SimpleDateFormat convert = new SimpleDateFormat("yyyy.M.d");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonStatus();
        act = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_detail);
        this.setLayout();
    }

    private void setLayout(){
        binding.noticeDetailBackBtn.setOnClickListener( this );
        // Lets the content TextView scroll its own text instead of relying on an enclosing scroll
        // view.
        binding.noticeDetailContent.setMovementMethod(new ScrollingMovementMethod());
        App.addEffect(binding.noticeDetailBackBtn);
    }

    /**
     * Registered as the listener in setLayout; only the back button is handled, and it closes the
     * screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notice_detail_back_btn:
                finish();
                break;
            default:
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent on every resume, so returning to this screen reloads and re-renders
        // the notice.
        doNoticeDetail();
    }

    private void doNoticeDetail(){
        final Gson mGson = new GsonBuilder().setPrettyPrinting().create();
        final String Url = App.getApiDomain() + ParamaterConstart.NOTICE_DETAIL;
        final CLoginHttpUrlConnection conn = new CLoginHttpUrlConnection();
        new Thread(new Runnable(){
            public void run(){
                HashMap<String, String> RequestData = new HashMap<>();
                RequestData.put("LANG", App.getCountryCode());
                RequestData.put("board_idx", getIntent().getStringExtra("bidx"));

                // sendPost blocks until the reply arrives, which is why it runs on this worker
                // thread and not on the main thread.
                final String result = conn.sendPost( Url, RequestData );

                NoticeDetailAct.this.runOnUiThread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Shadows the outer raw response; from here on "result" is only the
                            // status code field.
                            String result = StringUtil.getStr(jsonObject, "result");
                            if ( result.equalsIgnoreCase("Y") ){
                                NoticeDetailData responseData = mGson.fromJson(jsonObject.toString(), NoticeDetailData.class);
                                // Only the first entry of the data list is shown.
                                NoticeDetailData.DataEntity data = responseData.getData().get(0);
                                String title = "";
                                String contents = "";
                                // Other country codes leave title and contents empty, so the
                                // Korean fallback below fills both.
                                switch ( App.getCountryCode() ){
                                    case "KR":
                                        title = data.getTitle();
                                        contents = data.getContents();
                                        break;
                                    case "US":
                                        title = data.getTitleEn();
                                        contents = data.getContentsEn();
                                        break;
                                    case "CN":
                                        title = data.getTitleCn();
                                        contents = data.getContentsCn();
                                        break;
                                    case "JP":
                                        title = data.getTitleJp();
                                        contents = data.getContentsJp();
                                        break;
                                    default:
                                        break;
                                }

                                // A missing or empty localized field falls back to the Korean one.
                                if( title == null || title.equalsIgnoreCase("") ){
                                    title = data.getTitle();
                                }
                                if( contents == null || contents.equalsIgnoreCase("") ){
                                    contents = data.getContents();
                                }

                                binding.noticeDetailTitle.setText( title );
                                binding.noticeDetailName.setText( data.getUserName() );
                                binding.noticeDetailHit.setText( data.getHits() );
                                try {
                                    // If the date string does not match the expected form, the
                                    // ParseException is caught and the date view keeps its
                                    // previous text.
                                    Date date = normal.parse(data.getRegdate());
                                    binding.noticeDetailRegdate.setText( convert.format(date) );
                                } catch ( ParseException e ) {
                                    e.printStackTrace();
                                }

                                //서식설정
                                String bodyData = contents.replaceAll("\\\\\\\"", "");
                                // Jsoup is used only to find the img src values; the rewriting
                                // below works on the raw string, not on the parsed document.
                                Document doc = Jsoup.parse(bodyData);
                                Elements els = doc.getElementsByTag("img");
                                if( els.size() > 0 ){
                                    for( int i = 0; i < els.size(); i++ ){
                                        Element img = els.get( i );
                                        // Strips backslash-quote sequences from the source value.
                                        String srcUrl = img.attr("src").replaceAll("\\\\\"", "");

                                        // Sources without "http" are treated as relative and get
                                        // the API domain prepended. For example, src="/up/a.png"
                                        // with domain D first becomes src=""D/up/a.png"", and
                                        // removing every "" leaves src=D/up/a.png. Both replace
                                        // steps act on the whole body, so other matching text
                                        // changes too.
                                        if ( srcUrl.contains("http") == false ){
                                            String replacedSrc = "\"" + App.getApiDomain() + srcUrl.replaceAll("\\\"", "").replaceAll("\\\\", "") + "\"";
                                            bodyData = bodyData.replace(srcUrl, replacedSrc).replaceAll("\"\"", "");
                                        }
                                    }
                                }

                                // This removes escaped semicolons, the text "&nbsp" and every
                                // remaining ';' in the body, including ones inside ordinary text.
                                bodyData = bodyData.replaceAll("\\\\;", "").replaceAll("&nbsp", "").replaceAll("\\;", "");

                                // Html.fromHtml calls getDrawable once for each img tag while it
                                // builds the spans.
                                Spanned spanned = Html.fromHtml( bodyData, NoticeDetailAct.this , null );
                                binding.noticeDetailContent.setText( spanned );
                            } else if ( result.equalsIgnoreCase("N") ){
                                // N shows the server's message. Z shows a token error and starts
                                // re-login. Any other code is ignored, and so is unparsable JSON,
                                // which is caught below.
                                Toast.makeText( act , StringUtil.getStr(jsonObject, "message"), Toast.LENGTH_SHORT).show();
                            } else if ( result.equalsIgnoreCase("Z")){
                                Toast.makeText( act , getResources().getString( R.string.toast_token_error ), Toast.LENGTH_SHORT).show();
                                App.reLoginProcess( act );
                            }
                        } catch ( JSONException e ) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }).start();
    }








    /**
     * Returns a LevelListDrawable showing the launcher icon at level 0, sized to that icon. The
     * same object is handed to LoadImage so that the image span already holding it shows the
     * bitmap once level 1 is added.
     */
    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable d = new LevelListDrawable();
        Drawable empty = getResources().getDrawable(R.mipmap.ic_launcher);
        d.addLevel(0, 0, empty);
        d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
        new LoadImage().execute( source, d );
        return d;
    }

    /**
     * Downloads one image off the main thread. AsyncTask makes mDrawable, set in doInBackground,
     * visible in onPostExecute.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            mDrawable = (LevelListDrawable) params[1];
            try {
                // The source must be an absolute URL. A malformed URL or an I/O failure is caught,
                // null is returned, and the placeholder stays.
                InputStream is = new URL(source).openStream();
                return BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap means the download or decode failed; the placeholder is left as is.
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                // Resizes the drawable to the bitmap's pixel size before switching to level 1.
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                CharSequence t = binding.noticeDetailContent.getText();
                // Setting the same text again makes the TextView re-measure the image spans with
                // the new bounds and redraw.
                binding.noticeDetailContent.setText(t);
            }
        }
    }
}
