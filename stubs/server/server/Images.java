/*
 * Part of the server replacement (stands in for the app's backend): reading, drawing, transforming
 * and writing images with the JDK (java.awt, javax.imageio), for the feature endpoints.
 */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public final class Images {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Images() {
    }

    /** Decodes an uploaded image (JPEG, PNG, ...). */
    public static BufferedImage read(byte[] bytes) throws IOException {
        if (bytes == null) throw new IOException("no image uploaded");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) throw new IOException("not an image");
        return rgb(image, image.getWidth(), image.getHeight());
    }

    public static byte[] jpeg(BufferedImage image) throws IOException {
        return write(image, "jpg");
    }

    public static byte[] png(BufferedImage image) throws IOException {
        return write(image, "png");
    }

    private static byte[] write(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** The image scaled to w x h, as plain RGB. */
    public static BufferedImage rgb(BufferedImage image, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    /** A picture drawn from a name (a style or template id): its colours and shapes follow the name. */
    public static BufferedImage drawn(String name, int w, int h) {
        int seed = name.hashCode();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        float hue = (seed & 0xff) / 255f;
        g.setPaint(new java.awt.GradientPaint(0, 0, Color.getHSBColor(hue, 0.5f, 0.95f), w, h, Color.getHSBColor(hue + 0.3f, 0.7f, 0.5f)));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 6; i++) {
            int s = seed * 31 + i * 7919;
            g.setColor(Color.getHSBColor(hue + i * 0.13f, 0.8f, 0.9f));
            int r = w / 8 + Math.floorMod(s, w / 4);
            g.fillOval(Math.floorMod(s >> 3, w) - r / 2, Math.floorMod(s >> 7, h) - r / 2, r, r);
        }
        g.setColor(Color.WHITE);
        g.drawString(name, 8, h - 10);
        g.dispose();
        return out;
    }

    /** Fewer colour levels per channel (a poster or paint look). */
    public static BufferedImage posterize(BufferedImage image, int levels) {
        BufferedImage out = copy(image);
        int step = 256 / levels;
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = out.getRGB(x, y);
                int r = ((p >> 16 & 0xff) / step) * step + step / 2;
                int gr = ((p >> 8 & 0xff) / step) * step + step / 2;
                int b = ((p & 0xff) / step) * step + step / 2;
                out.setRGB(x, y, clamp(r) << 16 | clamp(gr) << 8 | clamp(b));
            }
        }
        return out;
    }

    /** Dark outlines where the brightness changes sharply (a drawn look), over the image. */
    public static BufferedImage outlines(BufferedImage image, int threshold) {
        BufferedImage out = copy(image);
        for (int y = 1; y < image.getHeight() - 1; y++) {
            for (int x = 1; x < image.getWidth() - 1; x++) {
                int gx = luma(image.getRGB(x + 1, y)) - luma(image.getRGB(x - 1, y));
                int gy = luma(image.getRGB(x, y + 1)) - luma(image.getRGB(x, y - 1));
                if (Math.abs(gx) + Math.abs(gy) > threshold) out.setRGB(x, y, 0x202020);
            }
        }
        return out;
    }

    /** Each channel mixed toward a colour by the given share (0..1). */
    public static BufferedImage tint(BufferedImage image, Color color, float share) {
        BufferedImage out = copy(image);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = out.getRGB(x, y);
                int r = (int) ((p >> 16 & 0xff) * (1 - share) + color.getRed() * share);
                int g = (int) ((p >> 8 & 0xff) * (1 - share) + color.getGreen() * share);
                int b = (int) ((p & 0xff) * (1 - share) + color.getBlue() * share);
                out.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        return out;
    }

    /** A cross-fade: share 0 gives a, 1 gives b (same size). */
    public static BufferedImage blend(BufferedImage a, BufferedImage b, float share) {
        BufferedImage out = copy(a);
        BufferedImage other = rgb(b, a.getWidth(), a.getHeight());
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = a.getRGB(x, y);
                int q = other.getRGB(x, y);
                int r = (int) ((p >> 16 & 0xff) * (1 - share) + (q >> 16 & 0xff) * share);
                int g = (int) ((p >> 8 & 0xff) * (1 - share) + (q >> 8 & 0xff) * share);
                int bl = (int) ((p & 0xff) * (1 - share) + (q & 0xff) * share);
                out.setRGB(x, y, r << 16 | g << 8 | bl);
            }
        }
        return out;
    }

    public static BufferedImage copy(BufferedImage image) {
        return rgb(image, image.getWidth(), image.getHeight());
    }

    private static int luma(int p) {
        return ((p >> 16 & 0xff) * 3 + (p >> 8 & 0xff) * 6 + (p & 0xff)) / 10;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
