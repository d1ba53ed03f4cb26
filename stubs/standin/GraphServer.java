/* Stand-in for Facebook's Graph (the player, friends, their pictures and feeds); see StandInServers. */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class GraphServer implements StandInServers.Handler {
	private JSONObject me;
	private final List<JSONObject> friends = new ArrayList<JSONObject>();
	/** Posts of each feed, newest first. */
	private final Map<String, List<JSONObject>> feeds = new HashMap<String, List<JSONObject>>();
	private int nextPost = 1;

	synchronized void reset() {
		me = null;
		friends.clear();
		feeds.clear();
		nextPost = 1;
	}

	private static JSONObject user(String id, String name) throws Exception {
		return new JSONObject().put("id", id).put("name", name).put("picture",
				new JSONObject().put("data", new JSONObject().put("url", "https://graph.facebook.com/" + id + "/picture")));
	}

	/** The user whom any valid token belongs to. */
	public synchronized void setMe(String id, String name) throws Exception {
		me = user(id, name);
	}

	public synchronized void addFriend(String id, String name) throws Exception {
		friends.add(user(id, name));
	}

	private boolean known(String id) throws Exception {
		for (JSONObject friend : friends)
			if (friend.getString("id").equals(id))
				return true;
		return me != null && me.getString("id").equals(id);
	}

	/** The posts of a feed, newest first. */
	public synchronized List<JSONObject> feed(String owner) {
		List<JSONObject> feed = feeds.get(owner);
		return feed == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(feed);
	}

	@Override
	public synchronized Object answer(String method, String path, Map<String, String> params, int[] status)
			throws Exception {
		String[] parts = path.substring(1).split("/");
		// Known users all get the same stubs/picture.png bytes with status 200, even without a
		// token, whereas Facebook's Graph answers with a redirect to each user's own image.
		if (parts.length == 2 && "picture".equals(parts[1]))
			return known(parts[0]) ? Files.readAllBytes(Paths.get("stubs/picture.png")) : notFound(path, status);
		String token = params.get("access_token");
		// Any token but an empty one or the text null passes once a player is set, whereas the
		// Graph checks that a token is valid.
		if (token == null || token.isEmpty() || "null".equals(token) || me == null) {
			status[0] = 400;
			return new JSONObject().put("error", new JSONObject().put("message", "An active access token must be used")
					.put("type", "OAuthException")).toString();
		}
		String owner = "me".equals(parts[0]) ? me.getString("id") : parts[0];
		if (parts.length == 1 && owner.equals(me.getString("id")))
			return me.toString();
		if (parts.length == 2 && "friends".equals(parts[1]) && owner.equals(me.getString("id")))
			return new JSONObject().put("data", new JSONArray(friends)).put("paging", new JSONObject()).toString();
		if (parts.length == 2 && "feed".equals(parts[1])) {
			if ("POST".equals(method)) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				String now = format.format(new Date());
				JSONObject post = new JSONObject().put("id", owner + "_" + nextPost++)
						.put("from", new JSONObject().put("id", me.getString("id")).put("name", me.getString("name")))
						.put("message", params.get("message")).put("name", params.get("name"))
						.put("link", params.get("link")).put("created_time", now).put("updated_time", now);
				List<JSONObject> feed = feeds.get(owner);
				if (feed == null)
					feeds.put(owner, feed = new ArrayList<JSONObject>());
				feed.add(0, post);
				return new JSONObject().put("id", post.getString("id")).toString();
			}
			return new JSONObject().put("data", new JSONArray(feed(owner))).put("paging", new JSONObject()).toString();
		}
		return notFound(path, status);
	}

	private static String notFound(String path, int[] status) throws Exception {
		status[0] = 404;
		return new JSONObject().put("error", new JSONObject().put("message", "Unknown path " + path)).toString();
	}
}
