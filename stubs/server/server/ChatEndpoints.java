/*
 * Part of the server replacement (stands in for the app's backend): the chat assistant and its
 * token service. POST api/chat_token issues an access token; POST api/chat takes that token as its
 * bearer token (with the app package and device id headers) and a ChatRequest body
 * {prompt, threadId, newThread}, and answers with newline-delimited JSON lines
 * {threadId, timestamp, message}: the reply, composed from the prompt, one word per line.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatEndpoints implements Endpoints {

    /** The word-limit sentence the app appends to the user's text: "... at most N words." */
    private static final Pattern WORD_LIMIT = Pattern.compile("(?:^|\\. )([^.]*?(\\d+) words\\.?)\\s*$");

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Turns taken so far in each thread. */
    private final Map<String, Integer> threads = new ConcurrentHashMap<>();

    @Override
    public void install(AppServer server) {
        server.route("POST", "api/chat_token", request -> {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("token", token);
            answer.put("expires_in", 3600);
            return AppServer.Reply.json(answer);
        });
        server.route("POST", "api/chat", this::chat);
    }

    private AppServer.Reply chat(AppServer.Request request) {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")
                || !tokens.contains(authorization.substring("Bearer ".length()))) {
            return AppServer.Reply.error(401, "unknown token");
        }
        if (isBlank(request.header("X-App-Package")) || isBlank(request.header("X-Device-Id"))) {
            return AppServer.Reply.error(400, "no app package or device id");
        }
        Map<String, Object> body = request.json();
        String prompt = body.get("prompt") == null ? "" : body.get("prompt").toString().trim();
        if (prompt.isEmpty()) return AppServer.Reply.error(400, "empty prompt");

        Object asked = body.get("threadId");
        String threadId = asked == null || Boolean.TRUE.equals(body.get("newThread")) || !threads.containsKey(asked.toString())
                ? UUID.randomUUID().toString() : asked.toString();
        int turn = threads.merge(threadId, 1, Integer::sum);

        // The user's text, without the app's word-limit sentence; that limit caps the reply.
        String text = prompt;
        int limit = Integer.MAX_VALUE;
        Matcher matcher = WORD_LIMIT.matcher(prompt);
        if (matcher.find()) {
            text = prompt.substring(0, matcher.start(1)).replaceAll("[.\\s]+$", "");
            limit = Integer.parseInt(matcher.group(2));
        }
        String[] words = text.isEmpty() ? new String[0] : text.split("\\s+");
        String reply = "You wrote " + words.length + (words.length == 1 ? " word" : " words") + ": \""
                + text + "\". Backwards it reads \"" + new StringBuilder(text).reverse() + "\". This is message "
                + turn + " of our chat.";

        List<String> pieces = new ArrayList<>();
        for (String word : reply.split(" ")) {
            if (pieces.size() == limit) break;
            pieces.add(pieces.isEmpty() ? word : " " + word);
        }
        StringBuilder lines = new StringBuilder();
        for (String piece : pieces) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("threadId", threadId);
            line.put("timestamp", String.valueOf(System.currentTimeMillis()));
            line.put("message", piece);
            lines.append(Json.write(line)).append('\n');
        }
        return new AppServer.Reply(200, "application/x-ndjson", lines.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
