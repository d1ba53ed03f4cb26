/*
 * Fetches in-app alert messages from a remote server and stores them in AppAlertData. getAlertData
 * works out a market name from the DBS_Prefix string resource. It posts that name with the alert
 * type, country and language as a form, parses the JSON array reply into AppAlertData objects and
 * hands the list to AppAlertData.setArrayAlert. The call blocks the calling thread until the
 * server replies.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.content.Context;
import android.util.Log;

import com.garranix.atlanticcityslotmachinehd.model.StaticData;
import com.garranix.atlanticcityslotmachinehd.parser.AppAlertData;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetriveData {

	Context context;
	String DBS_Prefix=""; 
	
	public RetriveData(Context ctx)
    {
		this.context=ctx;
	}
	
	/**
	 * Network and parse failures are only logged or printed, never thrown, so callers get no
	 * signal beyond AppAlertData staying as it was.
	 */
	public void getAlertData(int type,String readcountry,String readlanguage)
    {
		// Stays playstore when DBS_Prefix matches none of the four banner prefixes built from
		// game_prefix; the suffixes "-", "_XGP_A-", "_XGP_S-" and "_XGP-" select playstore,
		// amazon, samsung and other.
		String markettype="playstore";
		DBS_Prefix = context.getResources().getString(R.string.DBS_Prefix);
		
		if(DBS_Prefix.equals("http://banners.example/banner/"+ context.getString(R.string.game_prefix)+"-"))
        {
			Log.i("market : ","playstore");
			markettype="playstore";
		}
        else if(DBS_Prefix.equals("http://banners.example/banner/"+ context.getString(R.string.game_prefix)+"_XGP_A-"))
        {
			Log.i("market : ","amazon");
			markettype="amazon";
		}
        else if(DBS_Prefix.equals("http://banners.example/banner/"+ context.getString(R.string.game_prefix)+"_XGP_S-"))
        {
			Log.i("market : ","samsung");
			markettype="samsung";
		}
        else if(DBS_Prefix.equals("http://banners.example/banner/"+ context.getString(R.string.game_prefix)+"_XGP-"))
        {
			Log.i("market : ","other");
			markettype="other";
		}
		
		Log.i("METHOD ","called successfully");
		String url= StaticData.hosturl+"getNotificationDataproc.php";
		try{
			
			// The server gets ZZ for a missing or empty country or language, so neither field is
			// sent blank.
			if (readcountry == null || readcountry.equals("")) {
				readcountry="ZZ";
			}
			if (readlanguage == null || readlanguage.equals("")) {
				readlanguage="ZZ";
			}			
			
			ArrayList<NameValuePair> datavaluepair = new ArrayList<NameValuePair>();
			
			datavaluepair.add(new BasicNameValuePair("markettype",markettype));
			datavaluepair.add(new BasicNameValuePair("type",""+type));
			datavaluepair.add(new BasicNameValuePair("country",readcountry));
			datavaluepair.add(new BasicNameValuePair("language",readlanguage));
			Log.i("Dtaa : ","type : "+type+"country : "+readcountry+"lang :"+readlanguage);
			
		    HttpClient httpclient = new DefaultHttpClient();
		    HttpPost httppost = new HttpPost(url);
		    
		     // Parameters go in a URL-encoded form body. BasicResponseHandler returns the body as
		     // a string and throws for status codes of 300 or more, which lands in the outer
		     // catch.
		     httppost.setEntity(new UrlEncodedFormEntity(datavaluepair));
		    
		     ResponseHandler<String> responseHandler = new BasicResponseHandler();
		     String result = httpclient.execute(httppost, responseHandler);

			    Log.i("Response..", result);
			    
			    JSONObject json_data = null;
	            JSONArray jArray = null;
	            ArrayList<AppAlertData> arraydata=new ArrayList<AppAlertData>();
	            try {
					jArray = new JSONArray(result);
			  
	            for (int i = 0; i < jArray.length(); i++) {
	                    json_data = jArray.getJSONObject(i);
	                    
	                    AppAlertData ad=new AppAlertData();
	                    // The id arrives as a string and is parsed; a non-numeric id throws
	                    // NumberFormatException, which the inner catch does not handle, so the
	                    // outer catch ends the call without storing anything.
	                    ad.setId(Integer.parseInt(json_data.getString("id")));  
	                    ad.setType(json_data.getString("type"));
	                    ad.setCountry(json_data.getString("country"));
	                    ad.setLanguage(json_data.getString("language"));
	                    ad.setQuestion(json_data.getString("question"));
	                    ad.setAnswer1(json_data.getString("answer1"));
	                    ad.setAnswer2(json_data.getString("answer2"));
	                    ad.setAction(json_data.getString("action"));
	                    // skip alerts that point back to this app
	                    if(!json_data.getString("action").contains(context.getPackageName())){
		                    arraydata.add(ad);
	                    }
	            	}	
	            // Reached only when the whole array parses; a JSONException partway through leaves
	            // arraydata with the earlier entries, which are still logged below but not stored.
	            AppAlertData.setArrayAlert(arraydata);
	                
				} catch (JSONException e) {
	                Log.e("JSONERR", e.toString()+"");
				}

			    
            // Logs each kept alert.
            for (int i = 0; i < arraydata.size(); i++) {
            	AppAlertData readad=arraydata.get(i);
    			Log.i("Alert Data : ", ""+" "+readad.getId()+" "+readad.getCountry()+" "+readad.getLanguage()+" "+readad.getQuestion()+"  "+
    					readad.getAnswer1()+" "+readad.getAnswer2()+" "+readad.getAction());
                
            }
		
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	}
}
