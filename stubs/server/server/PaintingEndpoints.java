/*
 * Part of the server replacement (stands in for the app's backend): AI paintings. GET
 * api/dest?category=artme lists the painting styles ({id, url, thumbnail}, both images drawn here
 * and served); POST api/run with app "artMe" paints the uploaded photo in the request's style_id.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PaintingEndpoints implements Endpoints {

    static final String[] STYLES = {"asheville", "monet", "sketch", "popart", "neon", "noir"};

    private List<Map<String, Object>> styles;

    @Override
    public void install(AppServer server) {
        server.onDest("artme", request -> styles(server));
        server.onRun("artMe", (request, input) -> {
            Object styleId = request.get("style_id");
            Map<String, byte[]> files = new LinkedHashMap<>();
            files.put("00001.jpg", Images.jpeg(paint(String.valueOf(styleId), Images.read(input))));
            return files;
        });
    }

    /** The styles, with their sample images drawn and served on first use. */
    private synchronized List<Map<String, Object>> styles(AppServer server) throws java.io.IOException {
        if (styles != null) return styles;
        List<Map<String, Object>> list = new ArrayList<>();
        BufferedImage sample = Images.drawn("sample", 480, 480);
        for (String id : STYLES) {
            BufferedImage painted = paint(id, sample);
            Map<String, Object> style = new LinkedHashMap<>();
            style.put("id", id);
            style.put("url", server.serve("artme/" + id + ".jpg", "image/jpeg", Images.jpeg(painted)));
            style.put("thumbnail", server.serve("artme/" + id + "_thumb.png", "image/png", Images.png(Images.rgb(painted, 160, 160))));
            list.add(style);
        }
        styles = list;
        return styles;
    }

    /** The photo painted in one style. */
    static BufferedImage paint(String style, BufferedImage photo) {
        switch (style) {
            case "asheville": return Images.tint(Images.posterize(photo, 6), new Color(0xE0A060), 0.25f);
            case "monet": return Images.tint(Images.posterize(photo, 8), new Color(0x7090E0), 0.3f);
            case "sketch": return Images.outlines(Images.tint(photo, Color.WHITE, 0.85f), 40);
            case "popart": return Images.posterize(Images.tint(photo, new Color(0xFF3080), 0.2f), 3);
            case "neon": return Images.outlines(Images.tint(photo, new Color(0x200040), 0.7f), 30);
            case "noir": return Images.outlines(Images.tint(photo, Color.GRAY, 0.6f), 50);
            default: throw new IllegalArgumentException("unknown style " + style);
        }
    }
}
