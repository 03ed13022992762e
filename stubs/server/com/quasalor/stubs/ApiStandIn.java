/*
 * Serves every path from one handler. serve records the path and query, decodes the query into a
 * map and dispatches on the path, building each answer from the catalogue read once in the
 * constructor. A film that does not exist, or a path with no handler, throws NotFound and gives a
 * 404. Any other runtime failure, such as page=x failing Integer.parseInt, gives a 400 with the
 * exception's text. Film lists are sorted and cut into pages of four by pageOf. Poster and iframe
 * URLs are built from the request's Host header, so they point back at whatever host and port the
 * client used. start binds and runs the server, and stop releases the port.
 */
package com.quasalor.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the QuasaLor API and for VK's API and video pages, which cannot be had here: one
 * HTTP server on loopback that computes every answer from catalogue.json beside it. The API lives
 * under /api, VK under /vk; README.md describes the wire format. Each request's path and query is
 * printed and kept in getRequests().
 */
public class ApiStandIn {

    public static final int PORT = 8642;
    public static final String DIRECTORY = "stubs/server";

    private static final int FILMS_PAGE_SIZE = 4;
    private static final int COMMENTS_PAGE_SIZE = 3;
    private static final int AUTOCOMPLETE_SIZE = 5;
    /** A category id whose films are all the films. */
    private static final String ALL_CATEGORIES = "0";

    private final HttpServer server;
    private final JsonObject catalogue;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ApiStandIn(int port) throws IOException {
        try (FileReader reader = new FileReader(new File(DIRECTORY, "catalogue.json"))) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public static ApiStandIn start(int port) throws IOException {
        ApiStandIn standIn = new ApiStandIn(port);
        standIn.server.start();
        return standIn;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Serving the QuasaLor API and VK on http://127.0.0.1:" + port);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Each request so far, as its path and query.
     */
    public List<String> getRequests() {
        return new ArrayList<String>(requests);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        requests.add(request);
        System.out.println("stand-in: " + request);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/poster.png":
                    send(exchange, 200, "image/png", Files.readAllBytes(new File(DIRECTORY, "poster.png").toPath()));
                    break;
                case "/api/categories":
                    sendJson(exchange, catalogue.get("categories"));
                    break;
                case "/api/films":
                    sendJson(exchange, filmsPage(categoryFilms(query.get("category_id"), query.get("filter")),
                            query.get("sorting"), page(query), base));
                    break;
                case "/api/search":
                    sendJson(exchange, filmsPage(searchFilms(query.get("query")), null, page(query), base));
                    break;
                case "/api/autocomplete":
                    sendJson(exchange, autoComplete(query.get("query")));
                    break;
                case "/api/film":
                    sendJson(exchange, filmOut(film(query.get("id")), base));
                    break;
                case "/api/comments":
                    sendJson(exchange, commentsPage(query.get("film_id"), page(query)));
                    break;
                case "/vk/method/users.get":
                    sendJson(exchange, users(query.get("uids"), query.get("fields"), base));
                    break;
                case "/vk/video_ext.php":
                    send(exchange, 200, "text/html; charset=utf-8",
                            videoPage(query.get("oid"), query.get("id"), base).getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    throw new NotFound();
            }
        } catch (NotFound e) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private List<JsonObject> films() {
        List<JsonObject> films = new ArrayList<JsonObject>();
        for (JsonElement film : catalogue.getAsJsonArray("films")) {
            films.add(film.getAsJsonObject());
        }
        return films;
    }

    private JsonObject film(String id) {
        for (JsonObject film : films()) {
            if (film.get("id").getAsString().equals(id)) {
                return film;
            }
        }
        throw new NotFound();
    }

    /**
     * The films of a category; the filter "new" keeps the premieres, "hd" the HD films.
     */
    private List<JsonObject> categoryFilms(String categoryId, String filter) {
        List<JsonObject> films = new ArrayList<JsonObject>();
        for (JsonObject film : films()) {
            boolean inCategory = ALL_CATEGORIES.equals(categoryId)
                    || film.getAsJsonArray("categories").contains(gson.toJsonTree(categoryId));
            boolean passes = filter == null || filter.isEmpty()
                    || ("new".equals(filter) && flag(film, "premier")) || ("hd".equals(filter) && flag(film, "hd"));
            if (inCategory && passes) {
                films.add(film);
            }
        }
        return films;
    }

    private List<JsonObject> searchFilms(String text) {
        List<JsonObject> films = new ArrayList<JsonObject>();
        for (JsonObject film : films()) {
            if (film.get("title").getAsString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                films.add(film);
            }
        }
        return films;
    }

    private JsonArray autoComplete(String text) {
        JsonArray titles = new JsonArray();
        for (JsonObject film : searchFilms(text)) {
            if (titles.size() < AUTOCOMPLETE_SIZE) {
                JsonObject title = new JsonObject();
                title.add("id", film.get("id"));
                title.add("title", film.get("title"));
                title.add("year", film.get("year"));
                titles.add(title);
            }
        }
        return titles;
    }

    /**
     * One page of the films, newest first unless sorted by rating, shows or comments_count, all
     * highest first; the page's ad takes turns through the catalogue's ads.
     */
    private JsonObject filmsPage(List<JsonObject> films, final String sorting, int page, String base) {
        Collections.sort(films, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if ("rating".equals(sorting) || "shows".equals(sorting)) {
                    return Long.compare(b.get(sorting).getAsLong(), a.get(sorting).getAsLong());
                } else if ("comments_count".equals(sorting)) {
                    return Integer.compare(comments(b).size(), comments(a).size());
                }
                return b.get("date_add").getAsString().compareTo(a.get("date_add").getAsString());
            }
        });
        JsonObject result = pageOf(films, page, FILMS_PAGE_SIZE);
        JsonArray items = new JsonArray();
        for (JsonElement film : result.getAsJsonArray("items")) {
            items.add(filmOut(film.getAsJsonObject(), base));
        }
        result.add("items", items);
        JsonArray ads = catalogue.getAsJsonArray("ads");
        if (items.size() > 0) {
            JsonObject ad = withEntries(ads.get((page - 1) % ads.size()).getAsJsonObject());
            ad.addProperty("poster", base + "/poster.png");
            result.add("ads", ad);
        }
        return result;
    }

