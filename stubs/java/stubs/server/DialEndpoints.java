/* Part of the app's server stand-in (see AppServer): the watch dials. A catalogue of small
 * placeholder dials (a picture and a dial file made here, one colour each), the dials each user
 * owns (a new user starts with the first twelve), paged lists, a dial's detail by id or code, and
 * the files under files/dial/. */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stubs.server.AppServer.Member;
import stubs.server.AppServer.Refused;

class DialEndpoints {

    static final int DIALS = 16;
    static final int OWNED_AT_START = 12;

    static class Dial {
        long id;
        String title, alias, alias_en, thumb, file;
    }

    final AppServer s;
    final Map<Long, Dial> catalogue = new LinkedHashMap<>();
    final Map<String, List<Long>> owned = new ConcurrentHashMap<>();

    DialEndpoints(AppServer s) {
        this.s = s;
        for (int i = 1; i <= DIALS; i++) {
            Dial d = new Dial();
            d.id = i;
            d.title = String.format("90%02X", i);
            d.alias = "表盘" + i;
            d.alias_en = "Dial " + i;
            d.thumb = s.baseUrl() + "files/dial/" + d.title + ".png";
            d.file = s.baseUrl() + "files/dial/" + d.title + ".bin";
            catalogue.put(d.id, d);
        }
    }

    static void add(AppServer s) {
        DialEndpoints e = new DialEndpoints(s);
        s.handle("api/dial/owner", false, c -> e.page(e.ownedBy(c), c));
        s.handle("api/dial/online", false, c -> {
            List<Long> mine = e.ownedBy(c);
            List<Dial> rest = new ArrayList<>();
            for (Dial d : e.catalogue.values()) {
                if (!mine.contains(d.id)) {
                    rest.add(d);
                }
            }
            return e.pageOf(rest, c);
        });
        s.handle("api/dial/detail", false, c -> {
            for (Dial d : e.catalogue.values()) {
                if (String.valueOf(d.id).equals(c.get("id")) || d.title.equalsIgnoreCase(c.get("title"))) {
                    if (!c.get("id").isEmpty()) {
                        // Opening a dial's detail to install it makes it the user's.
                        List<Long> mine = e.ownedBy(c);
                        if (!mine.contains(d.id)) {
                            mine.add(d.id);
                        }
                    }
                    return d;
                }
            }
            throw new Refused("3001", "No such dial");
        });
        s.serveFiles("files/dial/", e::file);
    }

    /** The dials of the caller (by its authcode; callers without a login share one list). */
    List<Long> ownedBy(AppServer.Call c) {
        String key = "";
        try {
            Member m = s.loggedIn(c.params.get("authcode"));
            key = m.uid;
        } catch (Refused ignored) {
        }
        return owned.computeIfAbsent(key, k -> {
            List<Long> ids = new ArrayList<>();
            for (long i = 1; i <= OWNED_AT_START; i++) {
                ids.add(i);
            }
            return java.util.Collections.synchronizedList(ids);
        });
    }

    Map<String, Object> page(List<Long> ids, AppServer.Call c) throws Refused {
        List<Dial> dials = new ArrayList<>();
        for (Long id : new ArrayList<>(ids)) {
            dials.add(catalogue.get(id));
        }
        return pageOf(dials, c);
    }

    Map<String, Object> pageOf(List<Dial> dials, AppServer.Call c) throws Refused {
        int page = num(c.get("page"), 1);
        int limit = num(c.get("limit"), 10);
        if (page < 1 || limit < 1) {
            throw new Refused("2001", "Bad page");
        }
        int from = Math.min((page - 1) * limit, dials.size());
        int to = Math.min(from + limit, dials.size());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("current_page", page);
        out.put("last_page", Math.max(1, (dials.size() + limit - 1) / limit));
        out.put("total", dials.size());
        out.put("data", dials.subList(from, to));
        return out;
    }

    static int num(String v, int def) {
        try {
            return v.isEmpty() ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A dial's picture (one colour, from its number) or its file (a head with its code, then a pattern). */
    byte[] file(String name) throws IOException {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String title = name.substring(0, dot);
        Dial dial = null;
        for (Dial d : catalogue.values()) {
            if (d.title.equals(title)) {
                dial = d;
            }
        }
        if (dial == null) {
            return null;
        }
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor(dial.id / (float) DIALS, 0.6f, 0.9f);
            for (int y = 0; y < 120; y++) {
                for (int x = 0; x < 120; x++) {
                    img.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        if (name.endsWith(".bin")) {
            byte[] head = ("DIAL" + dial.title).getBytes(StandardCharsets.US_ASCII);
            byte[] data = new byte[1024];
            System.arraycopy(head, 0, data, 0, head.length);
            for (int i = head.length; i < data.length; i++) {
                data[i] = (byte) (i * dial.id);
            }
            return data;
        }
        return null;
    }

    static void send(HttpExchange ex, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
