/*
 * Part of the server replacement (stands in for the app's backend): the image creator's image and
 * prompt APIs. POST v1/images/generations draws a picture from the prompt; POST v1/images/edits
 * (multipart image, mask, prompt) fills the part of the photo the mask erased with a picture drawn
 * from the prompt; POST v1/images/variations (multipart image) mirrors and recolours the photo.
 * Each answers {created, data: [{url}]} with the result served under files/. GET v1/gen_prompts and
 * v1/edit_prompts list ready prompts whose thumbnails (and, for generation, results) are drawn from
 * the prompt text.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ImageEndpoints implements Endpoints {

    static final String[] GEN_PROMPTS = {
        "A lighthouse on a cliff at sunset, oil painting",
        "A cat astronaut floating over the moon",
        "A cozy cabin in a snowy forest at night",
        "A futuristic city with flying cars, neon lights",
    };

    static final String[] EDIT_PROMPTS = {
        "A bouquet of red roses",
        "A pair of sunglasses",
        "A rainbow in the sky",
    };

    @Override
    public void install(AppServer server) {
        server.route("POST", "v1/images/generations", request -> {
            Map<String, Object> body = request.json();
            int size = size(String.valueOf(body.get("size")));
            return result(server, Images.drawn(String.valueOf(body.get("prompt")), size, size));
        });
        server.route("POST", "v1/images/edits", request -> {
            Map<String, byte[]> parts = multipart(request.body);
            BufferedImage image = Images.read(parts.get("image"));
            // Read as stored: Images.read would drop the alpha that marks the erased part.
            BufferedImage mask = ImageIO.read(new ByteArrayInputStream(parts.get("mask")));
            String prompt = new String(parts.get("prompt"), StandardCharsets.UTF_8);
            return result(server, edit(image, mask, prompt));
        });
        server.route("POST", "v1/images/variations", request -> {
            Map<String, byte[]> parts = multipart(request.body);
            return result(server, variation(Images.read(parts.get("image"))));
        });
        server.route("GET", "v1/gen_prompts", request -> AppServer.Reply.json(prompts(server, GEN_PROMPTS, true)));
        server.route("GET", "v1/edit_prompts", request -> AppServer.Reply.json(prompts(server, EDIT_PROMPTS, false)));
    }

    private static AppServer.Reply result(AppServer server, BufferedImage image) throws java.io.IOException {
        String url = server.serve("images/" + UUID.randomUUID() + ".png", "image/png", Images.png(image));
        Map<String, Object> picture = new LinkedHashMap<>();
        picture.put("url", url);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("created", (int) (System.currentTimeMillis() / 1000));
        answer.put("data", List.of(picture));
        return AppServer.Reply.json(answer);
    }

    private static List<Map<String, Object>> prompts(AppServer server, String[] texts, boolean withResult)
            throws java.io.IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            String name = (withResult ? "gen" : "edit") + "_prompt_" + i;
            Map<String, Object> prompt = new LinkedHashMap<>();
            prompt.put("prompt", texts[i]);
            prompt.put("thumb", server.serve(name + "_thumb.png", "image/png", Images.png(Images.drawn(texts[i], 160, 160))));
            if (withResult) {
                prompt.put("result", server.serve(name + ".png", "image/png", Images.png(Images.drawn(texts[i], 512, 512))));
            }
            list.add(prompt);
        }
        return list;
    }

    /** "512x512" gives 512; anything else the API's smallest size. */
    static int size(String size) {
        String[] wh = size.split("x");
        try {
            return Math.max(64, Math.min(1024, Integer.parseInt(wh[0])));
        } catch (NumberFormatException e) {
            return 256;
        }
    }

    /** Where the mask is transparent, the picture drawn from the prompt shows through. */
    static BufferedImage edit(BufferedImage image, BufferedImage mask, String prompt) {
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage fill = Images.drawn(prompt, w, h);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int mx = x * mask.getWidth() / w;
                int my = y * mask.getHeight() / h;
                boolean erased = (mask.getRGB(mx, my) >>> 24) < 128;
                out.setRGB(x, y, erased ? fill.getRGB(x, y) : image.getRGB(x, y));
            }
        }
        return out;
    }

    /** The photo mirrored and recoloured by a hue that follows its own pixels. */
    static BufferedImage variation(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage mirrored = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        long sum = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                sum += p & 0xffffff;
                mirrored.setRGB(w - 1 - x, y, p);
            }
        }
        Color tint = Color.getHSBColor((sum % 360) / 360f, 0.6f, 0.9f);
        return Images.tint(mirrored, tint, 0.3f);
    }

    /** The parts of a multipart/form-data body by name; the boundary is the body's first line. */
    static Map<String, byte[]> multipart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, text.indexOf("\r\n"));
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int at = 0;
        while (true) {
            int start = text.indexOf(boundary, at);
            int next = text.indexOf(boundary, start + boundary.length());
            if (start < 0 || next < 0) break;
            String part = text.substring(start + boundary.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            parts.put(name, part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1));
            at = next;
        }
        return parts;
    }
}
