package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Endpoints of the camera: the face sticker list (api.example/sticker/index, signed form POST)
 * answered from the catalogue in stubs/server/stickers (catalogue.json; each sticker's cover and
 * zip, files of that folder, are served by the file host under sticker/), and the video upload
 * (upload.api.example/up/pic/index, signed multipart POST with the mp4 as "file"): the clip
 * becomes a video of the caller in the Store, with the description, tags, sticker and place sent,
 * and its file is served at the video's mp4Url. Each upload is also recorded as "upload".
 */
final class CameraRoutes {
    static final Path STICKERS = Paths.get("stubs/server/stickers");
    private static final String FILES = "http://s1.images.example/";
    private static final Gson GSON = new Gson();

    private CameraRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // the catalogue's covers and zips, on the file host
        try (Stream<Path> files = Files.list(STICKERS)) {
            files.forEach(file -> server.route("s1.images.example", "/sticker/" + file.getFileName(),
                    r -> Response.bytes(Files.readAllBytes(file), "application/octet-stream")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("api.example", "/sticker/index", r -> {
            if (!Sign.valid(r)) {
                return DetailRoutes.code(-1001);
            }
            List<Map<String, Object>> catalogue = GSON.fromJson(
                    new String(Files.readAllBytes(STICKERS.resolve("catalogue.json")), "UTF-8"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> entry : catalogue) {
                Map<String, Object> sticker = new LinkedHashMap<>(entry);
                String cover = (String) sticker.remove("cover");
                String zip = (String) sticker.remove("zip");
                sticker.put("imageUrl", FILES + "sticker/" + cover);
                sticker.put("zipUrl", FILES + "sticker/" + zip);
                data.add(sticker);
            }
            return DetailRoutes.ok(data);
        });
        server.route("upload.api.example", "/up/pic/index", r -> {
            Map<String, Object> error = DetailRoutes.check(store, r, true);
            if (error != null) {
                return DetailRoutes.json(error);
            }
            byte[] mp4 = r.files.get("file");
            if (mp4 == null || mp4.length == 0) {
                return DetailRoutes.code(-1003);
            }
            Store.Video video;
            synchronized (store) {
                video = store.addVideo(store.userOf(r.param("stoken")).openid, DetailRoutes.nonNull(r.param("desc")));
                List<String> tags = GSON.fromJson(DetailRoutes.nonNull(r.param("tags")), new TypeToken<List<String>>() { }.getType());
                if (tags != null) {
                    video.tags.addAll(tags);
                }
                video.city = DetailRoutes.nonNull(r.param("city"));
                video.lat = DetailRoutes.nonNull(r.param("lat"));
                video.log = DetailRoutes.nonNull(r.param("log"));
                video.country = DetailRoutes.nonNull(r.param("country"));
                video.stickerid = DetailRoutes.nonNull(r.param("stickerid"));
            }
            store.files.put("cdn/mp4/" + video.resid + ".mp4", mp4);
            Map<String, String> record = new LinkedHashMap<>(r.params);
            record.put("resid", video.resid);
            record.put("file", r.fileNames.get("file"));
            store.add("upload", record);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("resid", video.resid);
            // the animated preview the feed's cards show (the Shine feed answers it as pic_url too)
            item.put("pic_url", video.webpUrl);
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(item);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", "0");
            out.put("data", data);
            return DetailRoutes.json(out);
        });
    }
}
