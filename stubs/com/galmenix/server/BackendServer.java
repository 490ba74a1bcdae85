// Stand-in for the app's backend servers, which can't be reached from here: an in-memory replacement on 127.0.0.1.
package com.galmenix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The replacement server: routes each request on the END of its path (the code's host prefix such
 * as "/familyapp" or "/cms" doesn't matter) to one module's handler. Usage:
 * {@code BackendServer s = new BackendServer().start(0); ... s.baseAddress() ... s.stop();}
 * Requests are served one at a time under this object's lock, so handlers need no locking of
 * their own.
 */
public class BackendServer {
    private final Map<String, Http.Endpoint> routes = new LinkedHashMap<>();
    private final UserHandler users = new UserHandler();
    private final VipHandler vip = new VipHandler(this);
    private final DrugHandler drugs = new DrugHandler(users);
    private final MessageHandler messages = new MessageHandler(users);
    private final CallHandler calls = new CallHandler(users);
    private final UploadHandler uploads = new UploadHandler(this);
    private final FamilyHandler family = new FamilyHandler(this);
    private final HomeHandler home = new HomeHandler(users);
    private HttpServer server;

    public BackendServer() {
        users.addRoutes(this);
        drugs.addRoutes(this);
        vip.drugOrderPrice = drugs::payMoney;
        vip.drugOrderPaid = drugs::markPaid;
        messages.addRoutes(this);
        calls.addRoutes(this);
        home.addRoutes(this);
        AddressHandler addresses = new AddressHandler(users);
        addresses.addRoutes(this);
        drugs.setAddressBook(addresses::find);
        uploads.addRoutes(this);
        family.addRoutes(this);
    }

    /** Serves paths ending in suffix (e.g. "/login/getCode") with endpoint. */
    public void route(String suffix, Http.Endpoint endpoint) {
        routes.put(suffix, endpoint);
    }

    /** Starts listening on 127.0.0.1; port 0 picks a free port. */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseAddress() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The login and user module, for the modules that need the signed-in user. */
    public UserHandler users() {
        return users;
    }

    /** Products, payments and activation codes, for tests that pay or issue codes. */
    public VipHandler vip() {
        return vip;
    }

    /** Drug orders: tests and the other modules make orders and mark them paid through it. */
    public DrugHandler drugs() {
        return drugs;
    }

    /** Messages (the long link's side) and NPS feedback. */
    public MessageHandler messages() {
        return messages;
    }

    /** The call side, with the doctor's side of the calls. */
    public CallHandler calls() {
        return calls;
    }

    /** Uploaded files, served back by their address. */
    public UploadHandler uploads() {
        return uploads;
    }

    /** Family members and their health, growth and intelligence records. */
    public FamilyHandler family() {
        return family;
    }

    /** Takes a live room off the home feed's list (null if none), as when the server drops it. */
    public synchronized HomeHandler.Live removeLive(long id) {
        return home.removeLive(id);
    }

    /** Puts a live room (back) at the end of the home feed's list. */
    public synchronized void putLive(HomeHandler.Live live) {
        home.putLive(live);
    }

    /** The SMS code last issued to phone and not used yet (what the user reads), or null. */
    public synchronized String lastCode(String phone) {
        return users.pendingCode(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 0;
        String msg = "success";
        Object data = null;
        try {
            String path = ex.getRequestURI().getPath();
            Http.Request req = new Http.Request(ex.getRequestMethod(), path,
                    Http.parseQuery(ex.getRequestURI().getRawQuery()), Http.readJsonBody(ex));
            synchronized (this) {
                data = dispatch(req);
            }
            if (data instanceof Http.Raw) {
                Http.replyRaw(ex, (Http.Raw) data);
                return;
            }
        } catch (Http.Refusal r) {
            code = r.code;
            msg = r.getMessage();
        } catch (RuntimeException e) {
            code = 500;
            msg = "server error: " + e;
        }
        Http.reply(ex, code, msg, data);
    }

    private Object dispatch(Http.Request req) {
        if (req.path.endsWith(".do")) {
            String sign = req.q("sign");
            if (sign == null || !sign.equals(Http.sign(req.query))) throw new Http.Refusal(403, "签名错误");
        }
        for (Map.Entry<String, Http.Endpoint> e : routes.entrySet()) {
            if (req.path.endsWith(e.getKey())) return e.getValue().serve(req);
        }
        throw new Http.Refusal(404, "no such endpoint: " + req.path);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(s.baseAddress());
    }
}
