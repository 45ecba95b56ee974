/*
 * Part of the server replacement (stands in for the app's backend): portrait maker. GET
 * api/dest?category=handpaint lists the hand-painted portraits ({id, url}, drawn here and served);
 * POST api/run with app "portraitstylizer" and cmd "mix" morphs the uploaded photo into the chosen
 * portrait (dest) and returns the frames 00001.jpg .. 00012.jpg.
 */
package server;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PortraitEndpoints implements Endpoints {

    static final int DESTINATIONS = 8;
    static final int FRAMES = 12;

    @Override
    public void install(AppServer server) {
        server.onDest("handpaint", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < DESTINATIONS; i++) {
                Map<String, Object> destination = new LinkedHashMap<>();
                destination.put("id", "handpaint_" + i);
                destination.put("url", server.baseUrl() + "files/handpaint/handpaint_" + i + ".jpg");
                list.add(destination);
            }
            return list;
        });
        server.route("GET", "files/handpaint/", request ->
                new AppServer.Reply(200, "image/jpeg", Images.jpeg(portrait(request.path.replaceAll(".*/|\\.jpg$", "")))));
        server.onRun("portraitstylizer", (request, input) -> {
            if (!"mix".equals(request.get("cmd"))) throw new IllegalArgumentException("unknown cmd " + request.get("cmd"));
            BufferedImage photo = Images.read(input);
            BufferedImage portrait = portrait(String.valueOf(request.get("dest")));
            BufferedImage start = Images.rgb(photo, portrait.getWidth(), portrait.getHeight());
            Map<String, byte[]> frames = new LinkedHashMap<>();
            for (int i = 0; i < FRAMES; i++) {
                frames.put(String.format("%05d.jpg", i + 1), Images.jpeg(Images.blend(start, portrait, i / (FRAMES - 1f))));
            }
            return frames;
        });
    }

    /** A hand-painted portrait drawn from its id. */
    static BufferedImage portrait(String id) {
        if (!id.startsWith("handpaint_")) throw new IllegalArgumentException("unknown destination " + id);
        return Images.outlines(Images.posterize(Images.drawn(id, 360, 480), 4), 40);
    }
}
