/*
 * Part of the server replacement (stands in for the app's backend): AI paintings. POST api/run
 * with app "artMe" paints the uploaded photo in the request's style_id, one of the eight styles
 * that the app's style screen lists.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PaintingEndpoints implements Endpoints {

    @Override
    public void install(AppServer server) {
        server.onRun("artMe", (request, input) -> {
            Object styleId = request.get("style_id");
            Map<String, byte[]> files = new LinkedHashMap<>();
            files.put("00001.jpg", Images.jpeg(paint(String.valueOf(styleId), Images.read(input))));
            return files;
        });
    }

    /** The photo painted in one style. */
    static BufferedImage paint(String style, BufferedImage photo) {
        switch (style) {
            case "antimonocromatismo": return Images.posterize(Images.tint(photo, new Color(0xFF3080), 0.2f), 3);
            case "asheville": return Images.tint(Images.posterize(photo, 6), new Color(0xE0A060), 0.25f);
            case "brushstrokes": return Images.tint(Images.posterize(photo, 8), new Color(0x7090E0), 0.3f);
            case "contrast_of_forms": return Images.outlines(Images.tint(photo, Color.GRAY, 0.6f), 50);
            case "en_campo_gris": return Images.tint(Images.posterize(photo, 5), Color.GRAY, 0.5f);
            case "flower_of_life": return Images.outlines(Images.tint(photo, new Color(0x200040), 0.7f), 30);
            case "goeritz": return Images.tint(Images.posterize(photo, 4), new Color(0x30A050), 0.35f);
            case "impronte_d_artista": return Images.outlines(Images.tint(photo, Color.WHITE, 0.85f), 40);
            default: throw new IllegalArgumentException("unknown style " + style);
        }
    }
}