    /**
     * A film as the API gives it: its video record becomes the iframe of its VK video page.
     */
    private JsonObject filmOut(JsonObject film, String base) {
        JsonObject out = withEntries(film);
        JsonObject video = out.remove("video").getAsJsonObject();
        out.addProperty("poster", base + "/poster.png");
        out.addProperty("comments_count", comments(film).size());
        out.addProperty("iframe", "<iframe src=\"" + base + "/vk/video_ext.php?oid=" + video.get("oid").getAsString()
                + "&id=" + video.get("id").getAsString() + "\" width=\"607\" height=\"360\" frameborder=\"0\"></iframe>");
        return out;
    }

    private JsonArray comments(JsonObject film) {
        JsonElement comments = catalogue.getAsJsonObject("comments").get(film.get("id").getAsString());
        return comments == null ? new JsonArray() : comments.getAsJsonArray();
    }

    private JsonObject commentsPage(String filmId, int page) {
        List<JsonElement> comments = new ArrayList<JsonElement>();
        for (JsonElement comment : comments(film(filmId))) {
            comments.add(comment);
        }
        return pageOf(comments, page, COMMENTS_PAGE_SIZE);
    }

    /**
     * VK's users.get for a comma-separated id list, each user once; the photo only when the
     * fields ask for it.
     */
    private JsonArray users(String uids, String fields, String base) {
        // Returns the users as a bare JSON array, whereas VK's users.get wraps its result in a
        // response object.
        Set<String> ids = new LinkedHashSet<String>();
        for (String uid : uids.split(",")) {
            if (!uid.trim().isEmpty()) {
                ids.add(uid.trim());
            }
        }
        JsonArray users = new JsonArray();
        for (String id : ids) {
            for (JsonElement user : catalogue.getAsJsonArray("vk_users")) {
                if (user.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject out = withEntries(user.getAsJsonObject());
                    if (fields != null && fields.contains("photo")) {
                        out.addProperty("photo", base + "/poster.png");
                    }
                    users.add(out);
                }
            }
        }
        return users;
    }

    /**
     * The VK video page of a film's video: its thumbnail as the poster and a source per quality.
     */
    private String videoPage(String oid, String id, String base) {
        for (JsonObject film : films()) {
            JsonObject video = film.getAsJsonObject("video");
            if (video.get("oid").getAsString().equals(oid) && video.get("id").getAsString().equals(id)) {
                StringBuilder page = new StringBuilder("<html><body>\n<video poster=\"" + base + "/poster.png\">\n");
                for (JsonElement quality : video.getAsJsonArray("qualities")) {
                    page.append("<source src=\"").append(base).append("/vk/videos/").append(oid).append('_').append(id)
                            .append('.').append(quality.getAsString()).append(".mp4\" data-quality=\"")
                            .append(quality.getAsString()).append("\">\n");
                }
                return page.append("</video>\n</body></html>\n").toString();
            }
        }
        throw new NotFound();
    }

    private static <T extends JsonElement> JsonObject pageOf(List<T> all, int page, int pageSize) {
        JsonObject result = new JsonObject();
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(all.size(), page * pageSize); i++) {
            items.add(all.get(i));
        }
        result.addProperty("page", page);
        result.addProperty("pages", Math.max(1, (all.size() + pageSize - 1) / pageSize));
        result.add("items", items);
        return result;
    }

    private static JsonObject withEntries(JsonObject source) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            copy.add(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    private static boolean flag(JsonObject film, String name) {
        return film.has(name) && film.get(name).getAsBoolean();
    }

    private static int page(Map<String, String> query) {
        return query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                query.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private void sendJson(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class NotFound extends RuntimeException {
    }
}
