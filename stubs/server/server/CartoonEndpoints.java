/*
 * Part of the server replacement (stands in for the app's backend): cartoon. POST api/run with app
 * "cartoonizer" turns the uploaded photo into a cartoon (flat colours and dark outlines).
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CartoonEndpoints implements Endpoints {

    @Override
    public void install(AppServer server) {
        server.onRun("cartoonizer", (request, input) -> {
            Map<String, byte[]> files = new LinkedHashMap<>();
            files.put("00001.jpg", Images.jpeg(Images.outlines(Images.posterize(Images.read(input), 5), 60)));
            return files;
        });
    }
}
