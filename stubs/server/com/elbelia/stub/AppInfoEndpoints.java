package com.elbelia.stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend's app information: the newest version for a device type with its download, and
 * the FAQ.
 */
final class AppInfoEndpoints implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        server.on("api/Account/GetVersionNumber", request -> {
            JsonObject release = server.store.seed("release");
            if (!release.get("deviceType").getAsString().equalsIgnoreCase(request.get("deviceType"))) {
                return StubServer.Reply.fail(201, "没有该设备的版本");
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("version", release.get("version").getAsString());
            data.put("updateContent", release.get("updateContent").getAsString());
            data.put("updateUrl", server.url(release.get("file").getAsString()));
            return StubServer.Reply.ok(data);
        });
        server.on("download/CjolAndroid.apk", request -> {
            JsonObject release = server.store.seed("release");
            // The package of the served version: its name and version, standing for the APK.
            String body = "CjolAndroid " + release.get("version").getAsString();
            return StubServer.Reply.file(body.getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
        });
        server.on("api/FAQ/GetFAQ", request -> StubServer.Reply.ok(server.store.table("faq")));
    }
}
