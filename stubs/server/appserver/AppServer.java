package appserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.scottyab.aescrypt.AESCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;

import belvinor.pplic.ation.Cmn.AesCipher;

/**
 * Stand-in for the app's server (stubs/, not the real server): the ten scripts of AppConstants on
 * 127.0.0.1, at a free port or the one the system property appserver.port gives. State lives in
 * memory for the server's life, seeded from stubs/server/data.json; data is that state.
 *
 * A request is a form POST whose field anro holds {"nnp": the request's key encrypted with the
 * ssn, "ddp": the request's JSON fields encrypted with that key} (AesCipher). A reply is plain
 * JSON. The server owns this machine's secrets for the app and publishes them as the system
 * properties that the ndktest stand-in returns: ndktest.sixteendigit (the ssn),
 * ndktest.keyunique, and ndktest.aeskey and ndktest.root, from which splshAct's CryptoHelper
 * recovers the base URL.
 */
public class AppServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public final ObjectNode data;
    private final String ssn = random(16);
    private final String baseUrl;
    private final HttpServer http;

    public static AppServer start() throws Exception {
        return new AppServer(Integer.getInteger("appserver.port", 0));
    }

    private AppServer(int port) throws Exception {
        data = (ObjectNode) JSON.readTree(new File("stubs/server/data.json"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String password = random(24);
        Base64.Encoder urlSafe = Base64.getUrlEncoder();
        System.setProperty("ndktest.sixteendigit", ssn);
        System.setProperty("ndktest.keyunique", random(16));
        System.setProperty("ndktest.aeskey", urlSafe.encodeToString(password.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ndktest.root", urlSafe.encodeToString(
                AESCrypt.encrypt(password, baseUrl).getBytes(StandardCharsets.UTF_8)));
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        if (path.startsWith("logos/")) {
            File logo = new File("stubs/server", path);
            if (!logo.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            body = Files.readAllBytes(logo.toPath());
        } else {
            JsonNode reply;
            try {
                reply = answer(path, readRequest(exchange));
            } catch (Exception e) {
                reply = refusal("The request could not be read");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            body = JSON.writeValueAsBytes(reply);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, String> readRequest(HttpExchange exchange) throws Exception {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : form.split("&")) {
            if (field.startsWith("anro=")) {
                JsonNode payload = JSON.readTree(URLDecoder.decode(field.substring(5), "UTF-8"));
                String key = AesCipher.decrypt(payload.get("nnp").asText(), ssn);
                String fields = AesCipher.decrypt(payload.get("ddp").asText(), key);
                return JSON.readValue(fields, JSON.getTypeFactory().constructMapType(Map.class, String.class, String.class));
            }
        }
        throw new IllegalArgumentException("no anro field");
    }

    private JsonNode answer(String script, Map<String, String> request) {
        switch (script) {
            case "ads_account.php":
                return ((ObjectNode) data.get("settings").deepCopy()).put("Success", "true");
            case "registration.php":
                return register(request);
            case "login.php":
                return login(request);
            case "application_task_list.php":
                return success().set("data", withLogoUrls(data.get("tasks")));
            case "application_list.php":
                return success().set("data", withLogoUrls(data.get("more_apps")));
            case "notification.php":
                return success().set("notification", data.get("notifications"));
        }
        ObjectNode user = findUser(request.values());
        if (user == null) {
            return refusal("Unknown user");
        }
        switch (script) {
            case "earning_count.php":
                return success().put("current_balance", user.get("current_balance").asText());
            case "recharge_request.php":
                return recharge(user, request);
            case "recharge_history.php":
                return success().set("Data", user.withArray("history"));
            case "my_team.php":
                ArrayNode team = JSON.createArrayNode();
                for (JsonNode member : data.get("users")) {
                    if (member.get("ref_number_from").asText().equals(user.get("ref_code").asText())) {
                        team.addObject().put("name", member.get("name").asText());
                    }
                }
                return success().set("Data", team);
            default:
                return refusal("Unknown script " + script);
        }
    }

    private JsonNode register(Map<String, String> request) {
        String number = request.get("txtnumber");
        if (userWith("contact", number) != null) {
            return refusal("This mobile number is already registered");
        }
        if (userWith("ref_code", request.get("ref_number_from")) == null) {
            return refusal("Invalid referral code");
        }
        ArrayNode users = data.withArray("users");
        String uid = String.valueOf(1001 + users.size());
        users.addObject()
                .put("uid", uid)
                .put("name", request.get("txtname"))
                .put("contact", number)
                .put("password", request.get("txtpass"))
                .put("ref_code", request.get("txtname").replaceAll("\\W", "").toUpperCase() + uid)
                .put("ref_number_from", request.get("ref_number_from"))
                .put("current_balance", "0")
                .putArray("history");
        return success().put("Message", "Registration successful");
    }

    private JsonNode login(Map<String, String> request) {
        ObjectNode user = userWith("contact", request.get("usercontact"));
        if (user == null || !user.get("password").asText().equals(request.get("userpassword"))) {
            return refusal("Wrong mobile number or password");
        }
        return success()
                .put("UserId", user.get("uid").asText())
                .put("name", user.get("name").asText())
                .put("ref_code", user.get("ref_code").asText())
                .put("Message", "Login successful");
    }

    private JsonNode recharge(ObjectNode user, Map<String, String> request) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.get("amount"));
        } catch (RuntimeException e) {
            return refusal("Enter a valid amount");
        }
        BigDecimal balance = new BigDecimal(user.get("current_balance").asText());
        if (amount.signum() <= 0) {
            return refusal("Enter a valid amount");
        }
        if (amount.compareTo(balance) > 0) {
            return refusal("The amount is above your balance");
        }
        user.put("current_balance", balance.subtract(amount).toPlainString());
        user.withArray("history").addObject()
                .put("name", user.get("name").asText())
                .put("contact", request.get("contact"))
                .put("amount", amount.toPlainString())
                .put("date", LocalDate.now().toString())
                .put("status", "Pending")
                .put("method", request.get("method"));
        return success().put("Msg", "Recharge request received");
    }

    /**
     * The screens send the uid, or md5(uid + name), among the request's values; the key names
     * they use are not reliable, so the user is found by value. The signature is looked for first,
     * since other values (a method, an amount) may equal some uid.
     */
    private ObjectNode findUser(Collection<String> values) {
        for (JsonNode user : data.get("users")) {
            if (values.contains(md5(user.get("uid").asText() + user.get("name").asText()))) {
                return (ObjectNode) user;
            }
        }
        for (JsonNode user : data.get("users")) {
            if (values.contains(user.get("uid").asText())) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    private ObjectNode userWith(String field, String value) {
        for (JsonNode user : data.get("users")) {
            if (user.get(field).asText().equals(value)) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    private JsonNode withLogoUrls(JsonNode entries) {
        ArrayNode copy = entries.deepCopy();
        for (JsonNode entry : copy) {
            ((ObjectNode) entry).put("logo", baseUrl + entry.get("logo").asText());
        }
        return copy;
    }

    private static ObjectNode success() {
        return JSON.createObjectNode().put("Success", "true");
    }

    /** Message or Msg, whichever the reply's class reads. */
    private static ObjectNode refusal(String message) {
        return JSON.createObjectNode().put("Success", "false").put("Message", message).put("Msg", message);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String random(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return text.toString();
    }
}
