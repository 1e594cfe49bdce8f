// Server replacement: a stand-in for the delivery platform's API, which cannot be had here.
// It answers the app's ApiInterface calls (POST /api/<methodName>) from state loaded from a JSON
// data file (stubs/data.json), kept in memory and changed by the calls.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final String[] METHODS = {"login", "forgotPassword", "getAppSettingDetail",
            "getVehicleDetail", "selectVehicle", "addVehicle", "updateVehicle", "getAllDocument",
            "uploadDocument", "getBankDetail", "deleteBankDetail", "selectBankDetail",
            "addBankDetail", "getCards", "selectCard", "deleteCard",
            "getActiveOrders", "getInvoice", "setShowInvoice", "setFeedbackUser", "setFeedbackStore",
            "getPendingOrders", "setOrderStatus",
            "getDailyEarning", "getOrderHistory", "getOrderDetail", "getWalletHistory", "getWalletTransaction", "cancelWithdrawalRequest",
            "updateProfile", "getCountries", "getCities"};
    private static final String[] VEHICLE_FIELDS = {"vehicle_name", "vehicle_model",
            "vehicle_plate_no", "vehicle_color", "vehicle_passing_year"};
    private static final String[] PROFILE_FIELDS = {"first_name", "last_name", "email",
            "country_phone_code", "phone", "country_id", "city_id", "address", "zipcode"};
    private static final String[] BANK_FIELDS = {"bank_account_holder_name", "bank_name",
            "account_number", "routing_number"};
    private static final Pattern DAY_TOKEN = Pattern.compile("\\$\\{today(?:-(\\d+))?\\}");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");

    private final Gson gson = new Gson();
    private final String dataFile;
    private HttpServer server;
    private JsonObject data;
    private int sequence;

    private ApiServer(String dataFile) {
        this.dataFile = dataFile;
    }

    public static ApiServer start(int port, String dataFile) {
        ApiServer api = new ApiServer(dataFile);
        api.reload();
        try {
            api.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (final String name : METHODS) {
            api.server.createContext("/api/" + name, exchange -> api.handle(exchange, name));
        }
        api.server.start();
        return api;
    }

    /** Throws away all changes and loads the data file again. */
    public synchronized void reload() {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Matcher m = DAY_TOKEN.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int daysAgo = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
            m.appendReplacement(sb, LocalDate.now().minusDays(daysAgo).toString());
        }
        m.appendTail(sb);
        data = new JsonParser().parse(sb.toString()).getAsJsonObject();
        sequence = 0;
    }

    /** The state in memory (the data file's tree), for tests that change it. */
    public synchronized JsonObject data() {
        return data;
    }

    public static void main(String[] args) {
        String file = args.length > 0 ? args[0] : "stubs/data.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        start(port, file);
        System.out.println("Server replacement listening on http://localhost:" + port + "/api/ with " + file);
    }

    // ---- transport ----

    private void handle(HttpExchange exchange, String name) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                answer = name.equals("uploadDocument") ? uploadDocument(body, contentType)
                        : dispatch(name, body.length == 0 ? new JsonObject()
                        : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = fail(500);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject dispatch(String name, JsonObject b) {
        switch (name) {
            case "login": return login(b);
            case "forgotPassword": return forgotPassword(b);
            case "getAppSettingDetail": return getAppSettingDetail();
            case "getVehicleDetail": return getVehicleDetail(b);
            case "selectVehicle": return selectVehicle(b);
            case "addVehicle": return saveVehicle(b, true);
            case "updateVehicle": return saveVehicle(b, false);
            case "getAllDocument": return getAllDocument(b);
            case "getBankDetail": return getBankDetail(b);
            case "addBankDetail": return addBankDetail(b);
            case "deleteBankDetail": return deleteBankDetail(b);
            case "selectBankDetail": return selectBankDetail(b);
            case "getCards":
            case "selectCard":
            case "deleteCard": return cardAction(b, name);
            case "getActiveOrders": return getActiveOrders(b);
            case "getPendingOrders": return getPendingOrders(b);
            case "setOrderStatus": return setOrderStatus(b);
            case "getInvoice": return getInvoice(b);
            case "setShowInvoice": return setShowInvoice(b);
            case "setFeedbackUser": return setFeedback(b, "user");
            case "setFeedbackStore": return setFeedback(b, "store");
            case "getDailyEarning": return getDailyEarning(b);
            case "getOrderHistory": return getOrderHistory(b);
            case "getOrderDetail": return getOrderDetail(b);
            case "getWalletHistory": return listForCourier(b, "wallet_history", "wallet_history");
            case "getWalletTransaction": return listForCourier(b, "withdrawal_requests", "wallet_request_detail");
            case "cancelWithdrawalRequest": return cancelWithdrawalRequest(b);
            case "updateProfile": return updateProfile(b);
            case "getCountries": return listForSession(b, "countries", list("countries"));
            case "getCities": return listForSession(b, "cities", where("cities", "country_id", str(b, "country_id")));
            default: throw new IllegalArgumentException(name);
        }
    }

    // ---- endpoints ----

    private JsonObject login(JsonObject b) {
        JsonObject provider = null;
        String socialId = str(b, "social_id");
        String login = str(b, "email");
        for (JsonElement e : list("providers")) {
            JsonObject p = e.getAsJsonObject();
            boolean match = "social".equals(str(b, "login_by"))
                    ? hasSocialId(p, socialId)
                    : !login.isEmpty() && (login.equalsIgnoreCase(str(p, "email")) || login.equals(str(p, "phone")))
                    && str(b, "password").equals(str(p, "password"));
            if (match) {
                provider = p;
                break;
            }
        }
        if (provider == null) return fail(401);
        provider.addProperty("server_token", UUID.randomUUID().toString().replace("-", ""));
        provider.addProperty("device_type", str(b, "device_type"));
        provider.addProperty("device_token", str(b, "device_token"));
        provider.addProperty("app_version", str(b, "app_version"));
        return providerAnswer(provider, "Logged in successfully");
    }

    /** The courier as login answers it: the profile without password, with its vehicle and phone rules. */
    private JsonObject providerAnswer(JsonObject provider, String message) {
        JsonObject copy = provider.deepCopy();
        copy.remove("password");
        JsonObject vehicle = find("vehicles", str(provider, "selected_vehicle_id"));
        JsonObject country = find("countries", str(provider, "country_id"));
        JsonObject r = ok(message);
        r.add("provider", copy);
        r.addProperty("is_vehicle_document_uploaded", vehicle != null && bool(vehicle, "is_document_uploaded"));
        r.add("min_phone_number_length", country.get("min_phone_number_length"));
        r.add("max_phone_number_length", country.get("max_phone_number_length"));
        if (vehicle != null && vehicle.getAsJsonArray("vehicle_detail").size() > 0) {
            r.add("vehicle_detail", vehicle.getAsJsonArray("vehicle_detail").get(0));
        }
        return r;
    }

    private JsonObject updateProfile(JsonObject b) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        JsonObject city = find("cities", str(b, "city_id"));
        if (city == null || !str(city, "country_id").equals(str(b, "country_id"))) return fail(404);
        for (String field : PROFILE_FIELDS) {
            p.addProperty(field, str(b, field));
        }
        return providerAnswer(p, "Profile updated");
    }

    /** The rows under key, for a courier with a valid session. */
    private JsonObject listForSession(JsonObject b, String key, JsonArray rows) {
        if (providerCheck(b, "provider_id") == null) return fail(999);
        return ok(key, rows);
    }

    private JsonObject forgotPassword(JsonObject b) {
        for (JsonElement e : list("providers")) {
            if (!str(b, "email").isEmpty() && str(b, "email").equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) {
                return ok("A link to reset the password has been sent to " + str(b, "email"));
            }
        }
        return fail(404);
    }

    private JsonObject getAppSettingDetail() {
        JsonObject r = ok(null);
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("settings").entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    private JsonObject getVehicleDetail(JsonObject b) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        return ok("vehicle_list", where("vehicles", "provider_id", id(p)));
    }

    private JsonObject selectVehicle(JsonObject b) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        JsonObject v = find("vehicles", str(b, "vehicle_id"));
        if (v == null || !id(p).equals(str(v, "provider_id"))) return fail(404);
        if (!bool(v, "is_approved") || str(v, "admin_vehicle_id").isEmpty()) return fail(403);
        p.addProperty("selected_vehicle_id", id(v));
        return ok("Vehicle selected");
    }

    private JsonObject saveVehicle(JsonObject b, boolean add) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        JsonObject v;
        if (add) {
            v = new JsonObject();
            v.addProperty("_id", newId("vehicle"));
            v.addProperty("provider_id", id(p));
            v.addProperty("is_approved", false);
            v.addProperty("admin_vehicle_id", "");
            v.add("vehicle_detail", new JsonArray());
            for (JsonElement e : where("document_types", "type", "9")) {
                JsonObject details = e.getAsJsonObject().deepCopy();
                details.remove("type");
                JsonObject doc = new JsonObject();
                doc.addProperty("_id", newId("document"));
                doc.addProperty("type", 9);
                doc.addProperty("user_id", id(v));
                doc.addProperty("image_url", "");
                doc.addProperty("unique_code", "");
                doc.addProperty("expired_date", "");
                doc.add("document_details", details);
                list("documents").add(doc);
            }
            v.addProperty("is_document_uploaded", mandatoryUploaded(9, id(v)));
            list("vehicles").add(v);
        } else {
            v = find("vehicles", str(b, "vehicle_id"));
            if (v == null || !id(p).equals(str(v, "provider_id"))) return fail(404);
        }
        for (String field : VEHICLE_FIELDS) {
            v.addProperty(field, str(b, field));
        }
        return ok("vehicle", v);
    }

    private JsonObject getAllDocument(JsonObject b) {
        int type = b.get("type").getAsInt();
        JsonObject owner = documentOwner(type, str(b, "id"));
        if (owner == null) return fail(404);
        JsonArray docs = new JsonArray();
        for (JsonElement e : where("documents", "user_id", id(owner))) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) docs.add(e);
        }
        JsonObject r = ok(null);
        r.add("documents", docs);
        r.addProperty("is_document_uploaded", mandatoryUploaded(type, id(owner)));
        return r;
    }

    private JsonObject uploadDocument(byte[] body, String contentType) {
        JsonObject f = new JsonObject();
        byte[] image = null;
        String imageName = "";
        Matcher bm = BOUNDARY.matcher(contentType);
        bm.find();
        String boundary = "--" + bm.group(1);
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(boundary);
        while (pos >= 0 && !s.startsWith("--", pos + boundary.length())) {
            int headerEnd = s.indexOf("\r\n\r\n", pos);
            int next = s.indexOf(boundary, headerEnd);
            String headers = s.substring(pos + boundary.length(), headerEnd);
            byte[] value = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                image = value;
                imageName = fileName;
            } else {
                f.addProperty(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }

        int type = Integer.parseInt(str(f, "type"));
        JsonObject doc = find("documents", str(f, "document_id"));
        JsonObject owner = documentOwner(type, str(f, "id"));
        if (doc == null || owner == null || !id(owner).equals(str(doc, "user_id"))
                || doc.get("type").getAsInt() != type) return fail(404);
        String courierId = type == 9 ? str(owner, "provider_id") : id(owner);
        if (!courierId.equals(str(f, "user_type_id"))) return fail(999);
        if (image != null && image.length > 0) {
            int dot = imageName.lastIndexOf('.');
            String path = "document_images/" + id(doc) + "_" + (++sequence) + (dot >= 0 ? imageName.substring(dot) : ".jpg");
            doc.addProperty("image_url", path);
        }
        if (f.has("unique_code")) doc.addProperty("unique_code", str(f, "unique_code"));
        if (f.has("expired_date")) doc.addProperty("expired_date", str(f, "expired_date"));
        boolean uploaded = mandatoryUploaded(type, id(owner));
        owner.addProperty("is_document_uploaded", uploaded);
        JsonObject r = ok(uploaded ? "All documents uploaded" : "Document saved, mandatory documents are still missing");
        r.add("image_url", doc.get("image_url"));
        r.add("unique_code", doc.get("unique_code"));
        r.add("expired_date", doc.get("expired_date"));
        r.addProperty("is_document_uploaded", uploaded);
        return r;
    }

    private JsonObject getBankDetail(JsonObject b) {
        JsonObject p = providerCheck(b, "bank_holder_id");
        if (p == null) return fail(999);
        return ok("bank_detail", where("bank_details", "bank_holder_id", id(p)));
    }

    private JsonObject addBankDetail(JsonObject b) {
        JsonObject p = providerCheck(b, "bank_holder_id");
        if (p == null) return fail(999);
        JsonObject bank = new JsonObject();
        bank.addProperty("_id", newId("bank_detail"));
        bank.addProperty("bank_holder_id", id(p));
        bank.addProperty("bank_holder_type", 8);
        for (String field : BANK_FIELDS) {
            bank.addProperty(field, str(b, field));
        }
        bank.addProperty("is_selected", false);
        list("bank_details").add(bank);
        return ok("Bank detail added");
    }

    private JsonObject deleteBankDetail(JsonObject b) {
        JsonObject p = find("providers", str(b, "bank_holder_id"));
        if (p == null) return fail(999);
        if (!hasSocialId(p, str(b, "social_id")) && !str(b, "password").equals(str(p, "password"))) return fail(401);
        JsonObject bank = find("bank_details", str(b, "bank_detail_id"));
        if (bank == null || !id(p).equals(str(bank, "bank_holder_id"))) return fail(404);
        list("bank_details").remove(bank);
        return ok("bank_detail", where("bank_details", "bank_holder_id", id(p)));
    }

    private JsonObject selectBankDetail(JsonObject b) {
        JsonObject p = providerCheck(b, "bank_holder_id");
        if (p == null) return fail(999);
        JsonObject bank = find("bank_details", str(b, "bank_detail_id"));
        if (bank == null || !id(p).equals(str(bank, "bank_holder_id"))) return fail(404);
        for (JsonElement e : where("bank_details", "bank_holder_id", id(p))) {
            e.getAsJsonObject().addProperty("is_selected", e == bank);
        }
        return ok("Bank detail selected");
    }

    /** getCards lists the courier's cards; selectCard and deleteCard change card_id first. */
    private JsonObject cardAction(JsonObject b, String name) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        JsonArray cards = where("cards", "user_id", id(p));
        JsonObject card = find("cards", str(b, "card_id"));
        if (!name.equals("getCards") && !cards.contains(card)) return fail(404);
        if (name.equals("selectCard")) {
            for (JsonElement e : cards) {
                e.getAsJsonObject().addProperty("is_default", e == card);
            }
        } else if (name.equals("deleteCard")) {
            list("cards").remove(card);
            cards.remove(card);
        }
        return ok("cards", cards);
    }

    private JsonObject getActiveOrders(JsonObject b) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        JsonArray active = new JsonArray();
        for (JsonElement e : where("orders", "provider_id", id(p))) {
            int status = deliveryStatus(e.getAsJsonObject());
            if ((status >= 11 && status <= 21) || (status == 25 && !bool(e.getAsJsonObject(), "is_provider_show_invoice"))) {
                active.add(e);
            }
        }
        return ok("available_order", active);
    }

    private JsonObject getPendingOrders(JsonObject b) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        JsonArray pending = new JsonArray();
        for (JsonElement e : where("orders", "provider_id", id(p))) {
            if (deliveryStatus(e.getAsJsonObject()) == 9) pending.add(e);
        }
        return ok("available_order", pending);
    }

    /** 9 goes to 11 (accepted) or 111 (rejected); 11 to 21 go one step on; 21 goes to 25, which settles the payment. */
    private JsonObject setOrderStatus(JsonObject b) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        JsonObject order = ownOrder(p, b);
        if (order == null) return fail(404);
        int status = deliveryStatus(order);
        int next = (int) num(b, "delivery_status");
        boolean allowed = status == 9 ? next == 11 || next == 111
                : status >= 11 && status <= 21 && next == (status == 21 ? 25 : status + 2);
        if (!allowed) return fail(409);
        for (JsonElement e : order.getAsJsonArray("order_list")) {
            e.getAsJsonObject().addProperty("delivery_status", next);
        }
        if (next == 25) {
            JsonObject pay = order.getAsJsonObject("order_payment");
            boolean cash = bool(pay, "is_payment_mode_cash");
            double total = round(num(pay, "total_delivery_price") + num(pay, "total_order_price"));
            double due = round(total - num(pay, "promo_payment") - num(pay, "wallet_payment"));
            double paidOrder = cash ? num(pay, "total_order_price") : 0;
            double income = num(pay, "total_provider_income");
            pay.addProperty("total", total);
            pay.addProperty("cash_payment", cash ? due : 0);
            pay.addProperty("card_payment", cash ? 0 : due);
            pay.addProperty("provider_have_cash_payment", cash ? due : 0);
            pay.addProperty("provider_paid_order_payment", paidOrder);
            pay.addProperty("provider_income_set_in_wallet", cash ? round(income - due + paidOrder) : 0);
            pay.addProperty("pay_to_provider", cash ? 0 : income);
            order.addProperty("completed_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")));
        }
        return ok("Delivery status changed");
    }

    private JsonObject getInvoice(JsonObject b) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        JsonObject order = ownOrder(p, b);
        if (order == null) return fail(404);
        JsonObject r = ok(null);
        r.add("payment", order.get("payment"));
        r.add("order_payment", order.get("order_payment"));
        r.add("currency", order.get("currency"));
        return r;
    }

    private JsonObject setShowInvoice(JsonObject b) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        JsonObject order = ownOrder(p, b);
        if (order == null) return fail(404);
        order.addProperty("is_provider_show_invoice", bool(b, "is_provider_show_invoice"));
        return ok("Invoice shown");
    }

    private JsonObject setFeedback(JsonObject b, String to) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        JsonObject order = ownOrder(p, b);
        if (order == null) return fail(404);
        order.add("provider_rating_to_" + to, b.get("provider_rating_to_" + to));
        order.addProperty("provider_review_to_" + to, str(b, "provider_review_to_" + to));
        return ok("Thank you for your feedback");
    }

    private JsonObject getDailyEarning(JsonObject b) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        String day;
        try {
            day = LocalDate.parse(str(b, "start_date"), DateTimeFormatter.ofPattern("yyyy-M-d")).toString();
        } catch (DateTimeParseException e) {
            return fail(400);
        }
        String[] sumKeys = {"total_service_price", "total_admin_tax_price", "total_delivery_price",
                "total_provider_income", "provider_paid_order_payment", "provider_have_cash_payment",
                "provider_income_set_in_wallet", "pay_to_provider", "total_time"};
        double[] sum = new double[sumKeys.length];
        double walletInCash = 0;
        int received = 0, notAnswered = 0, accepted = 0, completed = 0, rejected = 0, cancelled = 0;
        JsonArray payments = new JsonArray();
        for (JsonElement e : where("orders", "provider_id", id(p))) {
            JsonObject order = e.getAsJsonObject();
            int status = deliveryStatus(order);
            if (str(order, "created_at").startsWith(day)) {
                received++;
                if (status == 9) notAnswered++;
                if (status >= 11 && status <= 25) accepted++;
                if (status == 25) completed++;
                if (status == 111) rejected++;
                if (status == 101) cancelled++;
            }
            if (status == 25 && str(order, "completed_at").startsWith(day)) {
                JsonObject pay = order.getAsJsonObject("order_payment");
                payments.add(pay);
                for (int i = 0; i < sumKeys.length; i++) sum[i] += num(pay, sumKeys[i]);
                if (bool(pay, "is_payment_mode_cash")) walletInCash += num(pay, "provider_income_set_in_wallet");
            }
        }
        JsonObject total = new JsonObject();
        total.addProperty("total_service_price", round(sum[0]));
        total.addProperty("total_after_tax_price", round(sum[1]));
        total.addProperty("total_delivery_price", round(sum[2]));
        total.addProperty("total_admin_profit_on_delivery", round(sum[2] - sum[3]));
        total.addProperty("total_provider_profit", round(sum[3]));
        total.addProperty("provider_paid_order_payment", round(sum[4]));
        total.addProperty("provider_have_cash_payment", round(sum[5]));
        total.addProperty("total_provider_have_cash_payment_on_hand", round(sum[5] - sum[4]));
        total.addProperty("total_wallet_income_set_in_cash_order", round(walletInCash));
        total.addProperty("total_wallet_income_set_in_other_order", round(sum[6] - walletInCash));
        total.addProperty("total_wallet_income_set", round(sum[6]));
        total.addProperty("total_earning", round(sum[3]));
        total.addProperty("total_paid", round(sum[3] - sum[7]));
        total.addProperty("pay_to_provider", round(sum[7]));
        JsonObject analytic = new JsonObject();
        analytic.addProperty("total_active_job_time", round(sum[8]));
        analytic.addProperty("received", received);
        analytic.addProperty("not_answered", notAnswered);
        analytic.addProperty("accepted", accepted);
        analytic.addProperty("acception_ratio", ratio(accepted, received));
        analytic.addProperty("completed", completed);
        analytic.addProperty("completed_ratio", ratio(completed, received));
        analytic.addProperty("rejected", rejected);
        analytic.addProperty("rejection_ratio", ratio(rejected, received));
        analytic.addProperty("cancelled", cancelled);
        analytic.addProperty("cancellation_ratio", ratio(cancelled, received));
        JsonObject r = ok(null);
        r.add("currency", p.get("currency"));
        r.add("order_total", total);
        r.add("provider_analytic_daily", analytic);
        r.add("order_payments", payments);
        return r;
    }

    /** The courier's completed (25) and cancelled (101) orders, newest completed_at first. */
    private JsonObject getOrderHistory(JsonObject b) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        List<JsonObject> done = new ArrayList<>();
        for (JsonElement e : where("orders", "provider_id", id(p))) {
            int status = deliveryStatus(e.getAsJsonObject());
            if (status == 25 || status == 101) done.add(e.getAsJsonObject());
        }
        done.sort((x, y) -> str(y, "completed_at").compareTo(str(x, "completed_at")));
        JsonArray history = new JsonArray();
        for (JsonObject order : done) {
            JsonObject first = order.getAsJsonArray("order_list").get(0).getAsJsonObject();
            JsonObject h = new JsonObject();
            for (String key : new String[]{"_id", "unique_id", "completed_at", "currency", "store_detail"}) {
                h.add(key, order.get(key));
            }
            h.add("delivery_status", first.get("delivery_status"));
            h.add("delivery_type", first.get("delivery_type"));
            h.add("total", order.getAsJsonObject("order_payment").get("total"));
            h.add("provider_profit", order.getAsJsonObject("order_payment").get("total_provider_income"));
            history.add(h);
        }
        return ok("order_list", history);
    }

    private JsonObject getOrderDetail(JsonObject b) {
        JsonObject p = providerCheck(b, "provider_id");
        if (p == null) return fail(999);
        JsonObject order = ownOrder(p, b);
        if (order == null) return fail(404);
        JsonObject r = ok(null);
        r.add("currency", order.get("currency"));
        r.add("order_details", order.getAsJsonArray("order_list").get(0).getAsJsonObject().get("order_details"));
        return r;
    }

    private JsonObject listForCourier(JsonObject b, String table, String key) {
        JsonObject p = providerCheck(b, "id");
        if (p == null) return fail(999);
        JsonArray items = new JsonArray();
        for (JsonElement e : where(table, "user_id", id(p))) {
            if (str(e.getAsJsonObject(), "user_type").equals(str(b, "type"))) items.add(e);
        }
        return ok(key, items);
    }

    private JsonObject cancelWithdrawalRequest(JsonObject b) {
        JsonObject request = find("withdrawal_requests", str(b, "id"));
        if (request == null || !str(request, "user_type").equals(str(b, "type"))) return fail(404);
        if (!"5".equals(str(b, "wallet_status"))) return fail(400);
        if (request.get("wallet_status").getAsInt() != 1) return fail(409);
        request.addProperty("wallet_status", 5);
        return ok("Withdrawal request cancelled");
    }

    // ---- helpers ----

    private JsonObject ok(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        if (message != null) r.addProperty("message", message);
        return r;
    }

    private JsonObject ok(String key, JsonElement value) {
        JsonObject r = ok(null);
        r.add(key, value);
        return r;
    }

    private JsonObject fail(int code) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("error_code", code);
        return r;
    }

    /** The courier whose id is in idKey, if the body's server_token is that courier's session. */
    private JsonObject providerCheck(JsonObject b, String idKey) {
        JsonObject p = find("providers", str(b, idKey));
        String token = str(b, "server_token");
        return p != null && !token.isEmpty() && token.equals(str(p, "server_token")) ? p : null;
    }

    /** A vehicle of a known courier (type 9) or a courier (type 8). */
    private JsonObject documentOwner(int type, String id) {
        if (type == 8) return find("providers", id);
        JsonObject vehicle = type == 9 ? find("vehicles", id) : null;
        return vehicle != null && find("providers", str(vehicle, "provider_id")) != null ? vehicle : null;
    }

    private boolean mandatoryUploaded(int type, String ownerId) {
        for (JsonElement e : where("documents", "user_id", ownerId)) {
            JsonObject doc = e.getAsJsonObject();
            if (doc.get("type").getAsInt() == type && bool(doc.getAsJsonObject("document_details"), "is_mandatory")
                    && str(doc, "image_url").isEmpty()) return false;
        }
        return true;
    }

    private JsonObject ownOrder(JsonObject provider, JsonObject b) {
        JsonObject order = find("orders", str(b, "request_id"));
        return order != null && id(provider).equals(str(order, "provider_id")) ? order : null;
    }

    private int deliveryStatus(JsonObject order) {
        return order.getAsJsonArray("order_list").get(0).getAsJsonObject().get("delivery_status").getAsInt();
    }

    private boolean hasSocialId(JsonObject provider, String socialId) {
        if (socialId.isEmpty()) return false;
        for (JsonElement e : provider.getAsJsonArray("social_id")) {
            if (socialId.equals(e.getAsString())) return true;
        }
        return false;
    }

    private JsonArray list(String table) {
        return data.getAsJsonArray(table);
    }

    private JsonObject find(String table, String id) {
        for (JsonElement e : list(table)) {
            if (id(e.getAsJsonObject()).equals(id) && !id.isEmpty()) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray where(String table, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) out.add(e);
        }
        return out;
    }

    private String newId(String prefix) {
        return prefix + "_n" + (++sequence);
    }

    private static String id(JsonObject o) {
        return str(o, "_id");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static double ratio(int count, int of) {
        return of == 0 ? 0 : round(count * 100.0 / of);
    }

    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
