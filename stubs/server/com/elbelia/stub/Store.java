package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in backend's in-memory data: seed.json as loaded, the tables the areas read and
 * change (each a copy of the seed's array of that name, or empty), and the accounts with their
 * sessions. reset() starts again from the seed.
 */
public final class Store {

    /** A user; data is the user's seed entry, where the areas keep what belongs to the user. */
    public static final class Account {
        public final String id;
        public final JsonObject data;
        public String uguid;

        Account(String id, JsonObject data) {
            this.id = id;
            this.data = data;
        }

        public String get(String key) {
            JsonElement value = data.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    private JsonObject seed;
    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private int nextId;

    Store() {
        reset();
    }

    public synchronized void reset() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        tables.clear();
        accounts.clear();
        nextId = 1;
        for (JsonElement entry : seed.getAsJsonArray("accounts")) {
            JsonObject data = entry.getAsJsonObject().deepCopy();
            Account account = new Account(data.get("jobseekerid").getAsString(), data);
            accounts.put(account.id, account);
            nextId = Math.max(nextId, Integer.parseInt(account.id) + 1);
        }
    }

    /** The seed's object of this name, as loaded. */
    public synchronized JsonObject seed(String name) {
        return seed.getAsJsonObject(name);
    }

    public synchronized JsonArray table(String name) {
        JsonArray table = tables.get(name);
        if (table == null) {
            table = seed.has(name) ? seed.getAsJsonArray(name).deepCopy() : new JsonArray();
            tables.put(name, table);
        }
        return table;
    }

    public synchronized Account account(String id) {
        return accounts.get(id);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (account.get("phone").equals(phone)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account create(String phone, String password) {
        JsonObject data = new JsonObject();
        String id = String.valueOf(nextId++);
        data.addProperty("jobseekerid", id);
        data.addProperty("phone", phone);
        data.addProperty("password", password);
        Account account = new Account(id, data);
        accounts.put(id, account);
        return account;
    }

    public synchronized void remove(Account account) {
        accounts.remove(account.id);
    }

    /** Opens a new session for the account and returns its UGUID. */
    public synchronized String signIn(Account account) {
        account.uguid = UUID.randomUUID().toString();
        return account.uguid;
    }

    /** The account whose session the request's jobseekerid and UGUID name, or null (errcode 208). */
    public synchronized Account session(StubServer.Request request) {
        Account account = accounts.get(request.get("jobseekerid"));
        return account != null && account.uguid != null && account.uguid.equals(request.get("UGUID")) ? account : null;
    }
}
