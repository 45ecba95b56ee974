/*
 * Part of the server replacement (stands in for the face-swap backend): the paged template photo
 * list (GET api/photos?page=N), the template pictures it names, and the "faceswap" run of POST
 * api/run, which pastes the uploaded face into the chosen template's face and returns it as
 * 00001.jpg. An upload that is no picture has no face: the run fails and the push says so.
 */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CosplayEndpoints implements Endpoints {
    static final int PAGES = 2;
    static final int PER_PAGE = 6;
    static final int WIDTH = 300;
    static final int HEIGHT = 400;
    /** Where each template's face sits. */
    static final Ellipse2D FACE = new Ellipse2D.Double(95, 60, 110, 140);

    @Override
    public void install(AppServer server) {
        server.route("GET", "api/photos", request -> {
            int page = Integer.parseInt(request.query.getOrDefault("page", "0"));
            List<Map<String, Object>> photos = new ArrayList<>();
            for (int i = 0; page < PAGES && i < PER_PAGE; i++) {
                int n = page * PER_PAGE + i;
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("photo_url", server.baseUrl() + "cosplay/templates/" + n + ".jpg");
                photo.put("photo_thumb_url", server.baseUrl() + "cosplay/thumbs/" + n + ".jpg");
                photos.add(photo);
            }
            return AppServer.Reply.json(photos);
        });
        server.route("GET", "cosplay/templates/", request ->
                new AppServer.Reply(200, "image/jpeg", jpeg(template(number(request.path)), 1)));
        server.route("GET", "cosplay/thumbs/", request ->
                new AppServer.Reply(200, "image/jpeg", jpeg(template(number(request.path)), 2)));
        server.onRun("faceswap", (request, input) -> {
            Object url = request.containsKey("template_url") ? request.get("template_url") : request.get("target_id");
            BufferedImage face = input == null ? null : ImageIO.read(new ByteArrayInputStream(input));
            if (face == null) throw new IOException("no face detected");
            BufferedImage result = template(number(String.valueOf(url)));
            Graphics2D g = result.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.setClip(FACE);
            int side = Math.min(face.getWidth(), face.getHeight());
            g.drawImage(face.getSubimage((face.getWidth() - side) / 2, (face.getHeight() - side) / 2, side, side),
                    (int) FACE.getX(), (int) FACE.getY(), (int) FACE.getWidth(), (int) FACE.getHeight(), null);
            g.dispose();
            return Collections.singletonMap("00001.jpg", jpeg(result, 1));
        });
    }

    /** The template number at the end of a path or URL ("…/7.jpg" is 7; anything else 0). */
    static int number(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".jpg", "");
        return name.matches("\\d+") ? Integer.parseInt(name) : 0;
    }

    /** Template n: a costume in its own colour on its own background, with a plain face. */
    static BufferedImage template(int n) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor(n / 12f, 0.35f, 0.9f));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(Color.getHSBColor((n / 12f + 0.5f) % 1, 0.7f, 0.6f));
        g.fillRoundRect(40, 210, 220, 220, 80, 80);
        g.setColor(new Color(236, 190, 160));
        g.fill(FACE);
        g.setColor(Color.getHSBColor((n / 12f + 0.25f) % 1, 0.8f, 0.5f));
        g.fillArc(85, 35, 130, 90, 0, 180);
        g.dispose();
        return image;
    }

    static byte[] jpeg(BufferedImage image, int shrink) throws IOException {
        BufferedImage out = image;
        if (shrink > 1) {
            out = new BufferedImage(WIDTH / shrink, HEIGHT / shrink, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(image, 0, 0, out.getWidth(), out.getHeight(), null);
            g.dispose();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        return bytes.toByteArray();
    }
}
