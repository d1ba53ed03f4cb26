/*
 * Runs as an AsyncTask that, on the background thread, looks up the signed-in user, walks every
 * page of the friend list, then reads feed pages from the app's page. Posts whose message starts
 * with the wall-message prefix become score entries. A stored last date, or a fixed cutoff when
 * none is stored, limits how far back the feed is read. On the UI thread it hands the entries and
 * friend IDs to the listener, dismisses the loading dialog and shows a toast if a feed response
 * lacked data.
 */
package com.garranix.atlanticcityslotmachinehd.parser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garranix.atlanticcityslotmachinehd.FruitCocktailActivity;
import com.garranix.atlanticcityslotmachinehd.content.HttpContent;
import com.garranix.atlanticcityslotmachinehd.datatrnsfer_obj.FacebookValueArrayList;
import com.garranix.atlanticcityslotmachinehd.datatrnsfer_obj.FacebookValuesStore;
import com.garranix.atlanticcityslotmachinehd.db.DbHelper;
import com.garranix.atlanticcityslotmachinehd.model.OnNotifyUpdateFacebook;
import com.garranix.atlanticcityslotmachinehd.model.StaticData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookParser extends AsyncTask<Void, Void, Void> {

	String jsonString;
	DbHelper db;
	FacebookValuesStore facebookValuesStore;
	String url = "";
	String urlID = "";
	ProgressDialog dialog;
	FacebookValueArrayList facebookValueArrayList = new FacebookValueArrayList();
	private static final String TOKEN = "access_token";
	private static final String KEY = "facebook-credentials";
	OnNotifyUpdateFacebook onNotifyUpdateFacebook;
	private String IDurl;
	Context context;
	/**
	 * Set when a feed response has no data array; onPostExecute checks it to decide whether to
	 * show the toast.
	 */
	private boolean iserror = false;
	SharedPreferences sharedPreferences;
	/**
	 * The user's own ID comes first, followed by every friend ID from each page.
	 */
	ArrayList<String> friendID = new ArrayList<String>();
	/**
	 * Each entry allows one more pass of the paging loop in parseData; it starts with one entry
	 * and gains one for each page that links to a next page.
	 */
	ArrayList<String> feedlist = new ArrayList<String>();
	/**
	 * LastDate from the database; an empty value selects the fixed cutoff in parseallvalues.
	 */
	String isvalue;
	String tag="fb";

	public FacebookParser(Context context) {
		this.context = context;
		
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.d(tag, "doInBackground");
		feedlist.add("check");
		parseID();
		// This runs after parseID, so the user's own ID comes before the friends. If that lookup
		// failed, whatever value userid held before is added instead.
		friendID.add(StaticData.userid);
		SharedPreferences sharedPreferences = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		// IDurl must be set before parseFriendID, which fetches it and then overwrites it with
		// each next-page link.
		IDurl = "https://graph.facebook.com/me/friends?access_token="
				+ sharedPreferences.getString(TOKEN, null);
		parseFriendID();
		parseData();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		Log.d(tag, "onPostExecute 74");
		super.onPostExecute(result);
		try {
			onNotifyUpdateFacebook.setOnNotifyUpdateFacebook(
					facebookValueArrayList.getValuesStores(), friendID);
		} catch (Exception e) {
			e.printStackTrace();
			

		}
		// This runs even when delivery fails, because the listener call is wrapped in its own
		// catch.
		dialog.dismiss();
		if (iserror == true) {
			Toast.makeText(context, "Wrong access token.Please try again",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		Log.d(tag, "onPreExecute 89");
		super.onPreExecute();
		dialog = ProgressDialog.show(context, "", "Loading....");
	}

	/**
	 * Must be called before execute. With a null listener, onPostExecute throws inside its catch,
	 * so no result is delivered.
	 */
	public void setOnNotifyUpdateFacebook(
			OnNotifyUpdateFacebook onNotifyUpdateFacebook) {
		this.onNotifyUpdateFacebook = onNotifyUpdateFacebook;
	}

	/**
	 * The date read from the database decides how far back the feed is read.
	 */
	public void parseData() {
		Log.d(tag, "parseData 102");
		isvalue = checkDatabase();
		StaticData.isLastdatefromDB=isvalue;
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		HttpContent.faceBookUrl = "https://graph.facebook.com/"
				+ FruitCocktailActivity.Fb_Page_id + "/feed?access_token="
				+ sharedPreferences.getString(TOKEN, null);
		System.out.println("Feed access token++++++++==========  "
				+ (StaticData.accesstoken != null ? "set" : "null"));
		// Worked trace: feedlist starts at size 1. If page one links on, the size becomes 2 and
		// url is set, so i=0 fetches page two. Each further linked page adds one entry, and the
		// loop ends when a page leaves url at Next.
		parseallvalues();
		for (int i = 0; i < feedlist.size(); i++) {
			if (url.equals("Next")) {
				break;
			}
			HttpContent.faceBookUrl = url;
			parseallvalues();
		}

	}

	/**
	 * Fills StaticData.userid and username from the /me response; on any failure both keep their
	 * previous values.
	 */
	private void parseID() {
		Log.d(tag, "parseID 134");
		JSONParser jsonParser = new JSONParser();
		SharedPreferences sharedPreferences = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		String IDurl = "https://graph.facebook.com/me?access_token="
				+ sharedPreferences.getString(TOKEN, null);
		System.out.println("ID access token  "
				+ (sharedPreferences.getString(TOKEN, null) != null ? "set" : "null"));

		String response = jsonParser.getJSONFromUrl(IDurl);
		System.out.println("response : " + response);
		try {
			JSONObject jsonobj = new JSONObject(response);
			String ID = jsonobj.getString("id");
			StaticData.userid = ID;
			String name = jsonobj.getString("name");
			StaticData.username = name;
			System.out.println("ID  " + StaticData.userid);
			System.out.println("Name  " + StaticData.username);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Collects friend IDs from the page at IDurl, then recurses through isNext for each page that
	 * has a next link, so the recursion depth grows with the page count. A response without paging
	 * throws, and the walk ends.
	 */
	private void parseFriendID() {
		Log.d(tag, "parseFriendID 102");

		JSONParser jsonParser = new JSONParser();

		String response = jsonParser.getJSONFromUrl(IDurl);
		System.out.println("response : " + response);
		try {
			JSONObject jsonobj = new JSONObject(response);
			JSONArray jArray = jsonobj.getJSONArray("data");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json2 = jArray.getJSONObject(i);
				String ID = json2.getString("id");
				friendID.add(ID);

			}
			JSONObject nesturl = jsonobj.getJSONObject("paging");
			if (nesturl.has("next")) {

				isNext(nesturl);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void isNext(JSONObject pagingObject) {
		try {
			IDurl = pagingObject.getString("next");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		parseFriendID();
	}

	/**
	 * Fetches the page at HttpContent.faceBookUrl and adds one entry for each post that is newer
	 * than the cutoff, starts with the wall-message prefix and holds at least one digit.
	 */
	private void parseallvalues() {
		Log.d(tag, "parseallvalues 208");
		// Paging stops unless this page hands on a "next" link.
		url = "Next";

		JSONParser jsonParser = new JSONParser();

		try {
			jsonString = jsonParser.getJSONFromUrl(HttpContent.faceBookUrl);
		} catch (Exception e) {

			e.printStackTrace();
		}

		System.out.println("response : " + jsonString);
		try {
			JSONObject jsonobj = new JSONObject(jsonString);
			// The paging key is named only once a post passes the date check. With an empty data
			// array, the lookup of an empty key throws and is caught, and url stays Next.
			String paging = "";
			if (jsonobj.has("data") == true) {
				JSONArray jArray = jsonobj.getJSONArray("data");
				for (int i = 0; i < jArray.length(); i++) {
					FacebookValuesStore facebookValuesStore = new FacebookValuesStore();
					JSONObject json2 = jArray.getJSONObject(i);
					JSONObject fromObject = json2.getJSONObject("from");
					String date = json2.getString("updated_time");
					String strmessage;
					// An empty stored date means the fixed cutoff applies; otherwise the stored
					// LastDate is the cutoff.
					if (isvalue.equalsIgnoreCase("")) {
						int checkdate = StaticData.compareDate(date,
								"2012-08-31T12:37:04+0000");

						// The first post not newer than the cutoff ends this page and the paging.
						if (checkdate == 1) {
							paging = "paging";
							facebookValuesStore.setId((fromObject
									.getLong("id")));
							facebookValuesStore.setName((fromObject
									.getString("name")));

							if (json2.has("message") == true) {
								strmessage = json2.getString("message");
								if (strmessage
										.startsWith(FruitCocktailActivity.FB_Wall_Message)) {
									String value = "";
									// Every digit in the whole message, prefix included, is
									// joined. A message ending "scored 1,250" therefore gives
									// 1250, provided the prefix holds no digits.
									for (int j = 0; j < strmessage.length(); j++) {
										if (Character.isDigit(strmessage
												.charAt(j))) {
											value += strmessage.charAt(j);
										}

									}
									// A matching message with no digits holds no score.
									if (value.equals(""))
										continue;
									// A digit string beyond Integer.MAX_VALUE makes parseInt throw
									// NumberFormatException. The outer catch then ends this page
									// with url still at Next, so paging stops.
									facebookValuesStore.setMessage(Integer
											.parseInt(value.toString().trim()));
									facebookValueArrayList
											.setValuesStores(facebookValuesStore);
									System.out.println("==arraylist size=="
											+ facebookValueArrayList
													.getValuesStores().size());
									StaticData.Lastdate = "";
									StaticData.Lastdate = date;

								}

							}
						} else {
							return;
						}
					} else {
						int checkdate = StaticData.compareDate(date, isvalue);

						if (checkdate == 1) {
							paging = "paging";
							facebookValuesStore.setId((fromObject
									.getLong("id")));
							facebookValuesStore.setName((fromObject
									.getString("name")));

							if (json2.has("message") == true) {
								strmessage = json2.getString("message");
								if (strmessage
										.startsWith(FruitCocktailActivity.FB_Wall_Message)) {
									String value = "";
									for (int j = 0; j < strmessage.length(); j++) {
										if (Character.isDigit(strmessage
												.charAt(j))) {
											value += strmessage.charAt(j);
										}

									}
									if (value.equals(""))
										continue;
									facebookValuesStore.setMessage(Integer
											.parseInt(value.toString().trim()));
									facebookValueArrayList
											.setValuesStores(facebookValuesStore);
									System.out.println("==arraylist size=="
											+ facebookValueArrayList
													.getValuesStores().size());
									StaticData.Lastdate = "";
									StaticData.Lastdate = date;

								}

							}
						} else {
							return;
						}
					}
				}
				// Reached only when no post hit the cutoff; a next link adds a feedlist entry, so
				// parseData makes one more pass.
				JSONObject nesturl = jsonobj.getJSONObject(paging);
				if (nesturl.has("next")) {
					feedlist.add("check");
					url = nesturl.getString("next");
				} else {
					url = "Next";
				}

			} else {
				iserror = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads every LastDate row and keeps the last one, returning an empty string when the table is
	 * empty.
	 */
	private String checkDatabase() {
		db = new DbHelper(context);
		db.openDataBase();
		Cursor curDate = isDateTime();
		curDate.moveToFirst();
		String date = "";
		for (int i = 0; i < curDate.getCount(); i++) {
			date = curDate.getString(curDate.getColumnIndex("LastDate"));
			curDate.moveToNext();

		}
		curDate.close();
		db.close();
		return date;
	}

	/**
	 * Uses the db field opened by checkDatabase; the caller closes the returned cursor.
	 */
	public Cursor isDateTime() {
		String qry = "SELECT LastDate FROM LastDateTime";
		return db.MyDB().rawQuery(qry, null);

	}

}
