package com.tallera;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import standin.bdc.RegistrationSystem;
import standin.faceid.FaceidService;
import standin.jyxt.TradingSystem;
import standin.otherbdc.OtherRegistrationSystem;
import standin.sms.SmsGateway;
import standin.boc.BocGateway;
import standin.unionpay.UnionPayGateway;
import standin.wechat.WeChatApi;
import standin.wxpay.WeChatPay;
import standin.tax.TaxSystem;
import standin.zww.GovernmentNetwork;
import standin.ehbpay.EpayPlatform;
import standin.marriage.MarriageRegistry;
import standin.bank.ClearingBank;

/**
 * Starts the program once per test run as Main does (embedded Tomcat, the real web.xml and Spring XML),
 * on a free port, and calls it over HTTP. The registration-system stand-in is started first, on the port
 * the seed data names, and the payment gateway, tax-system, government-network and WeChat API stand-ins on the
 * ports the settings name. The scheduled jobs Quartz, QuartzBillFileDown and QuartzAnQingFlowCancelSw get short crons;
 * QuartzGsgg is closed (NEED_CLOSED_QUARTZS).
 */
public final class AppFixture {

    private static String baseUrl;

    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    private AppFixture() {
    }

    /**
     * Starts everything on the first call only; later calls return the cached address. It is
     * synchronized so concurrent callers cannot start the app twice.
     */
    public static synchronized String baseUrl() throws Exception {
        if (baseUrl == null) {
            int port;
            // Port 0 lets the OS pick a free port. The socket is closed again so that Main can
            // bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // The external services start before Main, on their fixed default ports, so they
            // already answer when the app's first requests and scheduled jobs reach them.
            RegistrationSystem.start(RegistrationSystem.DEFAULT_PORT);
            FaceidService.start(FaceidService.DEFAULT_PORT);
            SmsGateway.start(SmsGateway.DEFAULT_PORT);
            WeChatPay.start(WeChatPay.DEFAULT_PORT);
            BocGateway.start(BocGateway.DEFAULT_PORT);
            UnionPayGateway.start(UnionPayGateway.DEFAULT_PORT);
            TaxSystem.start(TaxSystem.DEFAULT_PORT);
            GovernmentNetwork.start(GovernmentNetwork.DEFAULT_PORT);
            WeChatApi.start(WeChatApi.DEFAULT_PORT);
            OtherRegistrationSystem.start(OtherRegistrationSystem.DEFAULT_PORT);
            EpayPlatform.start(EpayPlatform.DEFAULT_PORT);
            MarriageRegistry.start(MarriageRegistry.DEFAULT_PORT);
            ClearingBank.start(ClearingBank.DEFAULT_PORT);
            TradingSystem.start(TradingSystem.DEFAULT_PORT);
            // These properties must be set before Main.start, which reads them while starting. The
            // short crons make the jobs run within seconds during a test.
            System.setProperty("cron.Quartz", "0/2 * * * * ?");
            System.setProperty("cron.QuartzBillFileDown", "1/2 * * * * ?");
            System.setProperty("cron.QuartzAnQingFlowCancelSw", "0/3 * * * * ?");
            // QuartzGsgg does not run at all in tests.
            System.setProperty("NEED_CLOSED_QUARTZS", "QuartzGsgg");
            Main.start(port);
            baseUrl = "http://127.0.0.1:" + port;
        }
        return baseUrl;
    }

    public static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    public static HttpResponse<String> get(String path) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(baseUrl() + path)));
    }

    /** POST /api with the API name and its business data */
    public static JSONObject api(String name, Map<String, ?> data) throws Exception {
        // The business data travels as a JSON string inside the outer JSON, not as a nested
        // object, e.g. {"name":"x","data":"{\"a\":1}"}.
        String body = JSON.toJSONString(Map.of("name", name, "data", JSON.toJSONString(data)));
        return JSON.parseObject(send(HttpRequest.newBuilder(URI.create(baseUrl() + "/api"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body))).body());
    }
}
