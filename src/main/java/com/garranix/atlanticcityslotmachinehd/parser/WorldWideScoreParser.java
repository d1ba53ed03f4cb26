/*
 * Runs as an AsyncTask that looks up the signed-in user's ID and then reads feed pages from the
 * app's page, but only when the LastDateTime table holds a date. It reads at most four pages and
 * applies no date cutoff. Every post whose message starts with the wall-message prefix and
 * contains a digit becomes a score entry. On the UI thread it hands the entries to the listener,
 * dismisses the loading dialog and shows a toast if a feed response lacked data. Set the listener
 * through setOnNotifyUpdateWorldwide before execute.
 */
package com.garranix.atlanticcityslotmachinehd.parser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garranix.atlanticcityslotmachinehd.FruitCocktailActivity;
import com.garranix.atlanticcityslotmachinehd.content.HttpContent;
import com.garranix.atlanticcityslotmachinehd.datatrnsfer_obj.FacebookValueArrayList;
import com.garranix.atlanticcityslotmachinehd.datatrnsfer_obj.FacebookValuesStore;
import com.garranix.atlanticcityslotmachinehd.db.DbHelper;
import com.garranix.atlanticcityslotmachinehd.model.OnNotifyUpdateWorldwide;
import com.garranix.atlanticcityslotmachinehd.model.StaticData;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorldWideScoreParser extends AsyncTask<Void, Void, Void> {

	String jsonString;
	DbHelper db;
	FacebookValuesStore facebookValuesStore;
	String url = "";
	ProgressDialog dialog;
	FacebookValueArrayList facebookValueArrayList = new FacebookValueArrayList();
	private static final String TOKEN = "access_token";
	private static final String KEY = "facebook-credentials";
	OnNotifyUpdateWorldwide onNotifyUpdateWorldwide;
	
	Context context;
	private boolean iserror=false;
	public WorldWideScoreParser(Context context) {
		this.context=context;
		
	}

	@Override
	protected Void doInBackground(Void... params) {

		
		// parseID runs first so StaticData.userid is filled before the feed is read; a failed
		// lookup leaves the old value in place.
		parseID();
		
			parseData();
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			
			 onNotifyUpdateWorldwide.setOnNotifyUpdateWorldwide(facebookValueArrayList.getValuesStores());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog is dismissed even when delivery fails, because the listener call has its own
		// catch; a null listener means nothing is delivered.
		dialog.dismiss();
		if (iserror==true) {
			Toast.makeText(context, "Wrong access token.Please try again", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = ProgressDialog.show(context, "", "Loading....");
	}



	public void setOnNotifyUpdateWorldwide(OnNotifyUpdateWorldwide onNotifyUpdateWorldwide) {
		this.onNotifyUpdateWorldwide=onNotifyUpdateWorldwide;
	}
	
	public void parseData(){
		String isvalue=checkDatabase();
		StaticData.isLastdatefromDB=isvalue;
		// An empty stored date skips every feed request, so the listener receives an empty list.
		if (!"".equals(isvalue)) {
			
		
			SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
			HttpContent.faceBookUrl="https://graph.facebook.com/"+FruitCocktailActivity.Fb_Page_id+"/feed?access_token="+sharedPreferences.getString(TOKEN, null);
			System.out.println("Feed access token++++++++==========  "+(StaticData.accesstoken != null ? "set" : "null"));
				parseallvalues();
			
				// This reads the first fetch plus at most three more pages, so four pages are read
				// when every page links on. A page that leaves url at Next stops the loop sooner.
				for (int i = 0; i <3; i++) {
					if (url.equals("Next")) {
						break;
					}
					HttpContent.faceBookUrl=url;
					parseallvalues();
				}
		}
		
		
	}
	
	
	
	/**
	 * Unlike FacebookParser.parseID, this sets only StaticData.userid and leaves
	 * StaticData.username untouched.
	 */
	private void parseID() {
	
		JSONParser jsonParser = new JSONParser();
		SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		String IDurl="https://graph.facebook.com/me?access_token="+sharedPreferences.getString(TOKEN, null);
		System.out.println("ID access token  "+(sharedPreferences.getString(TOKEN, null) != null ? "set" : "null"));
					
		String response = jsonParser.getJSONFromUrl(IDurl);
		System.out.println("response : " + response);
		try {
		      JSONObject jsonobj = new JSONObject(response);
		      String ID = jsonobj.getString("id");
		      StaticData.userid=ID;
		     System.out.println("ID  "+StaticData.userid);

		    } catch (Exception e) {
		      e.printStackTrace();
		    }
		
	}

	/**
	 * Fetches the page at HttpContent.faceBookUrl and adds an entry for each post with the prefix
	 * and at least one digit; posts are not filtered by date.
	 */
	private void parseallvalues() {

		JSONParser jsonParser = new JSONParser();
		// Paging stops unless this page hands on a "next" link.
		url = "Next";

		 try{
			 jsonString = jsonParser.getJSONFromUrl(HttpContent.faceBookUrl);
		 }catch (Exception e){
			
			 e.printStackTrace();
		 }
		

		System.out.println("response : " + jsonString);
		try {
			JSONObject jsonobj = new JSONObject(jsonString);
			if (jsonobj.has("data")==true) {
				JSONArray jArray = jsonobj.getJSONArray("data");
				for (int i = 0; i < jArray.length(); i++) {
					
					FacebookValuesStore facebookValuesStore=new FacebookValuesStore();
					JSONObject json2 = jArray.getJSONObject(i);
					// The author's id and name are read before the message check. A post without a
					// from object therefore throws, and the outer catch ends this page with url
					// still at Next.
					JSONObject fromObject=json2.getJSONObject("from");
					facebookValuesStore.setId((fromObject.getLong("id")));
					facebookValuesStore.setName((fromObject.getString("name")));
							String strmessage;
							
								if (json2.has("message")== true) {
									strmessage=json2.getString("message");
									if (strmessage.startsWith(FruitCocktailActivity.FB_Wall_Message)) {
									String value="";
									// Digits are joined across the whole message, so "scored
									// 1,250" gives 1250. A value past Integer.MAX_VALUE throws at
									// parseInt and ends the page.
									for (int j2 = 0; j2 < strmessage.length(); j2++) {
										if (Character.isDigit(strmessage.charAt(j2))) {
											value+=strmessage.charAt(j2);
										}
									
									}
									if (value.equals(""))
										continue;
									// StaticData.Lastdate follows each accepted entry and ends on
									// the updated_time of the last accepted post.
									String date=json2.getString("updated_time");
									StaticData.Lastdate="";
									StaticData.Lastdate=date;
									facebookValuesStore.setMessage(Integer.parseInt(value.toString().trim()));
									
						            facebookValueArrayList.setValuesStores(facebookValuesStore);
						            System.out.println("==arraylist size=="+facebookValueArrayList.getValuesStores().size());
						           					            
								}
								
									
								 
									}
								
							
						
			}
					// A response without "paging" throws, and url stays "Next".
					JSONObject nesturl=jsonobj.getJSONObject("paging");
					if (nesturl.has("next")) {
						url=nesturl.getString("next");
					}
					else{
						url="Next";
					}
					
			}
			else {
				// A response without a data array sets the flag that onPostExecute reads to show
				// the toast.
				iserror=true;
			}
					
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Returns the LastDate of the table's last row, or an empty string when the table has no rows,
	 * and closes both the cursor and the database.
	 */
	private String checkDatabase()
	{
		db=new DbHelper(context);
		db.openDataBase();
		Cursor curDate=isDateTime();
		curDate.moveToFirst();
		String date = "";
		for(int i=0;i<curDate.getCount();i++)
		{
			
			date=curDate.getString(curDate.getColumnIndex("LastDate"));
			curDate.moveToNext();
			
		}
		curDate.close();
		db.close();
		return date;
	}
	public Cursor isDateTime()
	{
		String qry="SELECT LastDate FROM LastDateTime";
		return db.MyDB().rawQuery(qry, null);
		
	}

}
