/*
 * Synchronous HTTP helpers that return a response body as a string. postCall issues a plain GET,
 * and sendPost sends URL-encoded form parameters built by getPostString. sendPost then removes one
 * script block from the reply before returning it. Both block the calling thread on network I/O,
 * so they must not run on the main thread.
 */
package kr.co.lanretra.terravpn_tv.server;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;


public class CLoginHttpUrlConnection {


  private String TAG = null;
  final String boundary = "boundary";

  public CLoginHttpUrlConnection() {}

  /**
   * Despite its name, this issues a GET with no body; it returns the full body only for status
   * 200, and null for any other status or on any exception.
   */
  public String postCall(String url) {
    String result = null;

	  try {
		  URL urlCon = new URL(url);
		  HttpURLConnection con = (HttpURLConnection) urlCon.openConnection();
		  
		  con.setDoInput(true);
		  con.setRequestProperty("Content-Type", "application/x-www-from-urlencoded");
		  con.setRequestMethod("GET");
		  con.setDoOutput(false);
		  
		  int code = con.getResponseCode();
		  
		  if(code == 200) {
			  InputStream in = con.getInputStream();
			  ByteArrayOutputStream out = new ByteArrayOutputStream();
			  
			  // The body is copied in chunks of up to 1024 bytes until read returns -1 at end of
			  // stream.
			  byte[] readByte = new byte[1024];

			  while(true) {
				  int i = in.read(readByte, 0, 1024);
				  
				  if(i == -1) break;
				  
				  out.write(readByte, 0, i);
			  }
			  
			  byte[] resultBytes = out.toByteArray();
			  
			  // The bytes are decoded with the platform default charset.
			  result = new String(resultBytes);
			  
			  return result;
		  }
		  
	  } catch(Exception e) {
		  e.printStackTrace();
	  }
    
    return result;
    
  }

  public void setTag(String tag) {
    TAG = tag;
  }
  
  /**
   * The connect timeout is ten seconds. The result is the response lines joined without newlines;
   * it is empty when the status is not 200 or an exception occurs.
   */
  public String sendPost(String url, HashMap<String, String> paramValues) {
    HttpURLConnection conn;
    String receiveMsg = "";
    try {
      URL urlCon = new URL(url);
      conn = (HttpURLConnection) urlCon.openConnection();
      
      conn.setConnectTimeout(10000);
      conn.setUseCaches(false);
      conn.setRequestMethod("POST");
      conn.setDoInput(true);
      conn.setDoOutput(true);
      
      // With null parameters no request body is written, and the POST is sent empty.
      if(paramValues != null){
        //통신 시작
        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(getPostString(paramValues)); // 전송할 데이터
        writer.flush();
        writer.close();
        os.close();
      }
  
      if (conn.getResponseCode() == 200 ) {
        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line = null;
        while (true) {
          line = in.readLine();
          if (line == null) {
            break;
          }
          receiveMsg += line;
        }
      } else {
        //통신 실패
      }
      
      conn.disconnect();
    } catch (Exception e) {
      e.printStackTrace();
    }
  
    Log.d("SERVER RESPONSE", receiveMsg);
    
    // ******************** 스크립트 제거 ********************
    StringBuilder stringBuilder = new StringBuilder(receiveMsg);
    // Only the first opening tag and the first closing tag are matched. For
    // "ab<script>x</script>c" the indexes are 2 and 11, and the range from 2 to 11+9=20 is
    // replaced, leaving "abc".
    int firstIndex = receiveMsg.indexOf("<script>");
    int lastIndex = receiveMsg.indexOf("</script>");
  
    if (firstIndex >= 0 && lastIndex >= firstIndex) {
      stringBuilder.replace(firstIndex, lastIndex + 9, "");
    }
    Log.d("Convert SERVER RESPONSE", stringBuilder.toString());
    
    return stringBuilder.toString();
  }
  /**
   * 전송할 데이터를 만드는 메소드
   */
  private String getPostString(HashMap<String, String> params) {
    // Pairs are joined with "&" in HashMap iteration order, and keys and values are UTF-8
    // URL-encoded, so {a="x y"} gives "a=x+y".
    StringBuilder result = new StringBuilder();
    boolean first = true;
    for (Map.Entry<String, String> entry : params.entrySet()) {
      if (first)
        first = false;
      else
        result.append("&");
      
      try {
        result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
        result.append("=");
        result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return result.toString();
  }

}
