/* Part of the app's server stand-in (see AppServer): the member's points — balance, history
 * pages — and the rewarded-video ad: its config, today's counts and the reward, which adds the
 * points when today's videos are not used up. Settings (system properties): server.points_history
 * (records a new member starts with, 10 points each), server.advert_reward (points a video),
 * server.advert_daily_limit, server.advert_cooldown (seconds between videos). */
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.AppServer.Refused;

public class PointsEndpoints {

    public static int startHistory = Integer.getInteger("server.points_history", 0);
    public static int reward = Integer.getInteger("server.advert_reward", 20);
    public static int dailyLimit = Integer.getInteger("server.advert_daily_limit", 5);
    public static int cooldown = Integer.getInteger("server.advert_cooldown", 60);
    /** The rewarded video's load/show/error limits (times per cycle of seconds); 0 times is none. */
    public static final Map<String, Integer> limits = new ConcurrentHashMap<>();

    static {
        for (String kind : new String[]{"load", "show", "error"}) {
            limits.put("reward_" + kind + "_total_times", 0);
            limits.put("reward_" + kind + "_total_cycle", 86400);
            limits.put("reward_" + kind + "_fast_times", 0);
            limits.put("reward_" + kind + "_fast_cycle", 600);
        }
    }

    static final int CONFIG_ID = 1, UNION_ID = 7, CODE_ID = 50, ITEM_ID = 139;
    static final String POSID = "points_reward_5";

    static class Account {
        int cash;
        final List<Map<String, Object>> records = new ArrayList<>();
        String day = "";
        int finish;
    }

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    /** The member's points; a new member gets its starting history. */
    static synchronized Account of(String uid) {
        Account a = accounts.get(uid);
        if (a == null) {
            a = new Account();
            accounts.put(uid, a);
            long now = System.currentTimeMillis();
            for (int i = startHistory; i > 0; i--) {
                add(a, "Daily sign-in", 10, now - i * 86400000L);
            }
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!today.equals(a.day)) {
            a.day = today;
            a.finish = 0;
        }
        return a;
    }

    /** Adds a change of the balance as the newest record. */
    static synchronized void add(Account a, String title, int points, long time) {
        a.cash += points;
        Map<String, Object> r = new HashMap<>();
        r.put("title", title);
        r.put("cash_money", points);
        r.put("create_time", TIME.format(new Date(time)));
        a.records.add(0, r);
    }

    static void add(AppServer s) {
        s.handle("api/member/cash", true, c -> {
            Map<String, Object> m = new HashMap<>();
            m.put("cash_money", of(c.member.uid).cash);
            return m;
        });
        s.handle("api/member/cash_record", true, c -> {
            List<Map<String, Object>> records = of(c.member.uid).records;
            int limit = number(c.get("limit"), 10);
            int page = number(c.get("page"), 1);
            if (limit < 1 || page < 1) {
                throw new Refused("2001", "Invalid page");
            }
            int from = Math.min((page - 1) * limit, records.size());
            Map<String, Object> m = new HashMap<>();
            m.put("current_page", page);
            m.put("last_page", Math.max(1, (records.size() + limit - 1) / limit));
            m.put("data", new ArrayList<>(records.subList(from, Math.min(from + limit, records.size()))));
            return m;
        });
        s.handle("api/advert/config", false, c -> {
            Map<String, Object> item = new HashMap<>();
            item.put("affect_position", "5");
            item.put("next_time", cooldown);
            Map<String, Object> reward = new HashMap<>();
            reward.put("times", new HashMap<>(limits));
            reward.put("item", List.of(item));
            Map<String, Object> config = new HashMap<>();
            config.put("config_id", CONFIG_ID);
            config.put("advert_limit", Map.of("reward", reward));
            Map<String, Object> pos5 = new HashMap<>();
            pos5.put("code_id", CODE_ID);
            pos5.put("item_id", ITEM_ID);
            pos5.put("posid", POSID);
            pos5.put("union_id", UNION_ID);
            Map<String, Object> m = new HashMap<>();
            m.put("config", config);
            m.put("config_item", Map.of("5", pos5));
            return m;
        });
        s.handle("api/advert/daily", true, c -> {
            if (number(c.get("config_id"), 0) != CONFIG_ID || number(c.get("union_id"), 0) != UNION_ID) {
                throw new Refused("3002", "Unknown ad position");
            }
            return daily(of(c.member.uid));
        });
        s.handle("api/advert/reward", true, c -> {
            if (!POSID.equals(c.get("posid")) || number(c.get("code_id"), 0) != CODE_ID || number(c.get("item_id"), 0) != ITEM_ID) {
                throw new Refused("3002", "Unknown ad position");
            }
            Account a = of(c.member.uid);
            synchronized (PointsEndpoints.class) {
                if (a.finish >= dailyLimit) {
                    throw new Refused("3001", "Today's videos are used up");
                }
                a.finish++;
                add(a, "Rewarded video", reward, System.currentTimeMillis());
            }
            AppServer.log("reward " + reward + " to " + c.member.account + ", balance " + a.cash);
            return daily(a);
        });
    }

    private static Map<String, Object> daily(Account a) {
        Map<String, Object> show = new HashMap<>();
        show.put("finish", a.finish);
        show.put("limit", dailyLimit);
        show.put("added", 0);
        return Map.of("reward_show", show);
    }

    private static int number(String v, int def) throws Refused {
        try {
            return v.isEmpty() ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Refused("2001", "Invalid number " + v);
        }
    }
}
