/*
 * HTTP plumbing the gateway stand-ins (standin.wxpay.WeChatPay, standin.boc.BocGateway, standin.unionpay.UnionPayGateway,
 * standin.wechat.WeChatApi) share: a JDK HttpServer on 127.0.0.1 whose routes answer the request body (and query).
 */
package standin;

import cn.hutool.http.HttpUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Http {

    /** answers the body of a request; an exception answers 400 with its message */
    public interface Route {
        String answer(String body) throws Exception;
    }

    /** answers the query parameters and the body of a request */
    public interface QueryRoute {
        String answer(Map<String, String> query, String body) throws Exception;
    }

    private Http() {
    }

    /** starts a server on 127.0.0.1:port with the routes (path to route) */
    public static HttpServer start(int port, Map<String, Route> routes) throws IOException {
        Map<String, QueryRoute> queryRoutes = new HashMap<>();
        routes.forEach((path, route) -> queryRoutes.put(path, (query, body) -> route.answer(body)));
        return serve(port, queryRoutes);
    }

    /** starts a server on 127.0.0.1:port with routes that read the query too (path to route) */
    public static HttpServer serve(int port, Map<String, QueryRoute> routes) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        routes.forEach((path, route) -> server.createContext(path, exchange -> {
            int status = 200;
            String answer;
            try {
                answer = route.answer(HttpUtil.decodeParamMap(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8),
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                status = 400;
                answer = String.valueOf(e.getMessage());
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    (answer.startsWith("<html") ? "text/html" : answer.startsWith("{") ? "application/json" : "text/xml") + ";charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }));
        server.start();
        return server;
    }
}
