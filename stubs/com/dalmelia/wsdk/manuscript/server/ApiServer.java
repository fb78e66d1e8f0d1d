// Stand-in for the app's API server and its image host (imageInfo / imageView2 style), which can't
// be had here: a JDK HttpServer on loopback at UrlConfig.Url.Api. It takes the reward-ad callback
// and serves the image files of a folder given by whoever starts it.
package com.dalmelia.wsdk.manuscript.server;

import com.dalmelia.wsdk.manuscript.http.UrlConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final String JSON = "application/json; charset=utf-8";
    private final HttpServer server;
    private final File imageDir;
    private final List<Map<String, String>> rewardReports = new CopyOnWriteArrayList<>();

    private ApiServer(File imageDir) throws IOException {
        this.imageDir = imageDir;
        URI api = URI.create(UrlConfig.Url.Api);
        server = HttpServer.create(new InetSocketAddress(api.getHost(), api.getPort()), 0);
        server.createContext("/new/app/ad/gomore/native/callback", this::reward);
        server.createContext("/images/", this::image);
        server.start();
    }

    public static ApiServer start(File imageDir) {
        try {
            return new ApiServer(imageDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String imageUrl(String name) {
        return UrlConfig.Url.Api + "/images/" + name;
    }

    public List<Map<String, String>> rewardReports() {
        return rewardReports;
    }

    public void stop() {
        server.stop(0);
    }

    // Form params _id, extra, token; the token must be md5(md5(_id + salt1) + _id + salt2).
    private void reward(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
        }
        String id = form.get("_id");
        if (id != null && md5(md5(id + "TOKEN_SALT_1") + id + "TOKEN_SALT_2").equals(form.get("token"))) {
            rewardReports.add(form);
            send(ex, 200, JSON, "{\"status\":\"ok\",\"data\":null}");
        } else {
            send(ex, 400, JSON, "{\"status\":\"error\",\"msg\":\"token错误\"}");
        }
    }

    // GET /images/<name>: the file; ?imageInfo: its size, width, height, format;
    // ?imageView2/2/w/N/h/N: a copy scaled down to fit w x h.
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/images/".length());
        String query = String.valueOf(ex.getRequestURI().getQuery());
        File file = new File(imageDir, name);
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = URLConnection.guessContentTypeFromName(name);
        if (!file.isFile()) {
            send(ex, 404, JSON, "{\"status\":\"error\",\"msg\":\"not found\"}");
            return;
        }
        BufferedImage img = query.startsWith("image") ? ImageIO.read(file) : null;
        if (img != null && query.startsWith("imageInfo")) {
            send(ex, 200, JSON, String.format("{\"size\":%d,\"width\":%d,\"height\":%d,\"format\":\"%s\"}",
                    file.length(), img.getWidth(), img.getHeight(), ext));
        } else if (img != null && query.startsWith("imageView2/")) {
            // Only the w then h values at p[3] and p[5] are read, and the mode number at p[1] is
            // ignored, so every request scales like mode 2; the imageView2 service also accepts w
            // or h alone, which fails to parse here.
            String[] p = query.split("[/&]"); // imageView2, 2, w, N, h, N
            double scale = Math.min(1, Math.min(Double.parseDouble(p[3]) / img.getWidth(), Double.parseDouble(p[5]) / img.getHeight()));
            int w = Math.max(1, (int) Math.round(img.getWidth() * scale));
            int h = Math.max(1, (int) Math.round(img.getHeight() * scale));
            BufferedImage out = new BufferedImage(w, h, ext.startsWith("jp") ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(img, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(out, ext, bytes);
            send(ex, 200, type, bytes.toByteArray());
        } else {
            send(ex, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] bytes = body instanceof String ? ((String) body).getBytes(UTF_8) : (byte[]) body;
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
