/* Stand-in for the coin server (purchases and coins of each device); see StandInServers. */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CoinServer implements StandInServers.Handler {

	private static final class Purchase {
		final int id, coin, lastCoin;
		final String device;
		boolean completed;

		Purchase(int id, String device, int coin, int lastCoin) {
			this.id = id;
			this.device = device;
			this.coin = coin;
			this.lastCoin = lastCoin;
		}
	}

	private final Map<Integer, Purchase> purchases = new LinkedHashMap<Integer, Purchase>();
	/** Coins each device earned in play, as it last reported them. */
	private final Map<String, Integer> earned = new HashMap<String, Integer>();
	private int nextId = 1;

	synchronized void reset() {
		purchases.clear();
		earned.clear();
		nextId = 1;
	}

	@Override
	public synchronized String answer(String method, String path, Map<String, String> params, int[] status)
			throws Exception {
		String device = params.get("device_id");
		JSONArray rows = new JSONArray();
		if (path.endsWith("/index.php")) {
			Purchase p = new Purchase(nextId++, device, StandInServers.number(params.get("coin")),
					StandInServers.number(params.get("lastcoin")));
			purchases.put(p.id, p);
			rows.put(new JSONObject().put("message", "pending").put("purchase_id", String.valueOf(p.id))
					.put("newinsertquery", "INSERT INTO purchase (id, coin, purchase_status) VALUES ('" + p.id + "', "
							+ p.coin + ", 'pending')"));
			return new JSONObject().put("casino", rows).toString();
		}
		if (path.endsWith("/purchase.php")) {
			Purchase p = purchases.get(StandInServers.number(params.get("purchase_id")));
			if (p == null || p.completed) {
				rows.put(new JSONObject().put("message", "no pending purchase"));
			} else {
				p.completed = true;
				rows.put(new JSONObject().put("message", "success").put("purchase_id", String.valueOf(p.id))
						.put("purchased_coin", String.valueOf(p.coin)).put("last_coin", String.valueOf(p.lastCoin))
						.put("total_coin", String.valueOf(p.lastCoin + p.coin))
						.put("purchase_email", params.get("purchase_email")).put("newupdatequery", completedQuery(p)));
			}
		} else if (path.endsWith("/updatepurchase.php")) {
			earned.put(device, Math.max(earned(device), StandInServers.number(params.get("earnedcoin"))));
			rows.put(new JSONObject().put("message", "synced").put("earncoins", earned(device)));
			for (String id : String.valueOf(params.get("purchaseid_list")).split(",")) {
				Purchase p = purchases.get(StandInServers.number(id));
				if (p != null && p.completed && p.device.equals(device))
					rows.put(new JSONObject().put("message", "completed").put("updatequery", completedQuery(p))
							.put("no_of_coin", String.valueOf(p.coin)).put("last_coin", String.valueOf(p.lastCoin)));
			}
		} else if (path.endsWith("/earncoin.php")) {
			int bought = 0;
			StringBuilder values = new StringBuilder();
			for (Purchase p : purchases.values())
				if (p.completed && p.device.equals(device)) {
					bought += p.coin;
					values.append(values.length() == 0 ? "" : ", ").append("('" + p.id + "', " + p.coin + ", 'completed')");
				}
			if (!earned.containsKey(device))
				earned.put(device, Math.max(0, StandInServers.number(params.get("total_coin")) - bought));
			JSONObject row = new JSONObject().put("message", "coins").put("buycoin", bought).put("earncoins", earned(device));
			if (values.length() > 0)
				row.put("insertquery", "INSERT OR REPLACE INTO purchase (id, coin, purchase_status) VALUES " + values);
			rows.put(row);
		} else {
			status[0] = 404;
		}
		return new JSONObject().put("purchase", rows).toString();
	}

	private int earned(String device) {
		Integer coins = earned.get(device);
		return coins == null ? 0 : coins;
	}

	private static String completedQuery(Purchase p) {
		return "UPDATE purchase SET purchase_status='completed' WHERE id='" + p.id + "'";
	}
}
